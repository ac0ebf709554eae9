/*
 * Models one node of a book's content tree, either a grouping node or a page, built recursively
 * from the v1 content model together with a map of meta objects keyed by path. Each node keeps its
 * children in order plus a link to its parent, and the traversal methods walk the children depth
 * first to list descendants, collect pages or find the first page. A node's id and its equality
 * check both use its path. The unit title comes from the topmost ancestor and is cached after the
 * first call.
 */
package com.talmelin.core.models.book.v2;

import android.text.Spanned;

import com.talmelin.core.models.book.v1.ContentLink;
import com.talmelin.core.utils.HtmlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Content extends HasContent implements Serializable {
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_EXERCISE = "exercise";
    public static final String TYPE_HTML5 = "html5";
    public static final String TYPE_DELIGHT = "delight";
    public static final String TYPE_EXTERNAL = "external";

    private String modelName;
    private String modelLabel;
    private String num;
    public String mTitle;
    public String mLocalPath;
    public String mPath;
    public String mIdentifier;

    private final ArrayList<ContentLink> links = new ArrayList<>();
    private final ArrayList<Object> resources = new ArrayList<>();
    private String variantName;
    private String variantLabel;
    private String variantLabelNum;
    private String variantId;
    private String thumbnail;
    private String cachedUnitTitle;
    public String mType;
    private String logicalPageNumber;

    public int mWidth;
    public int mHeight;
    public boolean mDisplayed;
    public boolean mIsPage;
    private final ArrayList<Content> contents = new ArrayList<>();
    private Content parent;
    /**
     * Found by this node's path in the map given to the v1 constructor; null when that map has no
     * entry for the path.
     */
    private ContentMetaObject contentMetaObject;

    public Content() {
    }

    /**
     * Every element must be a Content, otherwise the cast throws ClassCastException.
     */
    public Content(ArrayList<HasContent> contents) {
        this.contents.clear();
        for (HasContent content : contents) {
            this.contents.add((Content) content);
        }
    }

    public Content(com.talmelin.core.models.book.v1.Content content, Content parent, HashMap<String, ContentMetaObject> metas) {
        // Sizes arrive as decimal strings and are rounded, for example "767.6" becomes 768; null
        // or empty gives 0, and a non-numeric string throws NumberFormatException.
        this.mWidth = (content.width == null || content.width.isEmpty()) ? 0 : (int) Math.round(Double.parseDouble(content.width));
        this.mHeight = (content.height == null || content.height.isEmpty()) ? 0 : (int) Math.round(Double.parseDouble(content.height));
        this.mDisplayed = content.display;
        this.mIsPage = content.isPage;
        this.mTitle = content.title;
        this.mLocalPath = content.localPath;
        this.mPath = content.path;
        this.mIdentifier = content.identifier;
        this.variantName = content.variantName;
        this.variantLabel = content.variantLabel;
        this.variantLabelNum = content.variantLabelNum;
        this.variantId = content.variantId;
        this.modelName = content.modelName;
        this.modelLabel = content.modelLabel;
        this.num = content.num;
        // The values are copied into this node's own lists, so adding to or removing from them
        // leaves the v1 lists unchanged, though the element objects are shared.
        this.resources.addAll(content.resources);
        this.links.addAll(content.links);
        this.parent = parent;
        this.thumbnail = content.thumbnail;
        this.contentMetaObject = metas.get(mPath);
        this.mType = content.type;
        this.logicalPageNumber = content.logicalPageNumber;

        // Children are built recursively with this node as parent and the same meta map, so one
        // call converts the whole v1 subtree.
        for (com.talmelin.core.models.book.v1.Content contentElement : content.content) {
            this.contents.add(new Content(contentElement, this, metas));
        }
    }

    public void addContent(Content content) {
        contents.add(content);
    }

    public void addContents(ArrayList<Content> contents) {
        this.contents.addAll(contents);
    }

    /**
     * Depth first, pre-order: each child comes before its own descendants; pages are listed but
     * not descended into, and with allDescendants false only direct children are returned.
     */
    public ArrayList<Content> allContents(boolean allDescendants) {
        ArrayList<Content> result = new ArrayList<>();
        for (Content content : getContents()) {
            result.add(content);
            if (!content.isPage() && allDescendants)
                result.addAll(content.allContents(allDescendants));
        }
        return result;
    }

    public void deleteContents() {
        this.contents.clear();
    }

    /**
     * Compares by path only and throws NullPointerException if this node's path is null; because
     * it takes a Content, it does not replace Object.equals used by collections.
     */
    public boolean equals(Content content) {
        return getPath().equals(content.getPath());
    }

    public ContentMetaObject getContentMetaObject() {
        return contentMetaObject;
    }

    @Override
    public ArrayList<Content> getContents() {
        // Returns the live list, so callers that modify it change this node's children.
        return contents;
    }

    /**
     * The search starts at the children, so this node itself is never returned, even when it is a
     * page.
     */
    public Content getFirstChildPage() {
        return getFirstChildPage(getContents());
    }

    public int getHeight() {
        return mHeight;
    }

    public Spanned getHtmlTitle() {
        return HtmlUtils.fromHtml(mTitle);
    }

    public String getId() {
        return mPath;
    }

    public ArrayList<ContentLink> getLinks() {
        return links;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getLogicalPageNumber() {
        return logicalPageNumber;
    }

    /**
     * Unlike allContents, this also descends into pages that have children, listing each page
     * before the pages nested under it.
     */
    public ArrayList<Content> getPages() {
        ArrayList<Content> pages = new ArrayList<>();
        for (Content content : getContents()) {
            if (content.isPage())
                pages.add(content);

            if (content.getContents().size() > 0)
                pages.addAll(content.getPages());
        }

        return pages;
    }

    public Content getParent() {
        return parent;
    }

    public String getPath() {
        return mPath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getVariantLabel() {
        return variantLabel;
    }

    public String getVariantLabelNum() {
        return variantLabelNum;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isDisplayed() {
        return mDisplayed;
    }

    public boolean isPage() {
        return mIsPage;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String unitTitle() {
        // The result is cached, so later changes to the parent chain or to an ancestor's title are
        // not seen.
        if (cachedUnitTitle != null) return cachedUnitTitle;

        // A node without a parent is its own unit; otherwise the loop climbs to the root, e.g. for
        // page P under S under root R it moves from S to R and returns R's title.
        if (parent == null) {
            cachedUnitTitle = mTitle;
        } else {
            // walk up to the top-level ancestor
            Content content = parent;
            while (content != null && content.getParent() != null) {
                content = content.getParent();
            }
            cachedUnitTitle = content.getTitle();
        }

        return cachedUnitTitle;
    }

    /**
     * Returns the first page in depth-first order, checking each node before its children, or null
     * when the given subtree holds no page.
     */
    public Content getFirstChildPage(ArrayList<Content> contents) {
        for (Content content : contents) {
            if (content.isPage())
                return content;

            if (content.getContents().size() > 0) {
                Content childPage = getFirstChildPage(content.getContents());
                if (childPage != null)
                    return childPage;
            }
        }

        return null;
    }
}
