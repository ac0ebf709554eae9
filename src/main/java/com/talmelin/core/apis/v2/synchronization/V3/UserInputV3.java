/*
 * Gson-shaped model of one user input as it appears in a V3 sync response. The flat base fields
 * are shared by every input type. One nested Options object carries the fields for whichever
 * "type" is set, and UserInputV3Converter reads that type to build the matching local model.
 */
package com.talmelin.core.apis.v2.synchronization.V3;

public class UserInputV3 {
    /**
     * Declared as Object because the value may arrive as a JSON boolean or a number. The converter
     * handles both forms.
     */
    public Object deleted;
    public String sharingId;
    public String id;
    public Long $created_at;
    public Long $updated_at;
    public String pageTitle;
    public Double userDate;
    public Integer pageIndex;
    public String pageId;
    public String type;
    public String appId;
    public Integer version;
    public String contentVersion;
    public Options options;

    /**
     * A single bag for all types. Which fields are filled depends on type: bookmark uses enabled,
     * highlight and note use the text and color fields, and exercise uses the quiz fields.
     */
    public class Options {
        public Integer currentQuestion;
        public String exerciseId;

        public Object submitted;
        public Object questions;
        public Double score;
        public String scoreType;
        public Double scorePerc;
        public Integer nbQuestions;
        public Integer attemptsRemaining;
        public Integer difficulty;

        public String color;
        public String selectedText;
        public String serializedData;
        public String noteText;
        public String highlightId;

        public Boolean enabled;
    }
}
