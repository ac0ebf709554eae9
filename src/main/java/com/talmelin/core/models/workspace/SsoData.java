/*
 * Holds a single voucher string and converts it to and from JSON with Gson.
 */
package com.talmelin.core.models.workspace;

import com.google.gson.Gson;

public class SsoData {

    public final String voucher;

    public SsoData(String voucher) {
        this.voucher = voucher;
    }

    /**
     * Gson takes the JSON key from the field name, so the input must use "voucher".
     */
    public static SsoData create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SsoData.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
