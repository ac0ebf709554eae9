/*
 * Book response that Gson fills from JSON by field name; absent fields stay null.
 */
package com.talmelin.core.apis.v1.book;

import com.talmelin.core.apis.core.book.APIBookResponse;

public class APIBookResponseV1 extends APIBookResponse {
    public String date;
    public String link;
    public String md5;
    public Float size;
    public String support;
}
