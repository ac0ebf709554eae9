/*
 * Prepares the first HTML string in data for display. It inserts reader scripts and font
 * stylesheets into the page's head, then patches fixed snippets of inline script in the page text.
 * The patches hide a bgWrapper element when it is attached, show it again 100 ms after a note
 * position is set, and switch one event binding from touchstart to touchend. Each patch runs only
 * if its exact snippet is found; otherwise a warning is logged. Nothing is parsed with jsoup, so
 * no viewport tag is added here.
 */
package com.talmelin.core.engines.reader.contentmodifiers;

import android.util.Log;

import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.JavascriptUtils;

import java.util.ArrayList;

public class GtContentModifier implements IContentModifier
{
    @Override
    public String modify( ContentModifierContext context, ArrayList<String> data  )
    {
        // Tags land in the head in append order, so moving an append line changes the order in
        // which the page loads its scripts.
        StringBuilder newData = new StringBuilder();
        // eventtarget.js comes first, ahead of onload.js; after it, the script list matches the
        // reflow modifier's list.
        newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/eventtarget.js" ) );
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

        // The setting is read on each call, so changing it affects the next page built, not pages
        // already returned.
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

        newData.append( "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/open-sans/open-sans.css\">"
                        + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/droid-sans/Droid-sans.css\">" );

        // The two base font stylesheets above are always added; this accessibility pair is added
        // only when usingFontsAccessibility is true.
        if ( ConfigManager.getInstance().getInternalConfig().usingFontsAccessibility )
        {
            newData.append( "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/lexia_readable/LexieReadable.css\">"
                            + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/open_dyslexic/OpenDyslexic.css\">" );
        }

        // Only data.get(0) is used, so an empty list throws IndexOutOfBoundsException. The text
        // patches below work on the string after the head tags have been inserted.
        String outputData = HtmlUtils.insertHeadData( data.get( 0 ), newData.toString(), HtmlUtils.Position.BEGIN );

        // The patch prefixes the append with a visibility assignment, so the wrapper is hidden
        // before it is attached. String.replace rewrites every occurrence of the exact snippet.
        if (outputData.contains("document.body.appendChild(bgWrapper);"))
        {
            // not visible by default
            outputData = outputData.replace("document.body.appendChild(bgWrapper);","bgWrapper.style.visibility = \"hidden\";document.body.appendChild(bgWrapper);");
        }
        else
        {
            // A miss only logs a warning; the page keeps the unpatched snippet.
            Log.w( "GtContentModifier", "Unable to fix the display of definitions." );
        }

        // This check runs independently of the one above, so either hiding patch can apply while
        // the other misses.
        if (outputData.contains("page.appendChild(bgWrapper);"))
        {
            // not visible by default
            outputData = outputData.replace("page.appendChild(bgWrapper);","bgWrapper.style.visibility = \"hidden\";page.appendChild(bgWrapper);");
        }
        else
        {
            Log.w( "GtContentModifier", "Unable to fix the display of notes." );
        }

        // The replacement keeps the original assignment and adds the timeout after it. The
        // position is therefore still stored first, and setting visibility to visible undoes the
        // two hiding patches above.
        if (outputData.contains("wrapperNote.dataset.notePosition = middle - rectWrapper.left;"))
        {
            // visible after a delay, by script
            outputData = outputData.replace("wrapperNote.dataset.notePosition = middle - rectWrapper.left;","wrapperNote.dataset.notePosition = middle - rectWrapper.left;setTimeout( function() {bgWrapper.style.visibility = \"visible\";}, 100);");
        }
        else
        {
            Log.w( "GtContentModifier", "Unable to fix the display of definitions or notes." );
        }

        // This patch is applied last and does not depend on the bgWrapper patches; the match is
        // exact text, double quotes included.
        if (outputData.contains("el.addEventListener(\"touchstart\", callback);"))
        {
            // use touchend event instead of touchstart
            outputData = outputData.replace("el.addEventListener(\"touchstart\", callback);","el.addEventListener(\"touchend\", callback);");
        }
        else
        {
            Log.w( "GtContentModifier", "Unable to fix the display of definitions, notes or internal links." );
        }

        // The string is returned without reformatting, so the book's markup and spacing stay as
        // they were, apart from the inserted tags and replaced snippets.
        return outputData;
    }
}
