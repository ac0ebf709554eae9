/*
 * Reads the OPF metadata element from a pull parser into maps of Dublin Core items, EPUB2 name and
 * content metas, and EPUB3 property metas, then answers title, author and other queries from those
 * maps. Element names keep their dc: prefix because Package turns namespace processing off. A meta
 * with a refines attribute attaches a property such as title-type to an earlier dc item found by
 * its id, and the title getters search those properties. Every single-string getter gives the
 * empty string when nothing matches, list getters give an empty list, and getMeta gives null.
 */
package com.talmelin.core.epub.opf;

import com.talmelin.core.epub.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Metadata {
            
        /**
         * One dc element: its id attribute, which may be null, its text, and the properties that
         * refining metas add later.
         */
        public class DCItem {
            public final HashMap<String, String> mProperties = new HashMap<>();
            public final String mId;
            public final String mValue;

            public DCItem(String id, String value) {
                mId = id;
                mValue = value;
            }
        }

        /**
         * Id to DCItem, filled only for dc elements that carry an id, so that refining metas can
         * find their target.
         */
        private final HashMap itemsById = new HashMap();

        /**
         * Keyed by element name such as dc:title, each list in document order.
         */
        public final HashMap<String, ArrayList<DCItem>> dcItems = new HashMap<>();
        /**
         * EPUB2 metas: name attribute to the content attributes seen, in order.
         */
        public final HashMap<String, ArrayList<String>> mMetas = new HashMap<>();
        /**
         * Metas with a property and no refines: property to their text values, in order.
         */
        public final HashMap<String, ArrayList<String>> mOtherProperties = new HashMap<>();

        private final String namespace;

        public Metadata(XmlPullParser parser, String namespace) throws XmlPullParserException, IOException {
            this.namespace = namespace;
            parseMetadata(parser);
        }

        /**
         * Returns the first item found whose property of exactly that name matches the value
         * ignoring case; the search walks hash maps, so when several items match, which one wins
         * is not set by document order.
         */
        private DCItem findItem(String property_name, String property_value) {

            for (ArrayList<DCItem> items : dcItems.values()) {
                for (DCItem item : items) {
                    for (Map.Entry<String, String> entry : item.mProperties.entrySet()) {
                        if (entry.getKey().equals(property_name)) {
                            if (entry.getValue().equalsIgnoreCase(property_value)) {
                                return item;
                            }
                        }
                    }
                }
            }
            return null;
        }

        private String getFirstValue(String name) {
            ArrayList<DCItem> values = dcItems.get(name);
            if (values != null) {
                if (values.size() > 0) {
                    return values.get(0).mValue;
                }
            }
            return "";
        }

        private void parseMetadata(XmlPullParser parser) throws XmlPullParserException, IOException {

            parser.require(XmlPullParser.START_TAG, namespace, "metadata");

            // Children starting with dc: become DC items, meta elements go to parseMeta, and
            // anything else is skipped with its subtree.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();

                if (name.startsWith("dc:")) {
                    parseDcItem(parser);
                } else if (name.equals("meta")) {
                    parseMeta(parser);
                } else {
                    XmlUtils.skip(parser);
                }
            }
        }

        public ArrayList<String> getAuthors() {
            return getValues("dc:creator");
        }

        public String getCollectionTitle() {
            DCItem item = findItem("title-type", "collection");
            return (item != null ? item.mValue : "");
        }

        public ArrayList<String> getContributors() {
            return getValues("dc:contributor");
        }

        public String getCopyrightOwner() {
            return getFirstValue("dc:rights");
        }

        public ArrayList<String> getDates() {
            return getValues("dc:date");
        }

        public ArrayList<String> getDescriptions() {
            return getValues("dc:description");
        }

        public String getEditionTitle() {
            DCItem item = findItem("title-type", "edition");
            return (item != null ? item.mValue : "");
        }

        public String getExpandedTitle() {
            DCItem item = findItem("title-type", "expanded");
            return (item != null ? item.mValue : "");
        }

        public String getFullTitle() {
            String title = getExpandedTitle();
            if (!title.isEmpty())
                return title;
            // No expanded title was found try getting any title
            ArrayList<String> temp = getValues("dc:title");
            // Falls back to dc:title only when exactly one exists; with none or several and no
            // expanded title the result is empty, whereas getTitle takes the first.
            return temp.size() == 1 ? temp.get(0) : "";
        }

        public ArrayList<String> getIdentifiers() {
            return getValues("dc:identifier");
        }

        public String getLanguage() {
            return getFirstValue("dc:language");
        }

        /**
         * Null when no meta with that name was read; EpubParser checks for this when looking up
         * the cover.
         */
        public ArrayList<String> getMeta(String key) {
            return mMetas.get(key);
        }

        public String getModificationDate() {
            ArrayList<String> values = mOtherProperties.get("dcterms:modified");
            return (values != null && !values.isEmpty()) ? values.get(0) : "";
        }

        public HashMap<String, ArrayList<String>> getOtherProperties() {
            return mOtherProperties;
        }

        public ArrayList<String> getPublishers() {
            return getValues("dc:publisher");
        }

        public String getShortTitle() {
            DCItem item = findItem("title-type", "short");
            return (item != null ? item.mValue : "");
        }

        public String getSource() {
            return getFirstValue("dc:source");
        }

        public String getSubTitle() {
            DCItem item = findItem("title-type", "subtitle");
            return (item != null ? item.mValue : "");
        }

        public ArrayList<String> getSubjects() {
            return getValues("dc:subject");
        }

        public String getTitle() {

            // A title refined with title-type main wins; otherwise the first dc:title in document
            // order is used.
            DCItem item = findItem("title-type", "main");
            if (item != null)
                return item.mValue;
            else {
                ArrayList<String> temp = getValues("dc:title");
                return temp.size() > 0 ? temp.get(0) : "";
            }
        }

        private void parseMeta(XmlPullParser parser) throws XmlPullParserException, IOException {

            String refines = parser.getAttributeValue(null, "refines");
            String property = parser.getAttributeValue(null, "property");
            String name = parser.getAttributeValue(null, "name");
            String content = parser.getAttributeValue(null, "content");
            // EPUB2 metas are empty elements, so text is the empty string for them and their value
            // comes from content instead.
            String text = XmlUtils.readText(parser);

            if (refines == null) {
                // Without refines, a property attribute files the text under mOtherProperties, for
                // example dcterms:modified for getModificationDate; otherwise the content
                // attribute is filed under the name attribute in mMetas, for example name cover
                // with content holding a manifest id.
                if (property != null) {
                    ArrayList<String> values = mOtherProperties.get(property);
                    if (values == null) {
                        values = new ArrayList<>();
                    }
                    values.add(text);
                    mOtherProperties.put(property, values);
                } else {
                    ArrayList<String> values = mMetas.get(name);
                    if (values == null) {
                        values = new ArrayList<>();
                    }
                    values.add(content);
                    mMetas.put(name, values);
                }
            } else {
                // remove '#'
                refines = refines.substring(1);
                // The first character is dropped, so refines #t1 looks up id t1. The dc item must
                // already have been read: a refining meta placed before its target, or naming an
                // unknown id, is dropped.
                DCItem item = (DCItem) itemsById.get(refines);
                if (item != null) {
                    item.mProperties.put(property, text);
                }
            }
        }

        private ArrayList getValues(String name) {
            ArrayList values = new ArrayList();
            ArrayList<DCItem> tmp = dcItems.get(name);
            if (tmp != null) {
                for (DCItem item : tmp) {
                    values.add(item.mValue);
                }
            }
            return values;
        }

        private void parseDcItem(XmlPullParser parser) throws XmlPullParserException, IOException {

            String name = parser.getName();
            String id = parser.getAttributeValue(null, "id");
            String value = XmlUtils.readText(parser);

            // Each dc element adds a new item to the list for its name, so repeated creators or
            // titles keep their document order.
            ArrayList<DCItem> values = dcItems.get(name);
            if (values == null) {
                values = new ArrayList<>();
            }
            DCItem item = new DCItem(id, value);
            if (id != null)
                itemsById.put(id, item);
            values.add(item);
            dcItems.put(name, values);
        }
    }
