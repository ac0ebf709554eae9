/*
 * Licenses response listing active packs and expired books; either list stays null when its key is
 * missing.
 */
package com.talmelin.core.apis.v2.licenses;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.APIResponse;

import java.util.ArrayList;

public class APILicensesResponse extends APIResponse {
    public ArrayList<APIExpiredBookInfo>    expiredBooks;
    public ArrayList<APILicensePackInfo>    licenses;

    /**
     * Renders the whole response, nested packs and books included, as JSON through a new Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
