/*
 * Realm-persisted accessibility settings stored with a userId and sharingId: alt-media flags,
 * speech rate and sound power as doubles, contrast and font names, an int font size, a language
 * and an updatedAt timestamp. There is no primary key, so nothing in this class stops two rows for
 * the same user and sharing id.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;

public class RealmBookAccessibility extends RealmObject {

    private boolean altMediaEnabled;
    private boolean readAltMediaEnabled;
    private double speechRate;
    private double soundPower;
    private long updatedAt;

    private String userId;
    private String sharingId;

    private String contrastName;
    private String fontName;
    private int fontSize;
    private String language;
    public RealmBookAccessibility() {}

    //
    // Accessors
    //
    public boolean getAltMediaEnabled() { return altMediaEnabled; }
    public String getContrastName() { return contrastName; }
    public String getFontName() { return fontName; }
    /**
     * Boxes the primitive int field, so the returned Integer is never null and reads 0 for a
     * record whose size was never set.
     */
    public Integer getFontSize() { return fontSize; }
    public String getLanguage() { return language; }
    public boolean getReadAltMediaEnabled() { return readAltMediaEnabled; }
    public String getSharingId() { return sharingId; }
    /**
     * Both double getters box into Double; unset values come back as 0.0, not null.
     */
    public Double getSoundPower() { return soundPower; }
    public Double getSpeechRate() { return speechRate; }
    public long getUpdatedAt() { return updatedAt; }
    public String getUserId() { return userId; }

    public void setAltMediaEnabled(boolean altMediaEnabled) { this.altMediaEnabled = altMediaEnabled; }
    public void setContrastName(String contrastName) { this.contrastName = contrastName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public void setFontSize(int fontSize) { this.fontSize = fontSize; }
    public void setLanguage(String language) { this.language = language; }
    public void setReadAltMediaEnabled(boolean readAltMediaEnabled) { this.readAltMediaEnabled = readAltMediaEnabled; }
    public void setSharingId(String sharingId) { this.sharingId = sharingId; }
    public void setSoundPower(double soundPower) { this.soundPower = soundPower; }
    public void setSpeechRate(double speechRate) { this.speechRate = speechRate; }
    public void setUpdatedAt(long updatedAt) { this.updatedAt = updatedAt; }

    public void setUserId(String userId) { this.userId = userId; }
}
