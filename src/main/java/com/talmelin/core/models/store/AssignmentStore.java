/*
 * Models a training assignment as public fields, with nested option and status records, and can
 * give itself a fresh not-started status.
 */
package com.talmelin.core.models.store;

import java.util.ArrayList;

public class AssignmentStore {
    /**
     * Non-static inner class, like AssignmentStoreStatus, so each instance needs an enclosing
     * AssignmentStore; initAssignmentStoreStatus creates its status that way.
     */
    public class AssignmentStoreOptions {
        public Integer duration;
        public boolean show_answers_on_submit;
        public boolean show_report_before_due_date;
        public boolean show_score_on_submit;
        public boolean user_can_leave;
    }

    public class AssignmentStoreStatus {
        public String status;
        public long time_spent;
    }
    
    /**
     * Fixed to "training" for every instance and cannot be reassigned.
     */
    public final String type = "training";
    public AssignmentStoreStatus assignment_status;
    public Long $created_at;
    public Long $updated_at;
    public boolean corrections;
    public String description;
    public String due_date;
    public Object editor_id;
    public String end_date;
    public AssignmentStoreOptions evaluation_options;
    public ArrayList<String> groups;
    public String id;
    public String institution_id;
    public String instructions;
    public String module_id;
    public String owner_id;
    public String start_date;
    public String title;
    public ArrayList<String> users;
    public String author;

    public AssignmentStore() {
    }

    /**
     * Replaces any existing status with one at zero time spent and status "not_started"; until
     * this runs, assignment_status stays null unless set directly.
     */
    public void initAssignmentStoreStatus() {
        this.assignment_status = new AssignmentStoreStatus();
        this.assignment_status.time_spent = 0;
        this.assignment_status.status = "not_started";
    }
}
