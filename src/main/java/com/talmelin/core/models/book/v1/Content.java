/*
 * A node in a book's content tree: a page or container that holds child nodes, resources and
 * links, and carries display and variant attributes with page-like defaults.
 */
package com.talmelin.core.models.book.v1;

import java.io.Serializable;
import java.util.ArrayList;

public class Content implements Serializable {
    public final ArrayList<ContentResource> resources = new ArrayList<>();
    public final ArrayList<ContentLink> links = new ArrayList<>();

    public final ArrayList<Content> content = new ArrayList<>();

    /**
     * Returns the child list typed as Object, so callers must cast it.
     */
    public Object getContents() {
        return content;
    }

    public boolean isPage() {
        return isPage;
    }

    public boolean isPage;
    public String type;
    public String path;
    public String localPath;
    public String title;
    public String logicalPageNumber;
    public String identifier;
    public String width;
    public String height;
    public boolean display;
    public String variantName;
    public String variantLabel;
    public String variantId;
    public String modelLabel;
    public String modelName;
    public String num;
    public String variantLabelNum;
    public String thumbnail;

    /**
     * identifier, thumbnail and logicalPageNumber are not set here and stay null; links is not
     * cleared.
     */
    private void resetDefaults() {
        width = "";
        height = "";
        display = true;
        variantName = "";
        variantLabel = "";
        variantId = "";
        modelName = "page";
        modelLabel = "Page";
        num = "1";
        resources.clear();
        content.clear();
        type = "page";

    }

    public Content() {
        resetDefaults();
    }

    /**
     * Sets these four fields before resetDefaults, which does not touch them, so they keep the
     * given values.
     */
    public Content(String path, String title, String localPath, boolean isPage) {
        this.path = path;
        this.isPage = isPage;
        this.title = title;
        this.localPath = localPath;
        resetDefaults();
    }
}
