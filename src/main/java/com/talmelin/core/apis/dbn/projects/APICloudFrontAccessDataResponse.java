/*
 * Reads CloudFront access data from a GraphQL query into plain fields and converts the expiry to
 * milliseconds. fromPayload never sets projectVersionId. The caller must attach it afterwards with
 * setProjectVersionId, or its getter returns null.
 */
package com.talmelin.core.apis.dbn.projects;

import com.talmelin.core.apis.graphql.CloudfrontAccessDataQuery;
import com.talmelin.core.utils.DateUtils;

public class APICloudFrontAccessDataResponse {
    private String domain;
    private String downloadUrl;
    private Long expiredAt;
    private String projectVersionId;

    public static APICloudFrontAccessDataResponse fromPayload(CloudfrontAccessDataQuery.CloudfrontAccessData data) {
        if (data == null) {
            return null;
        }

        APICloudFrontAccessDataResponse out = new APICloudFrontAccessDataResponse();

        out.downloadUrl = data.downloadUrl;
        // A missing expiry becomes 0L rather than null, so getExpiredAt is non-null for any object
        // that fromPayload builds.
        out.expiredAt = data.expiredAt != null ? DateUtils.ISO8601toMs((String) data.expiredAt) : 0L;
        out.domain = data.domain;

        return out;
    }

    public String getDomain() {
        return domain;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public Long getExpiredAt() {
        return expiredAt;
    }
    public String getProjectVersionId() {
        return projectVersionId;
    }

    public void setProjectVersionId(String projectVersionId) {
        this.projectVersionId = projectVersionId;
    }
}
