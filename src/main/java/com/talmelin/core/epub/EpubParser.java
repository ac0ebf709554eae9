/*
 * Loads an unpacked EPUB directory: parse reads META-INF/container.xml to find the package file,
 * parses it into the Package, and builds a Toc from the manifest item whose properties include
 * nav. The package file's folder is kept as rootContentPath and put in front of manifest hrefs, so
 * getCover and getToc give null until parse has found a package.
 */
package com.talmelin.core.epub;

import com.talmelin.core.epub.opf.Manifest;
import com.talmelin.core.epub.opf.Metadata;
import com.talmelin.core.epub.opf.Package;
import com.talmelin.core.epub.toc.Toc;

import java.io.File;
import java.util.ArrayList;

public class EpubParser {
    
    private final Container container = new Container();
    private final Package opfPackage = new Package();
    private String rootContentPath;
    private Toc toc;


    /**
     * Checks only that the container file exists under the given directory; its contents are not
     * read.
     */
    public static boolean isEpubBook(String path_root) {
        File t = new File(path_root + "/META-INF/container.xml");
        return t.exists();
    }

    public String getCover() {
        if (opfPackage == null)
            return null;
        Metadata maetadata = opfPackage.getMetadata();
        if (maetadata == null)
            return null;
        // Prefers the first cover meta, whose content names a manifest id; the item with the
        // cover-image property is tried only when no cover meta exists, so a cover meta naming an
        // absent id gives null.
        ArrayList<String> coverIds = maetadata.getMeta("cover");

        Manifest manifest = opfPackage.getManifest();
        if (manifest != null) {
            if (coverIds != null && coverIds.size() > 0) {
                String coverIdref = coverIds.get(0);
                Manifest.ManifestItem coverItem = manifest.getItemById(coverIdref);
                if (coverItem != null) {
                    // The returned path is relative to the book directory, without the path_root
                    // passed to parse.
                    return rootContentPath + coverItem.href;
                }
            } else {
                Manifest.ManifestItem coverItem = manifest.getItemByProperty("cover-image");
                if (coverItem != null) {
                    return rootContentPath + coverItem.href;
                }
            }
        }
        return null;
    }

    public Metadata getMetadata() {
        return opfPackage != null ? opfPackage.getMetadata() : null;
    }

    public Package getPackage() {
        return opfPackage;
    }

    public String getRootContentPath() {
        return rootContentPath;
    }

    public Toc getToc() {
        return toc;
    }

	public void parse(String path_root) {

        // parsing container.xml
        container.parse(path_root + "/META-INF/container.xml");
        String opfpath = container.getRootFile();
        if (opfpath != null) {
            // keeping the root content folder
            rootContentPath = opfpath.substring(0, opfpath.lastIndexOf("/") + 1);

            // parsing .opf package file
            opfPackage.parse(path_root + "/" + opfpath);

            // the spine's toc reference is read but not used; the nav document gives the toc
            opfPackage.getSpine().getTocRef();
            Manifest.ManifestItem t = opfPackage.getManifest().getItemByProperty("nav");
            if (t != null)
            {
                toc = new Toc(path_root + "/" + rootContentPath + t.href);
            }
        }
	}
}
