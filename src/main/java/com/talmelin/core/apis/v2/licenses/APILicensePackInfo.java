/*
 * License pack entry mapped from JSON, whose ISO 8601 date strings are turned into epoch seconds
 * only when a getter is called.
 */
package com.talmelin.core.apis.v2.licenses;

import com.talmelin.core.utils.DateUtils;

import java.util.ArrayList;

public class APILicensePackInfo {

    public String   accessCode;
    public String   endDate;
    public ArrayList<String> projectIds;
    public PurchaseInfo purchaseInfo;
    public String   startDate;
    public String   status;
    public String   type;

    /**
     * Converts the string to milliseconds, then integer division by 1000 truncates: 1,234,567,890
     * ms becomes 1,234,567 seconds.
     */
    public Long getEndDate() {
        return DateUtils.ISO8601toMs(endDate) / 1000;
    }

    public Long getStartDate() {
        return DateUtils.ISO8601toMs(startDate) / 1000;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing pack.
     */
    public class PurchaseInfo {
        public String   marketStore;
        public String   transactionId;
    }
}
