/*
 * Response holder whose public fields are filled by name from JSON.
 */
package com.talmelin.core.apis.v2.book;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.book.APIBookResponse;

public class APIBookResponseV2 extends APIBookResponse {
    public String   date;
    public String   link;
    public String   md5;
    public Float    size;
    public String   support;

    /**
     * Serializes itself back to JSON with a fresh Gson, so null fields such as an absent size are
     * left out of the text.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
