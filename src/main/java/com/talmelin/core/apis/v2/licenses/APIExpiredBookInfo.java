/*
 * Plain holder for an expired book's author, cover, project id and title.
 */
package com.talmelin.core.apis.v2.licenses;

public class APIExpiredBookInfo {
    public String   author;
    public String   cover;
    public String   projectId;
    public String   title;
}
