/*
 * Immutable summary of an expired book, copied field by field from the API object or built from a
 * project id alone.
 */
package com.talmelin.core.models.licenses;

import com.talmelin.core.apis.v2.licenses.APIExpiredBookInfo;

public class ExpiredBookInfo {

    //***********************************
    // Attributes
    //***********************************

    public final String projectId;
    public final String title;
    public final String author;
    public final String cover;


    //***********************************
    // Constructor
    //***********************************

    public ExpiredBookInfo(APIExpiredBookInfo apiExpiredBookInfo) {
        this.projectId = apiExpiredBookInfo.projectId;
        this.title = apiExpiredBookInfo.title;
        this.author = apiExpiredBookInfo.author;
        this.cover = apiExpiredBookInfo.cover;
    }

    /**
     * Builds a placeholder for a book known only by id; title, author and cover become empty
     * strings, not null.
     */
    public ExpiredBookInfo(String projectId) {
        this.projectId = projectId;
        this.title = "";
        this.author = "";
        this.cover = "";
    }
}
