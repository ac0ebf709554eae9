/*
 * Plain serializable link record with anchor, title, type and fid.
 */
package com.talmelin.core.models.book.v1;

import java.io.Serializable;

public class ContentLink implements Serializable {
    public String anchor;
    public String title;
    public String type;
    public String fid;
}
