/*
 * Plain store record for a book with public fields set directly, plus two accessors that normalize
 * its ids.
 */
package com.talmelin.core.models.store;

import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

public class BookStore {

    public int api_id;

    public String newapi_id;

    public String inAppPurchaseId;

    /**
     * Prefers the string id when it is non-null and non-empty, else falls back to the int; e.g.
     * newapi_id "" with api_id 42 gives "42".
     */
    public String getApiID() {
        if (newapi_id != null && newapi_id.length() > 0) {
            return newapi_id;
        }
        return Integer.toString(api_id);
    }

    /**
     * Returns an empty string in place of any value StringUtils.isBlank rejects, so callers get
     * text to compare.
     */
    public String getInAppPurchaseId(){
        return StringUtils.isBlank(inAppPurchaseId) ? "" : inAppPurchaseId;
    }

    public String id;

    public String version;

    public String type;

    public String authors;

    public String author;

    public String title;

    public String subtitle;

    public String description;

    public String book_content_id;

    public String cover;

    public String format;

    public String book_format;

    public MetasStore metas;

    public MetasStore project_metas;

    public SharingStore sharing;

    public Boolean published;

    public Boolean buyable;

    public Boolean available;

    public Long licenseEndDate;

    public String book_type;

    public Boolean bought;

    public float price;

    public String currency;

    public String isbn;

    public String project_id;

    public Boolean compatible;

    public String requiredVersion;

    /**
     * Final and created empty, so it is never null before contents are added.
     */
    public final ArrayList<ContentStore> contents = new ArrayList<>();

    public Object link;

    public Long $created_at;

    public Long $updated_at;

    public Long export_date;

    public Long unzipped_size;
}
