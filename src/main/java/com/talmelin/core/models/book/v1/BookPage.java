/*
 * Plain serializable record of one page: identifiers, number, target, title, content type and role
 * list.
 */
package com.talmelin.core.models.book.v1;

import java.io.Serializable;
import java.util.ArrayList;

public class BookPage implements Serializable {
    public String id;
    public String num;
    public String target;
    public String title;
    public String contentType;
    public String pageId;
    public String passthroughV1Id;
    public ArrayList<String> role;
}
