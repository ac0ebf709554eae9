/*
 * Holds the descriptive and version data of one user project in public mutable fields, plus a
 * free-form metadata map.
 */
package com.talmelin.core.managers.store;

import java.util.HashMap;

public class UserProject {
    public String projectId;
    public String projectVersionId;
    public Integer version;
    public String title;
    public String subtitle;
    public String description;
    public String format;
    public String type;
    public String availability;
    public Integer size;
    public String coverUrl;
    public String externalId;
    public Long expiredAt;
    public Long exportAt;
    public HashMap<String, Object> metadata;

    public UserProject(){
        // The map starts empty, so metadata is not null right after construction.
        this.metadata = new HashMap();
    }
}
