/*
 * Opens an OPF package file with an Android pull parser, namespace processing off, and hands the
 * metadata, manifest and spine elements to their own readers. Each reader consumes its element and
 * returns with the parser on its end tag, so the loop here can carry on with the next sibling.
 * Sections may appear in any order, and a missing one leaves its getter returning null.
 */
package com.talmelin.core.epub.opf;

import android.util.Xml;

import com.talmelin.core.epub.XmlUtils;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Package {

    // We don't use namespaces
    private static final String namespace = null;
    private Metadata metadata;
    private Manifest manifest;
    private Spine spine;


    private void parsePackage(XmlPullParser parser) throws IOException, XmlPullParserException {

        parser.require(XmlPullParser.START_TAG, namespace, "package");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("metadata")) {
                metadata = new Metadata(parser, namespace);
            } else if (name.equals("spine")) {
                spine = new Spine(parser, namespace);
            } else if (name.equals("manifest")) {
                manifest = new Manifest(parser, namespace);
            } else {
                XmlUtils.skip(parser);
            }
        }
    }

    public Manifest getManifest() {
        return manifest;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public Spine getSpine() {
        return spine;
    }

    public void parse(String filename) {

        // Parse and read errors are printed and swallowed, so sections read before the failure
        // stay set and later ones stay null.
        try (FileInputStream fs = new FileInputStream(filename)) {

            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            parser.setInput(fs, null);
            // Moves to the root element, which parsePackage then requires to be package.
            parser.nextTag();

            parsePackage(parser);

        } catch (XmlPullParserException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
