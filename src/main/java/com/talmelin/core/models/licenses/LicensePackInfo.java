/*
 * Model of one license pack, copied from its API form: how it was obtained, its status, its
 * validity window, optional purchase details and the project ids it covers. The constructor reads
 * every field from APILicensePackInfo once, and only status can change afterwards.
 */
package com.talmelin.core.models.licenses;

import com.talmelin.core.apis.v2.licenses.APILicensePackInfo;

import java.util.ArrayList;

public class LicensePackInfo {

    //***********************************
    // Constants
    //***********************************

    public static final String PURCHASE = "inapp";
    public static final String ACCESS_CODE = "access_code";


    //***********************************
    // Attributes
    //***********************************

    public final String type;
    /**
     * Not final, so the status can be updated after construction.
     */
    public String status;
    public final Long startDate;
    public final Long endDate;
    public final String accessCode;
    public final PurchaseInfo purchaseInfo;
    public final ArrayList<String> projectIds;


    //***********************************
    // Constructor
    //***********************************

    public LicensePackInfo(APILicensePackInfo apiLicensePackInfo) {
        this.type = apiLicensePackInfo.type;
        this.status = apiLicensePackInfo.status;
        this.startDate = apiLicensePackInfo.getStartDate();
        this.endDate = apiLicensePackInfo.getEndDate();
        this.accessCode = apiLicensePackInfo.accessCode;
        // Purchase details exist only when the API sent them; otherwise purchaseInfo stays null.
        if(apiLicensePackInfo.purchaseInfo != null)
            this.purchaseInfo = new PurchaseInfo(apiLicensePackInfo.purchaseInfo);
        else
            this.purchaseInfo = null;
        // Copies the list, so later changes to the API object's list don't leak in; the API list
        // must not be null or this throws.
        this.projectIds = new ArrayList<>(apiLicensePackInfo.projectIds);
    }


    //***********************************
    // Class PurchaseInfo
    //***********************************

    public class PurchaseInfo {

        //***********************************
        // Attributes
        //***********************************

        public final String transactionId;
        public final String marketStore;


        //***********************************
        // Constructor
        //***********************************

        public PurchaseInfo(APILicensePackInfo.PurchaseInfo purchaseInfo) {
            this.transactionId = purchaseInfo.transactionId;
            this.marketStore = purchaseInfo.marketStore;
        }
    }
}
