/*
 * Plain serializable resource record with the same four string fields.
 */
package com.talmelin.core.models.book.v1;

import java.io.Serializable;

public class ContentResource implements Serializable {
    public String anchor;
    public String title;
    public String type;
    public String fid;
}
