/*
 * Reads the OPF spine from a pull parser on its start tag, keeping each itemref in document order
 * as the reading order, together with the toc attribute of the spine element. Items also go into a
 * map by idref, where a repeated idref replaces the earlier entry while the list keeps both.
 */
package com.talmelin.core.epub.opf;

import com.talmelin.core.epub.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Spine {

        public class SpineItem {
            public final String idref;
            public final boolean linear;

            public SpineItem(String idref, boolean linear) {
                this.idref = idref;
                this.linear = linear;
            }
        }

        private final HashMap itemsByIdref = new HashMap();
        private final ArrayList items = new ArrayList();
        private String tocRef;
        private final String namespace;

        public Spine(XmlPullParser parser, String namespace) throws XmlPullParserException, IOException {
            this.namespace = namespace;
            parseSpine(parser);
        }

        private void parseItemref(XmlPullParser parser) throws XmlPullParserException, IOException {

            String idref = parser.getAttributeValue(null, "idref");
            // Only a missing attribute or yes in any letter case counts as linear; no or any other
            // value gives false.
            String linear = parser.getAttributeValue(null, "linear");

            // Linear is true for an explicit "yes"; a missing attribute defaults to true.
            SpineItem item = new SpineItem(idref, linear == null || linear.equalsIgnoreCase("yes"));
            itemsByIdref.put(idref, item);
            items.add(item);

            // Itemrefs are empty elements, so nextTag reaches the itemref's end tag before the
            // loop continues.
            parser.nextTag();
        }

        private void parseSpine(XmlPullParser parser) throws XmlPullParserException, IOException {

            parser.require(XmlPullParser.START_TAG, namespace, "spine");

            // Read from the spine start tag itself; null when the spine has no toc attribute.
            tocRef = parser.getAttributeValue(namespace, "toc");

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("itemref")) {
                    parseItemref(parser);
                } else {
                    XmlUtils.skip(parser);
                }
            }
        }

        public ArrayList<SpineItem> getSpine() {
            // Returns the list held by the spine, so changes made by callers change the spine's
            // reading order.
            return items;
        }

        public String getTocRef() {
            return tocRef;
        }
    }
