/*
 * One accepted terms record: its id, acceptance date, url and version, mapped to JSON keys of the
 * same names.
 */
package com.talmelin.core.apis.v2.user;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AcceptedCondition {
    @SerializedName("id")
    public String id;
    @SerializedName("date")
    public Long date;
    @SerializedName("url")
    public String url;
    @SerializedName("version")
    public Integer version;


    /**
     * Leaves every field null so that a parser can fill in only the keys it finds.
     */
    public AcceptedCondition() {
    }

    public AcceptedCondition(final String id, final Integer version, final String url) {
        this.id = id;
        // Stamps the acceptance with the current time in milliseconds since the epoch.
        this.date = new Date().getTime();
        this.url = url;
        this.version = version;
    }
}
