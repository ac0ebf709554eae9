/*
 * Registry of the media types used for EPUB manifest items, each a shared constant built from its
 * MIME name and file extensions. The constants are also gathered in a private array.
 * getMediaTypeByName scans that array to turn a manifest's media-type string back into the
 * matching constant, so every lookup of a name returns the same shared instance.
 */
package com.talmelin.core.epub.opf;

/**
 * The media types an EPUB package may declare for its manifest items.
 */
public class MediaTypeService {

    public static final MediaType XHTML = new MediaType("application/xhtml+xml", ".xhtml", new String[]{".htm", ".html", ".xhtml"});
    public static final MediaType EPUB = new MediaType("application/epub+zip", ".epub");
    public static final MediaType NCX = new MediaType("application/x-dtbncx+xml", ".ncx");
    public static final MediaType JAVASCRIPT = new MediaType("text/javascript", ".js");
    public static final MediaType CSS = new MediaType("text/css", ".css");
    public static final MediaType JPG = new MediaType("image/jpeg", ".jpg", new String[]{".jpg", ".jpeg"});
    public static final MediaType PNG = new MediaType("image/png", ".png");
    public static final MediaType GIF = new MediaType("image/gif", ".gif");
    public static final MediaType SVG = new MediaType("image/svg+xml", ".svg");
    public static final MediaType TTF = new MediaType("application/x-truetype-font", ".ttf");
    public static final MediaType OPENTYPE = new MediaType("application/vnd.ms-opentype", ".otf");
    public static final MediaType WOFF = new MediaType("application/font-woff", ".woff");
    public static final MediaType MP3 = new MediaType("audio/mpeg", ".mp3");
    public static final MediaType OGG = new MediaType("audio/ogg", ".ogg");
    public static final MediaType MP4 = new MediaType("video/mp4", ".mp4");
    public static final MediaType SMIL = new MediaType("application/smil+xml", ".smil");
    public static final MediaType XPGT = new MediaType("application/adobe-page-template+xml", ".xpgt");
    public static final MediaType PLS = new MediaType("application/pls+xml", ".pls");

    /**
     * Lookup order for getMediaTypeByName. A new constant must be added here too, or the lookup
     * will never return it.
     */
    private static final MediaType[] mediaTypes = new MediaType[]{
            XHTML, EPUB, NCX, JAVASCRIPT, CSS, JPG, PNG, GIF, SVG, TTF, OPENTYPE, WOFF, MP3, OGG, MP4, SMIL, XPGT, PLS
    };

    /**
     * Returns null for a name that is not one of the known types.
     */
    public static MediaType getMediaTypeByName(String name) {
        // Linear scan with equals on the name, so case must match exactly: "image/jpeg" returns
        // JPG, while "Image/JPEG" or a null name finds nothing and returns null.
        for (MediaType mediaType : mediaTypes) {
            if (mediaType.getName().equals(name)) {
                return mediaType;
            }
        }
        return null;
    }
}
