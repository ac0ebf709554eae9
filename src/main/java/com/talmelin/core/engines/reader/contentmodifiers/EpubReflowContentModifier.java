/*
 * Prepares one reflowable chapter's HTML for display. It builds a block of script and stylesheet
 * tags and inserts it into the head of the first string in data. It then patches one inline event
 * binding and makes sure the page has a viewport meta tag that fixes the initial scale and turns
 * off user zoom. Two ConfigManager settings decide whether the reader libraries and the
 * accessibility font styles are added. Only data.get(0) is read, so an empty list throws
 * IndexOutOfBoundsException.
 */
package com.talmelin.core.engines.reader.contentmodifiers;

import android.util.Log;

import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.JavascriptUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class EpubReflowContentModifier implements IContentModifier
{
    @Override
    public String modify( ContentModifierContext context, ArrayList<String> data )
    {
        // Tags land in the head in append order, so moving an append line changes the order in
        // which the page loads its scripts.
        StringBuilder newData = new StringBuilder();
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/onload.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/lib/rangy.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/GtSelection.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/GtRangy.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/localstorage.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/Medias.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/ToggleTopbar.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/hilitor.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/svg.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/utils.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/tts.js" ) );
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/ReflowUtils.js" ) );

        // The setting is read on every call, so changing it affects the next page built, not pages
        // already produced.
        if ( ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled() )
        {
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/ReaderInterface.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/WebReader.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/MobileReader.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/iOSReader.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/AndroidReader.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/CfiUtils.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/EpubCFI.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/GtUtils.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/HighlightManager.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/NoteIconManager.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/SearchManager.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/ColorManager.js" ) );
            newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/readerLibs/GtReaderLibs.js" ) );
        }

        // The two base font stylesheets are always added; the accessibility pair below is added
        // only when usingFontsAccessibility is true.
        newData.append( "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/open-sans/open-sans.css\">"
                        + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/droid-sans/Droid-sans.css\">" );

        if ( ConfigManager.getInstance().getInternalConfig().usingFontsAccessibility )
        {
            newData.append( "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/lexia_readable/LexieReadable.css\">"
                    + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/open_dyslexic/OpenDyslexic.css\">" );
        }

        // The whole tag block goes to HtmlUtils.insertHeadData in one call with Position.BEGIN.
        String outputData = HtmlUtils.insertHeadData( data.get( 0 ), newData.toString(), HtmlUtils.Position.BEGIN );

        // The match is exact text, spacing and double quotes included, and String.replace rewrites
        // every occurrence, not just the first.
        if (outputData.contains("el.addEventListener(\"touchstart\", callback);"))
        {
            // use touchend event instead of touchstart
            outputData = outputData.replace("el.addEventListener(\"touchstart\", callback);","el.addEventListener(\"touchend\", callback);");
        }
        else
        {
            // A page without that exact snippet is still returned unpatched; the miss is only
            // logged.
            Log.w( "EpubContentModifier", "Unable to fix the display of definitions, notes or internal links." );
        }

        // The text is parsed again with jsoup so the viewport tag can be edited as an element
        // rather than by text search.
        Document document = Jsoup.parse( outputData );
        boolean hasViewport = false;

        // Only the first meta tag named exactly viewport is edited, because the loop breaks once
        // it finds one.
        for ( Element meta : document.getElementsByTag( "meta" ) )
        {
            if ( meta.attr( "name" ).equals( "viewport" ) )
            {
                hasViewport = true;

                String content = meta.attr( "content" );

                // An empty or absent content attribute gets the full default, since jsoup's attr
                // returns an empty string for a missing attribute.
                if ( content.isEmpty() )
                {
                    meta.attr( "content", "width=device-width, initial-scale=1, user-scalable=no" );
                }
                else
                {
                    // Existing content is kept and extended, so width=device-width becomes
                    // width=device-width,initial-scale=1, user-scalable=no.
                    meta.attr( "content", content + ",initial-scale=1, user-scalable=no" );
                }

                break;
            }
        }

        // A page with no viewport meta tag gets one appended at the end of its head, with the same
        // default content.
        if ( !hasViewport )
        {
            document.head().appendElement( "meta" ).attr( "name", "viewport" ).attr( "content", "width=device-width, initial-scale=1, user-scalable=no" );
        }

        // Turning off pretty printing keeps jsoup from adding line breaks and indentation to the
        // returned HTML.
        document.outputSettings().prettyPrint( false );

        return document.outerHtml();
    }

}
