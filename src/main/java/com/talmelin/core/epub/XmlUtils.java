/*
 * Shared XML helpers. A single DocumentBuilder, built once with external entities and external DTD
 * loading switched off, turns files into DOM documents. Two XmlPullParser helpers let the OPF
 * readers skip unwanted elements and read an element's text, leaving the parser on that element's
 * end tag.
 */
package com.talmelin.core.epub;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {

    private static DocumentBuilder documentBuilder;

    static {

        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setValidating(false);
        disableFeature(f, "http://xml.org/sax/features/external-general-entities");
        disableFeature(f, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(f, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        try {
            documentBuilder = f.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * A parser that rejects a feature throws here; the error is ignored so the other settings are
     * still applied.
     */
    private static void disableFeature(DocumentBuilderFactory f, String feature) {
        try {
            f.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }
    
    /**
     * Returns null on read or parse errors, so callers get a null document rather than an
     * exception.
     */
    public static Document createDocument(String path) { 
        try {
            return documentBuilder.parse(new File(path));
        } catch (SAXException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting from the current start tag and stops on its matching end tag: for
        // <a><b/></a>, b raises depth to 2, its end lowers it to 1, and the end of a brings it to
        // 0.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";

        // An empty element gives the empty string with the parser already on its end tag; with
        // text, nextTag moves the parser to that end tag as well.
        int event = parser.next();
        if (event == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }

        return result;
    }
}
