/*
 * Relays the result of a license request to the LicenseManager it was built with. Errors go to
 * that manager's log method, and successful responses are unwrapped and passed to
 * onLicensesLoaded.
 */
package com.talmelin.core.managers;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.licenses.APILicensesResponse;

class LicenseCallback extends APICallback {

    final LicenseManager manager;

    LicenseCallback(LicenseManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onError(APIError error) {
        this.manager.logLicenseError(error);
    }

    @Override
    public void onSuccess(APIResponse response) {
        // The cast assumes the payload is an APILicensesResponse; any other type throws
        // ClassCastException here.
        APILicensesResponse apiLicensesResponse = (APILicensesResponse) response.getResponse();
        this.manager.onLicensesLoaded(apiLicensesResponse);
    }
}
