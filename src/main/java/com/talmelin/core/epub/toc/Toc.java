/*
 * Parses an EPUB 3 navigation document into trees of TocItem objects. The constructor builds a DOM
 * through XmlUtils and reads the head title. It then turns every nav element into a list stored
 * under its epub:type value, and getToc and getLandmarks look up the "toc" and "landmarks" lists.
 * parseItems walks the ol/li markup and calls itself on each li, so nested lists become children
 * with parent links at any depth.
 */
package com.talmelin.core.epub.toc;

import android.util.Log;

import com.talmelin.core.epub.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * EPUB 3 toc.xhtml file parser
 */

public class Toc {
    /**
     * Maps each nav's epub:type value to its top-level TocItem list; a later nav with the same
     * type replaces the earlier one.
     */
    private final HashMap navs;
    private String title;

    public Toc(String content) {
        navs = new HashMap();

        this.parse(content);
    }

    private void parse(String content) {
        Document doc = XmlUtils.createDocument(content);

        // Any exception ends parsing and is logged, for example when a document has no head
        // element; the title and lists read before it are kept.
        try {
            NodeList head_nodes = ((Element) doc.getDocumentElement().getElementsByTagName("head").item(0)).getElementsByTagName("title");
            if (head_nodes.getLength() > 0)
                this.title = head_nodes.item(0).getTextContent();

            NodeList nodes = doc.getDocumentElement().getElementsByTagName("nav");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element navTag = (Element) nodes.item(i);
                String type = navTag.getAttribute("epub:type");
                String id = navTag.getAttribute("id");

                ArrayList items = this.parseItems(navTag, true, null);
                navs.put(type, items);
            }
        } catch (Exception e) {
            Log.i("ePubParser", e.getMessage());
        }
    }

    public ArrayList<TocItem> getLandmarks() {
        // Returns null when the document had no landmarks nav or parsing stopped before reaching
        // it.
        return (ArrayList) navs.get("landmarks");
    }

    public String getTitle() {
        return (title == null ? "" : title);
    }

    public ArrayList<TocItem> getToc() {
        return (ArrayList) navs.get("toc");
    }

    private TocItem createItem(Element a, TocItem parent) {
        TocItem item = null;
        String ref = a.getAttribute("href");
        String title = a.getTextContent();
        item = new TocItem(ref, title, parent);
        return item;
    }

    /**
     * Collects items from each direct ol child of tag and joins the lists of several ol siblings
     * into one. For example, an li with id c1 holds an a element with href ch1.xhtml and text One,
     * plus a nested ol whose li holds a span with text Part. This yields One (ref ch1.xhtml, refId
     * c1) with a child Part whose ref and refId are empty.
     */
    private ArrayList parseItems(Element tag, boolean deep, TocItem parent) {
        ArrayList items = new ArrayList();

        NodeList ols = tag.getChildNodes();
        for (int i = 0; i < ols.getLength(); i++) {
            if (ols.item(i).getNodeName().equals("ol")) {
                Element ol = (Element) ols.item(i);
                // The hidden attribute skips the whole list, whatever its value.
                boolean hidden = ol.getAttributes().getNamedItem("hidden") != null ? true : false;

                if (hidden)
                    continue;

                NodeList lis = ol.getChildNodes();

                for (int j = 0; j < lis.getLength(); j++) {
                    if (lis.item(j).getNodeName().equals("li")) {
                        Element li = (Element) lis.item(j);
                        NodeList childs = li.getChildNodes();
                        Element span = null;
                        Element a = null;
                        TocItem item = null;
                        // Only direct children count; if several a or span elements appear, the
                        // last of each wins.
                        for (int k = 0; k < childs.getLength(); k++) {
                            switch (childs.item(k).getNodeName()) {
                                case "a":
                                    a = (Element) childs.item(k);
                                    break;
                                case "span":
                                    span = (Element) childs.item(k);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // A span takes precedence over a link; an li with neither is dropped
                        // together with any list nested in it.
                        if (span != null) {
                            item = new TocItem("", span.getTextContent(), parent);
                            item.setRefId("");
                        }
                        else if (a != null) {
                            item = this.createItem(a, parent);
                            item.setRefId(li.getAttribute("id"));
                        }

                        if (item != null) {
                            items.add(item);
                            if (deep) {
                                //execute the same recursively to support unlimited depth
                                ArrayList sub = this.parseItems(li, deep, item);
                                if (sub.size() > 0)
                                    item.getChildren().addAll(sub);
                            }
                        }
                    }
                }
            }

        }
        return items;
    }
}
