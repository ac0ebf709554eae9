/*
 * Reads container.xml into a DOM document and keeps the full-path and media-type of its first
 * rootfile; EpubParser calls parse and then reads the full-path to find the package file.
 */
package com.talmelin.core.epub;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Container {

    private String rootFile;
    private String mediaType;


	public String getMediaType() {
		return mediaType;
	}

	public String getRootFile() {
		return rootFile;
	}

	public void parse(String file) {

        Document doc = XmlUtils.createDocument(file);
        try {
            Element containerElement  = doc.getDocumentElement();
            Element rootfilesElement = (Element) containerElement.getElementsByTagName("rootfiles").item(0);
            // Only the first rootfiles and first rootfile count; a null document or a missing
            // element throws inside the try and is swallowed, leaving both fields as they were.
            Element rootElement = (Element) rootfilesElement.getElementsByTagName("rootfile").item(0);
            this.rootFile = rootElement.getAttribute("full-path");
            this.mediaType = rootElement.getAttribute("media-type");
        } catch (Exception e) {
            // missing or malformed container: root file stays unset
        }
	}
}
