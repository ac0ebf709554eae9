/*
 * Reads the OPF manifest from a pull parser positioned on its start tag and stores each item
 * element by id, with its href, media type and properties, stopping on the manifest end tag.
 * Lookups by id go straight to the map, while lookups by href or by property scan every item.
 */
package com.talmelin.core.epub.opf;

import com.talmelin.core.epub.XmlUtils;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Manifest {

        /**
         * Keyed by the id attribute; an item that repeats an id replaces the earlier one.
         */
        public final HashMap<String, ManifestItem> mManifest = new HashMap<>();
        private final String namespace;

        public class ManifestItem {
            public final String id;
            public final String href;
            public final MediaType mediaType;
            public final String properties;

            ManifestItem(String id, String href, MediaType mediaType, String properties) {
                this.id = id;
                this.href = href;
                this.mediaType = mediaType;
                this.properties = properties;
            }
        }

        public Manifest(XmlPullParser parser, String namespace) throws XmlPullParserException, IOException {
            this.namespace = namespace;
            parseManifest(parser);
        }

        private void parseItem(XmlPullParser parser) throws XmlPullParserException, IOException {

            String href = parser.getAttributeValue(null, "href");
            String id = parser.getAttributeValue(null, "id");
            String mediaTypeName = parser.getAttributeValue(null, "media-type");
            MediaType mediaType = MediaTypeService.getMediaTypeByName(mediaTypeName);
            String properties = parser.getAttributeValue(null, "properties");

            mManifest.put(id, new ManifestItem(id, href, mediaType, properties));

            // Items are empty elements, so nextTag lands on the item's own end tag and the loop's
            // next call moves past it.
            parser.nextTag();
        }

        private void parseManifest(XmlPullParser parser) throws XmlPullParserException, IOException {

            parser.require(XmlPullParser.START_TAG, namespace, "manifest");

            // Only direct children named item are stored; any other element is skipped with its
            // whole subtree, and the loop stops at the manifest's end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();

                if (name.equals("item")) {
                    parseItem(parser);
                } else {
                    XmlUtils.skip(parser);
                }
            }
        }

        public ManifestItem getItemByHRef(String href) {

            for (ManifestItem manifestItem : mManifest.values()) {
                // Exact, case-sensitive match against the href as written in the manifest.
                if (manifestItem.href.equals(href)) {
                    return manifestItem;
                }
            }

            return null;
        }

        public ManifestItem getItemById(String id) {
            return mManifest.get(id);
        }

        /**
         * Properties are split on single spaces and compared ignoring case, so an item with nav
         * scripted matches nav; when several items match, the one returned depends on hash map
         * iteration order.
         */
        public ManifestItem getItemByProperty(String attribute) {
            for (ManifestItem manifestItem : mManifest.values()) {
                if (manifestItem.properties != null) {
                    String[] props = manifestItem.properties.split(" ");
                    for (String prop : props) {
                        if (prop.equalsIgnoreCase(attribute)) {
                            return manifestItem;
                        }
                    }
                }
            }
            return null;
        }
    }
