/*
 * Builds one fixed-layout HTML page that lays every input page side by side in a single table row.
 * Each string in data becomes one table cell, and the cells are joined in list order. The joined
 * row is dropped into a page template whose head loads the reader's JavaScript files from the
 * app's asset folder. An empty list still yields a full page, with a table holding an empty row.
 */
package com.talmelin.core.engines.reader.contentmodifiers;

import com.talmelin.core.utils.JavascriptUtils;

import java.util.ArrayList;
import java.util.Locale;

public class EpubFixedLayoutContentModifier implements IContentModifier
{
    @Override
    public String modify( ContentModifierContext context, ArrayList<String> data )
    {
        // Collects one td cell per page, in the same order as the list.
        StringBuilder htmlPages = new StringBuilder();

        for ( int page = 0; page < data.size(); page++ )
        {
            String content = data.get( page );
            // Cells are numbered from 1, so three pages give TD_PAGE_1 to TD_PAGE_3; the inner div
            // id stays DIV_PAGE_1 for every page. Page content goes into the format unescaped, and
            // Locale.US keeps the page numbers in ASCII digits.
            htmlPages.append( String.format( Locale.US, "<td id='TD_PAGE_%d' style='float : left;  padding:0; margin:0;position:relative;'><div id='DIV_PAGE_1' style='float : left;  border:none;  padding:0; margin:0;'>%s</div></td>", page + 1, content ) );
        }

        // The joined cells are the only format argument, so the scripts and styles in the template
        // never change between calls. With pages A and B, the body holds a TABLE_TO_SCALE row with
        // TD_PAGE_1 and then TD_PAGE_2, inside the DIV_TO_SCALE wrapper on a grey background.
        return String.format( Locale.US, "<html><head>"
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/onload.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/lib/rangy.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/GtSelection.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/GtRangy.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/localstorage.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/Medias.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/ToggleTopbar.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/hilitor.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/svg.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/tts.js" )
                        + JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/utils.js" )
                        + "</head><body id='BODY_FIXED_LAYOUT' style=';background-color: #808080; margin:0;'>"
                        + "<div id='DIV_TO_SCALE' style='display:block; vertical-align:middle;margin:auto; margin:0'>"
                        + "<table id='TABLE_TO_SCALE' align='center' padding:0; margin:0; style='vertical-align:middle; border-collapse: collapse;'><tr>%s</tr></table>"
                        + "</div>"
                        + "</body></html>",
                htmlPages );
    }
}
