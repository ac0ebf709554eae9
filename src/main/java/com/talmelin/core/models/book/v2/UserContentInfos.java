/*
 * Describes one user's saved state for a shared content: identity fields, creation and update
 * times, and options that hold a favorite flag, the last opened page and accessibility settings.
 * Times are stored as milliseconds and set from ISO 8601 strings through DateUtils.
 */
package com.talmelin.core.models.book.v2;

import com.talmelin.core.utils.DateUtils;

public class UserContentInfos {
    public String id;
    public final String sharingId;
    public String userId;
    public final Boolean deleted;
    public String appId;
    public Long $created_at;
    public Long $updated_at;

    /**
     * Inner non-static class, so each Options belongs to an enclosing UserContentInfos; the
     * options field creates one per object.
     */
    public class Options {
        public Boolean favorite;
        public LastOpen lastOpen;

        public Accessibility accessibility;
    }

    public static class LastOpen {
        public String pageId;
        public Long date;

        public LastOpen() {}

        public String getDate() {
            return DateUtils.msToISO8601DateTime(date);
        }

        public void setDate(String dateIso8601) {
            date = DateUtils.ISO8601toMs(dateIso8601);
        }

        public String pageTitle;
    }

    public static class Accessibility {
        public final String fontName;
        public final Integer fontSize;

        public final Double soundPower;

        public final Double speechRate;

        public final Boolean altMediaEnabled;

        /**
         * Copies the current values of the core Accessibility object into final fields, so later
         * changes to that object are not followed.
         */
        public Accessibility(com.talmelin.core.models.Accessibility accessibility) {
            fontName = accessibility.getFontName();
            fontSize = accessibility.getFontSize();
            soundPower = accessibility.getSoundPower();
            speechRate = accessibility.getSpeechRate();
            altMediaEnabled = accessibility.getAltMediaEnabled();
        }
    }

    public final Options options = new Options();
    public final Integer version = 1;

    public UserContentInfos(String sharingId) {
        this.sharingId = sharingId;
        this.deleted = false;
    }

    /**
     * Call after appId and userId are set; a null part becomes the text "null" in the hashed
     * string.
     */
    public void generateId() {
        this.id = generateId(this.appId, this.userId, this.sharingId);
    }

    public void setCreatedAt(String date) {
        this.$created_at = DateUtils.ISO8601toMs(date);
    }

    public void setUpdatedAt(String date) {
        this.$updated_at = DateUtils.ISO8601toMs(date);
    }

    /**
     * The parts are joined without a separator, so ("ab","c") and ("a","bc") give the same id; the
     * result is "hash" followed by String.hashCode, which can be negative, giving a form like
     * "hash-" plus digits.
     */
    public static String generateId(String appId, String userId, String sharingId) {
        String dirtyId = appId + userId + sharingId;

        return "hash" + dirtyId.hashCode();
    }
}
