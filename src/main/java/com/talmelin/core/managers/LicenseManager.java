package com.talmelin.core.managers;

import android.util.Log;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.licenses.APIExpiredBookInfo;
import com.talmelin.core.apis.v2.licenses.APILicensePackInfo;
import com.talmelin.core.apis.v2.licenses.APILicensesResponse;
import com.talmelin.core.database.core.IDatabaseApi;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.events.shelf.NewLicenseSoonToExpireEvent;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.licenses.ExpiredBookInfo;
import com.talmelin.core.models.licenses.LicensePackInfo;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Singleton that keeps, per projectId, the active license packs, the longest expiration time
 * (epoch seconds, 0 meaning unlimited) and the expired-book infos. The maps are replaced as a
 * whole by setLicenses, which can run on a background thread.
 */
public class LicenseManager {

    public final static String STATUS_ACTIVE = "GT_LICENSE_STATUS_ACTIVE";
    public final static String STATUS_AVAILABLE = "GT_LICENSE_STATUS_AVAILABLE";
    /**
     * Warning window in seconds: 86400 * 14 = 1209600, so a license ending within 14 days counts
     * as soon to expire.
     */
    private final static Long EXPIRY_WARNING_SECONDS = 86400 * 14L; // 2 weeks
    public final static String STATUS_EXPIRED = "GT_LICENSE_STATUS_EXPIRED";
    public final static String STATUS_REVOKED = "GT_LICENSE_STATUS_REVOKED";

    private final static LicenseManager INSTANCE = new LicenseManager();
    private final HashMap<String, ArrayList<LicensePackInfo>> licenses = new HashMap<>();
    private final HashMap<String, ExpiredBookInfo> expiredBooks = new HashMap<>();
    private final HashMap<String, Long> expirationTimes = new HashMap<>();
    // the list of projectIds soon-to-expire, consistent with getLastExpiredLicenseIds()
    private final Set<String> soonToExpireProjectIds = new HashSet<>();

    /**
     * Reads the set of soon-to-expire projectIds that was last stored for the current user. It is
     * compared with the fresh set to decide whether to notify again.
     */
    private Set<String> getLastExpiredLicenseIds() {
        String lastUserId = UsersManager.getInstance().getUserId();
        IDatabaseUserPreferences iDatabaseUserPreferences = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        return iDatabaseUserPreferences.loadLastExpiredLicenses(lastUserId);
    }

    /**
     * Instantiate or return the manager singleton instance
     *
     * @return The singleton instance of the LicenseManager
     */
    public static LicenseManager getInstance() {
        return LicenseManager.INSTANCE;
    }

    public void checkLicenses() {
        // Works on a copy, because removeBookById changes the content manager's collection while
        // the loop runs.
        ArrayList<Book> books = new ArrayList<>(ContentManager.getInstance().getAllBooks());
        boolean isContentUpdated = false;

        for (Book book : books) {
            // A book with no license entry has an expiration time of 0, which counts as unlimited,
            // so it is removed only when its own license flag says it is invalid.
            if (book != null && (isExpired(book.getProjectId()) || !book.isValidLicense())) {
                Log.d("License", "Book expired: " + book.getTitle());
                ContentManager.getInstance().removeBookById(book.getId());
                isContentUpdated = true;
            }
        }
        // Publishes at most one shelf update per call, and only when at least one book was
        // removed.
        if (isContentUpdated) {
            EventsManager.getInstance().publishShelfContentUpdateEvent();
        }
    }

    /**
     * Deletes all stored licences
     */
    public void clear() {
        licenses.clear();
        expirationTimes.clear();
        expiredBooks.clear();
    }

    // Right now you get the longest, which should be the most permissive, for any projectId
    // As such this is very simple
    // start with checking if the license for the given projectId is unlimited (date == 0)
    // If not select the furthest end date for this projectId
    public long getExpirationTime(String projectId) {
        // A missing projectId gives 0, which getExpirationTime(Long) also returns for unlimited
        // licenses. Callers cannot tell "unlimited" from "unknown" by this value.
        Long expirationPeriod = getLongestLicenseByProjectId(projectId);
        return getExpirationTime(expirationPeriod);
    }

    /**
     * get an expired book info from its project id
     *
     * @param projectId
     * @return
     */
    public ExpiredBookInfo getExpiredBookInfo(String projectId) {
        return this.expiredBooks.get(projectId);
    }

    /**
     * get all the licenses
     */
    public HashMap<String, ArrayList<LicensePackInfo>> getLicenses() {
        return licenses;
    }

    /**
     * get all licenses managers associated with a projectId
     *
     * @param projectId
     * @return
     */
    public ArrayList<LicensePackInfo> getLicensesByProjectId(String projectId) {
        return licenses.get(projectId);
    }

    /**
     * get the longest license associated with a projectId
     *
     * @param projectId
     * @return
     */
    public Long getLongestLicenseByProjectId(String projectId) {
        if (licenses == null) {
            return 0L;
        }
        // The result is an absolute epoch time in seconds, not a duration. 0 means unlimited or
        // unknown.
        Long longestLicense = expirationTimes.get(projectId);
        return (longestLicense != null) ? longestLicense : 0;
    }

    public boolean hasNewLicenseSoonToExpire() {
        // Returns true only when the current soon-to-expire set has an id that the stored set
        // lacks. An empty current set always gives false.
        Set<String> expiredLicenseList = getLastExpiredLicenseIds();
        // Passing false rebuilds soonToExpireProjectIds from expirationTimes. onLicensesLoaded
        // relies on this call running before the set is saved.
        Set<String> soonToExpireLicenseList = collectSoonToExpireProjectIds(false);
        return !expiredLicenseList.containsAll(soonToExpireLicenseList); // Check if at least one soon-to-expire license is not already known.
    }

    /**
     * check if a license is expired
     *
     * @param projectId
     * @return
     */
    public boolean isExpired(String projectId) {
        // Unknown projectIds map to null and so are never expired.
        return isExpired(expirationTimes.get(projectId));
    }

    /**
     * Check if the license is just about to expire
     *
     * @param projectId
     * @return
     */
    public boolean isLicenseSoonToExpire(String projectId) {
        return isSoonToExpire(expirationTimes.get(projectId));
    }

    /**
     * check if the license is unlimited
     *
     * @param longestLicense
     * @return
     */
    public boolean isUnlimitedLicense(Long longestLicense) {
        // Also true for a projectId with no license at all, since the lookup yields null.
        return longestLicense == null || longestLicense == 0;
    }

    /**
     * load the last licenses saved on the device
     */
    public void loadLastLicenses() {
        // load the last licenses
        String lastJSONLicenses = getDatabaseApi().loadLastAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), UsersManager.getInstance().getUserId(), "licenses");
        // A blank stored value clears every license. A stored JSON is parsed back into the same
        // response type that saveAPICall wrote.
        setLicenses((StringUtils.isBlank(lastJSONLicenses)) ? null : new Gson().fromJson(lastJSONLicenses, APILicensesResponse.class));
    }

    /**
     * load all licenses from webservice
     */
    public void loadLicenses() {
        // Return if the access and purchase feature is not enabled
        if (!ConfigManager.getInstance().getConfigApp().features.accessAndPurchase.getValue()) {
            return;
        }

        // load licenses from API
        ApplicationUtils.runOnUiThread(() -> {
            APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");
            if (api != null) {
                api.getLicenses(UsersManager.getInstance().getUserToken(), new LicenseCallback(this));
            }
        });
    }

    /**
     * update the licenses through a webservice response
     *
     * @param apiLicensesResponses
     */
    public void setLicenses(APILicensesResponse apiLicensesResponses) {

        Log.d("LicenseManager", "setLicenses: " + ((apiLicensesResponses == null) ? "" : apiLicensesResponses.toString()));
        // Clears first, so a null response leaves no licenses, expired books or expiration times
        // behind.
        clear();
        if (apiLicensesResponses == null) {
            return;
        }

        // save expired books infos
        for (APIExpiredBookInfo apiExpiredBookInfo : apiLicensesResponses.expiredBooks) {
            expiredBooks.put(apiExpiredBookInfo.projectId, new ExpiredBookInfo(apiExpiredBookInfo));
        }

        // save active licenses
        for (APILicensePackInfo apiLicensePackInfo : apiLicensesResponses.licenses) {
            // Only ACTIVE packs, compared case-insensitively, are kept. AVAILABLE, EXPIRED and
            // REVOKED packs are ignored.
            if (isActiveLicense(apiLicensePackInfo)) {
                for (String projectId : apiLicensePackInfo.projectIds) {
                    // One pack can cover several projectIds, and each projectId can collect
                    // several packs.
                    ArrayList<LicensePackInfo> bookLicenses = licenses.get(projectId);
                    if (bookLicenses == null) {
                        bookLicenses = new ArrayList<>();
                        licenses.put(projectId, bookLicenses);
                    }
                    // Add the license in the list of licenses related to the current file
                    bookLicenses.add(new LicensePackInfo(apiLicensePackInfo));
                    // Deal with expiration dates
                    if (apiLicensePackInfo.getEndDate() == 0) {
                        // if the end date is equal to 0
                        // the license lasts the time ever
                        expirationTimes.put(projectId, 0L);
                    } else {
                        // Once 0 (unlimited) is stored, a dated pack never replaces it. Otherwise
                        // the later end date is kept, for example 1700000000 is replaced by
                        // 1800000000.
                        Long existingLongestExpirationTime = expirationTimes.get(projectId);
                        if (existingLongestExpirationTime == null || existingLongestExpirationTime != 0 && existingLongestExpirationTime < apiLicensePackInfo.getEndDate()) {
                            // update the expiration date
                            expirationTimes.put(projectId, apiLicensePackInfo.getEndDate());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the seconds left from now. For example, an end of 1000 s after now gives 1000, and a
     * past end gives a negative value. Null or 0 (unlimited) gives 0, which is never treated as
     * expired.
     */
    public long getExpirationTime(Long longestLicense) {
        if (longestLicense != null && longestLicense != 0) {
            return longestLicense - (System.currentTimeMillis() / 1000);
        }
        return 0L;
    }

    public boolean isExpired(Long longestLicense) {
        return getExpirationTime(longestLicense) < 0;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean isActiveLicense(APILicensePackInfo apiLicensePackInfo) {
        return apiLicensePackInfo.status != null && apiLicensePackInfo.status.equalsIgnoreCase(STATUS_ACTIVE);
    }

    /**
     * Parsing, saving and notifying run on a new thread, off the caller's thread. The response is
     * saved raw so loadLastLicenses can restore it offline.
     */
    final void onLicensesLoaded(APILicensesResponse response) {
        Log.d("LicenseManager", "License loading successful!\n" + response.toString());
        new Thread(() -> {
            setLicenses(response);
            getDatabaseApi().saveAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), UsersManager.getInstance().getUserId(), "licenses", response);
            // Notify the shelf when a new license is soon to expire.
            if (hasNewLicenseSoonToExpire()) {
                EventsManager.getEventBus().post(new NewLicenseSoonToExpireEvent());
                saveExpiredLicenses2(collectSoonToExpireProjectIds(true));
            }
        }).start();
    }

    void logLicenseError(APIError error) {
        Log.d("LicenseManager", "Unable to retrieve licenses!\n" + error.getMessage());
    }

    private IDatabaseApi getDatabaseApi() {
        return (IDatabaseApi) DatabaseManager.getManagerByCategory("Api");
    }

    /**
     * True only strictly inside (0, 14 days) of remaining time. Unlimited licenses and expired
     * ones are both excluded.
     */
    private boolean isSoonToExpire(Long longestLicense) {
        Long expirationTime = getExpirationTime(longestLicense);
        return expirationTime > 0 && expirationTime < EXPIRY_WARNING_SECONDS;
    }

    /**
     * With true, returns the set computed by the last call made with false, without rescanning.
     * The returned set is the live field, not a copy.
     */
    private Set<String> collectSoonToExpireProjectIds(boolean afterSchelfNotif) {
        if (afterSchelfNotif) {
            // The shelf is currently displaying the soon-to-expire licenses indicator, and it is the right time to reset the count of last known soon-to-expire
            return soonToExpireProjectIds;
        }
        soonToExpireProjectIds.clear();
        Long currentTime = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, Long> entry : expirationTimes.entrySet()) {
            // Uses the same window as isSoonToExpire. The value > 0 test excludes unlimited
            // entries.
            if (entry.getValue() > 0 && entry.getValue() > currentTime && entry.getValue() - currentTime < EXPIRY_WARNING_SECONDS) {
                soonToExpireProjectIds.add(entry.getKey());
            }
        }
        return soonToExpireProjectIds;
    }

    private void saveExpiredLicenses2(Set<String> expiredLicenseIds) {
        String userId = UsersManager.getInstance().getUserId();
        IDatabaseUserPreferences dbuserMgr = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        dbuserMgr.saveExpiredLicenses(userId, expiredLicenseIds);
    }
}
