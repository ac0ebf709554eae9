/*
 * Holds one table-of-contents entry: its link target, display title, optional parent and child
 * list, plus helpers that derive file paths from the target.
 */
package com.talmelin.core.epub.toc;

import java.util.ArrayList;

public class TocItem {
    private String refId;
    private final String title;
    private final String ref;
    private final TocItem parent;
    private final ArrayList children;

    public TocItem(String ref, String title, TocItem parent) {
        this.title = title;
        this.ref = ref;
        this.parent = parent;

        children = new ArrayList();
    }

    public void addChild(TocItem item) {
        children.add(item);
    }

    /**
     * When ref starts with ../, every ../ in it becomes basePath, so ../text/ch1.xhtml with base
     * OEBPS/ gives OEBPS/text/ch1.xhtml; any other ref is appended to basePath.
     */
    public String computePath(String basePath) {
        //if the path starts by '../', assume it's relative
        if (this.ref.startsWith("../")) {
             return this.ref.replace("../", basePath);
        }
        //otherwise, just add it to the path
        return basePath + this.ref;
    }

    public ArrayList<TocItem> getChildren() {
        return children;
    }

    public TocItem getParent() {
        return parent;
    }

    public String getRef() {
        return ref;
    }

    public String getRefId() {
        return refId;
    }

    /**
     * Drops the fragment: ch1.xhtml#sec2 becomes ch1.xhtml.
     */
    public String getRefWithoutTag() {
        int tag = this.ref.indexOf('#');
        return (tag == -1) ? this.ref : this.ref.substring(0, tag);
    }

    public String getTitle() {
        return title;
    }

    /**
     * True whenever ref contains a slash; an empty ref gives false.
     */
    public boolean isPathRef() {
        return (this.ref.startsWith("../") || this.ref.contains("/"));
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }
}
