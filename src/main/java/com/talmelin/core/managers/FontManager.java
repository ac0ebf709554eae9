/*
 * Loads Typeface objects from app assets into a per-name cache held by a lazily created singleton,
 * and lists the fonts available to the app. getTypeFace checks the cache first, then tries the
 * core/fonts/ and fonts/ asset folders in turn, and falls back to the default typeface.
 * enumerateFonts builds a map from font location to display name, first from asset folders through
 * addFontFromAsset and then from system font folders read with TtfNameReader. Both sources can be
 * narrowed by case-insensitive name filters.
 */
package com.talmelin.core.managers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.talmelin.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FontManager {

    /**
     * Raw map keyed by font file name under the asset folders; only typefaces that were created
     * are stored.
     */
    private final HashMap fontsCache = new HashMap<>();

    private static FontManager instance;
    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public HashMap<String, Typeface> getFontsCache() { return fontsCache; }

    public Typeface getTypeFace(final Context context, final String fontName) {
        Typeface result = getFontsCache().get(fontName);
        // Typeface.createFromAsset throws a RuntimeException when the asset is missing, which
        // moves the lookup on to the next folder.
        if (result == null) {
            try {
                result = Typeface.createFromAsset(context.getAssets(), "core/fonts/" + fontName);
                Log.d("FontManager", "created font from asset " + fontName + " -> " + result);
                getFontsCache().put(fontName, result);
            } catch (RuntimeException e) {
                try {
                    result = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                    Log.d("FontManager", "created font from asset " + fontName + " -> " + result);
                    getFontsCache().put(fontName, result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The default fallback is not cached, so a missing font is looked up again on
                    // every call.
                    result = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    Log.d("FontManager", "font creation failed " + fontName + ". Use DEFAULT TypeFace.");
                }
            }
        }
		return result;
    }

    public static HashMap<String, String> enumerateFonts(Context context, ArrayList<String> filters) {
        HashMap<String, String> result = null;
        String fileName;
        TtfNameReader reader;
        String possibleFontFolders[] = {
                "/system/fonts",
                "/system/font",
                "/data/fonts",
        };
        result = new HashMap<>();
        // The empty key stands for the default font and is always present.
        result.put("", "Default");
        reader = new TtfNameReader();
        // list fonts from assets
        try {
            // An IOException from any listing skips the remaining asset folders, but the system
            // folders are still scanned.
            String[] files = context.getAssets().list("core/fonts");
            if (files != null) {
                addFontFromAsset(result, "core/fonts", files, filters);
            }
            // Accessibility font folders are listed only when the internal config enables them.
            if (ConfigManager.getInstance().getInternalConfig().usingFontsAccessibility) {
                String[] filesOpenDyslexic = context.getAssets().list("core/fonts/open_dyslexic");
                String[] filesLexia = context.getAssets().list("core/fonts/lexia_readable");
                if (filesOpenDyslexic != null) {
                    addFontFromAsset(result, "core/fonts/open_dyslexic", filesOpenDyslexic, filters);
                }
                if (filesLexia != null) {
                    addFontFromAsset(result, "core/fonts/lexia_readable", filesLexia, filters);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < possibleFontFolders.length; ++i) {
            File FontsFolder = new File(possibleFontFolders[i]);
            if (FontsFolder.exists()) {
                File[] folderFiles = FontsFolder.listFiles();
                if (folderFiles != null) {
                    for (File file : folderFiles) {
                        // Fonts whose name cannot be read are skipped; filters are matched against
                        // the name read from the font, not against the file name.
                        fileName = reader.findFontName(file.getAbsolutePath());
                        if (fileName != null) {
                            if (filters != null) {
                                for (String filter : filters) {
                                    // A font matching several filters is put repeatedly under the
                                    // same path, which still leaves a single entry.
                                    if (fileName.toLowerCase().contains(filter.toLowerCase())) {
                                        Log.d("FontManager", "add font " + fileName);
                                        result.put(file.getAbsolutePath(), fileName);
                                    }
                                }
                            } else {
                                result.put(file.getAbsolutePath(), fileName);
                            }
                        }
                    }
                }
            }
        }
        if (result.isEmpty()) {
            result = null;
        }
        return result;
    }

    /**
     * Adds only files whose extension is .ttf or .otf, with the extension removed for the display
     * name. A filter matches when the lowercased file name contains it either as is or with its
     * spaces removed. For example, filter "Open Dyslexic" matches "OpenDyslexic-Regular.ttf"
     * through "opendyslexic".
     */
    public static void addFontFromAsset(HashMap<String, String> fonts, String target, String[] FontsAssets, ArrayList<String> filters) {
        for (int i = 0; i < FontsAssets.length; ++i) {
            if (filters != null) {
                for (String filter : filters) {
                    if (StringUtils.pathExtension(FontsAssets[i]).equals(".ttf") ||
                            StringUtils.pathExtension(FontsAssets[i]).equals(".otf")) {
                        if (FontsAssets[i].toLowerCase().contains(filter.toLowerCase()) ||
                                FontsAssets[i].toLowerCase().contains(filter.toLowerCase().replace(" ", ""))) {
                            Log.d("FontManager", "add font from assets" + FontsAssets[i]);
                            fonts.put("file:///android_asset/" + target + "/" + FontsAssets[i],
                                    StringUtils.removePathExtension(FontsAssets[i]));
                        }
                    }
                }
            } else if (StringUtils.pathExtension(FontsAssets[i]).equals(".ttf") ||
                    StringUtils.pathExtension(FontsAssets[i]).equals(".otf")) {
                fonts.put("file:///android_asset/" + target + "/" + FontsAssets[i],
                        StringUtils.removePathExtension(FontsAssets[i]));
            }
        }
    }
}
