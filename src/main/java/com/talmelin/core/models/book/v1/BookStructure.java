/*
 * Builds the v1 Book model of a book and caches it on disk. fromEpub parses an EPUB through
 * EpubParser, then loadMetadata fills the metadata and content tree, with addTocItems recursively
 * turning the table of contents into nested Content nodes. loadFromAsset reads the structure as
 * JSON from app assets. loadFromDisk prefers a Java-serialized structure.bin, falls back to
 * structure.json and then writes structure.bin through saveSerializedFile for later loads.
 */
package com.talmelin.core.models.book.v1;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.talmelin.core.epub.EpubParser;
import com.talmelin.core.epub.opf.Manifest;
import com.talmelin.core.epub.opf.Metadata;
import com.talmelin.core.epub.opf.Spine;
import com.talmelin.core.epub.toc.TocItem;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.SerializableManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class BookStructure {
    public final String version = "1";
    public Book book;

    private static boolean hasSerializedStructure(String path) {
        return new File(path + "structure.bin").exists();
    }

    /**
     * structure.bin holds only the Book, so a new wrapper is built around it; a file of another
     * type makes the cast throw, and loadFromDisk catches that.
     */
    private static BookStructure readSerializedStructure(String path) {
        Log.d("Book", "Deserialize " + path + "structure.bin");
        BookStructure bookStructure = new BookStructure();
        bookStructure.book = (Book) SerializableManager.readSerializable(path + "structure.bin");
        return bookStructure;
    }

    /**
     * Failures while parsing or filling metadata are logged, not thrown, and the structure comes
     * back with whatever the book holds so far. The text after the last slash becomes fullpath:
     * "/books/a.epub" gives "a.epub", and a name with no slash is used whole.
     */
    public static BookStructure fromEpub(String filename) {
        String path = new File(filename).getAbsolutePath();
        BookStructure bookStructure = new BookStructure();
        Book book = new Book();
        bookStructure.book = book;

        Long started = System.currentTimeMillis();

        try {
            EpubParser parser = new EpubParser();
            parser.parse(path);

            bookStructure.loadMetadata(filename.substring(filename.lastIndexOf("/") + 1), parser);
        } catch (Exception ex) {
            // getMessage() can be null, which Log.e rejects, so it is converted to a string first.
            Log.e("BookStructure", String.valueOf(ex.getMessage()));
        }

        Log.i("BookStructure", "Time to load : " + ((Long) (System.currentTimeMillis() - started)) + "ms (" + path + ")");

        return bookStructure;
    }


    public static BookStructure loadFromAsset(Context context, String filepath) {
        String data = FileUtils.readFileToStringFromAssets(context, filepath);
        return new Gson().fromJson(data, BookStructure.class);
    }

    /**
     * Returns null when neither the cache nor the JSON yields a structure. A missing trailing
     * slash is added first, so "/data/b" reads "/data/b/structure.bin". A cache that fails to
     * read, or holds no book, sends the load on to structure.json.
     */
    public static BookStructure loadFromDisk(String path) {
        BookStructure bookStructure = null;
        if (!path.endsWith("/")) path += "/";
        try {
            if (hasSerializedStructure(path)) {
                bookStructure = readSerializedStructure(path);
            }
        } catch (Exception e) {
            Log.e("BookStructure", "Unable to load serialized structure file!");
        }

        if(bookStructure == null || bookStructure.book == null) {
            File structureFile = new File(path + "structure.json");
            if (structureFile.exists()) {
                String structureData = FileUtils.readFile(path + "structure.json", "UTF-8");
                if (structureData != null) {
                    // Gson returns null for empty input, so the cache is only written for a result.
                    bookStructure = new Gson().fromJson(structureData, BookStructure.class);
                    if (bookStructure != null)
                        bookStructure.saveSerializedFile(path);
                }
            }

            if (bookStructure == null)
                Log.e("Book", "Failed to load " + path + "structure.json");
        }

        return bookStructure;
    }

    /**
     * Writes only the book, not this wrapper, which is why readSerializedStructure rebuilds the
     * wrapper.
     */
    public void saveSerializedFile(String path) {
        if (!path.endsWith("/")) path += "/";
        Log.d("Book", "Serialize " + path + "structure.json");
        SerializableManager.saveSerializable(book, path + "structure.bin");
    }

    private void loadMetadata(String fullpath, EpubParser epubParser) {
        Metadata meta = epubParser.getMetadata();
        Log.i("BookStructure", "Title : " + meta.getTitle());

        book.meta.fullpath = fullpath;

        // metas
        boolean first;

        HashMap<String, ArrayList<String>> metasMap = meta.getOtherProperties();
        // These defaults hold when no rendition property is present or its value is not matched
        // below.
        book.meta.format = "epub3-reflowable";
        book.meta.orientation = "all";

        for (HashMap.Entry<String, ArrayList<String>> entry : metasMap.entrySet()) {
            switch (entry.getKey()) {
                case "rendition:layout":
                    // Only the first value of each property is read; an empty value list throws,
                    // which fromEpub catches and logs.
                    switch (entry.getValue().get(0)) {
                        case "reflowable":
                            book.meta.format = "epub3-reflowable";
                            break;
                        case "pre-paginated":
                            book.meta.format = "epub3-fixed-layout";
                            break;
                    }
                    break;
                case "rendition:orientation":
                    switch (entry.getValue().get(0)) {
                        case "auto":
                            book.meta.orientation = "all";
                            break;
                        case "portrait":
                            book.meta.orientation = "portrait";
                            break;
                        case "landscape":
                            book.meta.orientation = "landscape";
                            break;
                    }
                    break;
            }
        }

        book.meta.rendition = "simple";
        book.meta.title = meta.getTitle();
        book.meta.subtitle = meta.getSubTitle();
        book.meta.cover = epubParser.getCover();

        // authors
        book.meta.authors = "";
        first = true;
        // Joins authors with a bare comma, e.g. "Ann" and "Bo" give "Ann,Bo"; with no authors the
        // field stays empty.
        for (String author : meta.getAuthors()) {
            if (!first) {
                book.meta.authors += ",";
            } else {
                first = false;
            }
            book.meta.authors += author;
        }
        book.meta.price = "0";
        book.meta.currency = "";
        book.meta.description = meta.getDescriptions().size() > 0 ? meta.getDescriptions().get(0) : "";
        book.meta.isbn = "";
        if (meta.getDates().size() > 0) {
            book.meta.export_date = meta.getDates().get(0);
        } else {
            book.meta.export_date = "";
        }

        ArrayList<TocItem> contents = epubParser.getToc().getToc();
        // A non-empty TOC yields a nested tree. Otherwise each spine item becomes a flat top-level
        // Content: its idref serves as both id and title, its local path is the root content path
        // plus the manifest href, and the spine linear flag becomes its page flag.
        if (contents.size() > 0) {
            addTocItems(fullpath, epubParser, book, contents);
        } else {
            book.content.clear();
            for (Spine.SpineItem sitem : epubParser.getPackage().getSpine().getSpine()) {
                Manifest.ManifestItem mitem = epubParser.getPackage().getManifest().getItemById(sitem.idref);
                book.content.add(new Content(sitem.idref, sitem.idref, epubParser.getRootContentPath() + mitem.href, sitem.linear));
            }
        }

        Log.i("BookStructure", "Title : " + epubParser.getMetadata().getTitle());
    }

    /**
     * Adds one Content per TOC item that resolves to a path. The item goes under parent when that
     * is a Content and at the book's top level when it is the Book. An item with no path is
     * skipped along with all its children.
     */
    private void addTocItems(String fullpath, EpubParser epubParser, Object parent, ArrayList<TocItem> tocItems) {
        for (TocItem tItem : tocItems) {
            boolean isPageLink = false;
            String path = "";
            Manifest.ManifestItem manItem;
            String pathClean;

            if (!tItem.getRefId().isEmpty() || !tItem.getRef().isEmpty()) {
                isPageLink = true;
            }

            // With no reference id, the path comes from the item and the identifier is the file
            // name, "_" and that path; otherwise the identifier uses the reference id.
            if (tItem.getRefId().isEmpty()) {
                path = tItem.computePath(epubParser.getRootContentPath());
                pathClean = fullpath + "_" + path;
            } else {
                pathClean = fullpath + "_" + tItem.getRefId();

                manItem = epubParser.getPackage().getManifest().getItemById(tItem.getRefId());

                // Tries the reference as an href, then the id with a "toc-" prefix; if every
                // lookup fails, the path stays empty and the item is dropped.
                if (manItem == null) {
                    manItem = epubParser.getPackage().getManifest().getItemByHRef(tItem.getRef());
                }

                if (manItem == null) {
                    manItem = epubParser.getPackage().getManifest().getItemById("toc-" + tItem.getRefId());
                }

                if (manItem != null) {
                    int anchor = tItem.getRef().indexOf('#');

                    // A reference starting with "#" points inside the parent's file: local path
                    // "OEBPS/c1.xhtml" with "#s2" gives "OEBPS/c1.xhtml#s2". With the Book as
                    // parent it yields no path.
                    if (anchor == 0) {
                        if (parent instanceof Content) {
                            path = ((Content) parent).localPath + tItem.getRef();
                        }
                    } else {
                        path = epubParser.getRootContentPath() + manItem.href;
                    }

                }
            }

            if (!path.isEmpty()) {
                if (isPageLink) {
                    Log.d("BookStructure", "Add page : " + path);
                } else {
                    Log.d("BookStructure", "Add container : " + path);
                }
                // The identifier goes into Content.path and the resolved file path into localPath.
                Content item = new Content(pathClean, tItem.getTitle(), path, isPageLink);
                if (parent instanceof Content) {
                    ((Content) parent).content.add(item);
                } else if (parent instanceof Book) {
                    ((Book) parent).content.add(item);
                }

                // Children nest under the new item, so a "#" child resolves against that item's
                // local path.
                if (tItem.getChildren().size() > 0) {
                    addTocItems(fullpath, epubParser, item, tItem.getChildren());
                }
            }
        }
    }
}
