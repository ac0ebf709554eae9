/*
 * Holds a user's reading accessibility settings: font, sound level, speech rate and
 * alternative-media switches, plus a sharing id, language and update time. Every setting is a
 * boxed type, so null means it was never set, and hasInformation reports whether any copied
 * setting is present.
 */
package com.talmelin.core.models;

import com.talmelin.core.models.book.v2.UserContentInfos;

public class Accessibility {

    private String sharingId;
    private String language;
    private String fontName;
    private Integer fontSize;
    private Double soundPower;
    private Double speechRate;
    private Boolean altMediaEnabled;
    private Boolean readAltMediaEnabled;
    /**
     * Stays 0 when never set, because it is a primitive long, not a boxed type.
     */
    private long updatedAt;

    public Accessibility() {
    }

    /**
     * Copies only the five font, sound, speech and alt-media settings; sharingId, language,
     * readAltMediaEnabled and updatedAt keep their defaults.
     */
    public Accessibility(UserContentInfos.Accessibility accessibility) {
        this.fontName = accessibility.fontName;
        this.fontSize = accessibility.fontSize;
        this.soundPower = accessibility.soundPower;
        this.speechRate = accessibility.speechRate;
        this.altMediaEnabled = accessibility.altMediaEnabled;
    }

    public Boolean getAltMediaEnabled() {
        return altMediaEnabled;
    }

    public String getFontName() {
        return fontName;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public String getLanguage() {
        return language;
    }

    public Boolean getReadAltMediaEnabled() {
        return readAltMediaEnabled;
    }

    public String getSharingId() {
        return sharingId;
    }

    public Double getSoundPower() {
        return soundPower;
    }

    public Double getSpeechRate() {
        return speechRate;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * True when at least one of the five settings the copy constructor fills is non-null;
     * language, sharingId, readAltMediaEnabled and updatedAt are not checked.
     */
    public boolean hasInformation() {
        return (fontName != null || fontSize != null || soundPower != null || speechRate != null || altMediaEnabled != null);
    }

    public void setAltMediaEnabled(Boolean altMediaEnabled) {
        this.altMediaEnabled = altMediaEnabled;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Takes a primitive that is boxed on assignment, so no setter here can reset the field to
     * null; setSoundPower and setSpeechRate work the same way.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReadAltMediaEnabled(Boolean readAltMediaEnabled) {
        this.readAltMediaEnabled = readAltMediaEnabled;
    }

    public void setSharingId(String sharingId) {
        this.sharingId = sharingId;
    }

    public void setSoundPower(double soundPower) {
        this.soundPower = soundPower;
    }

    public void setSpeechRate(double speechRate) {
        this.speechRate = speechRate;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

}
