/*
 * Prepares the first HTML string in data as a page for PDF display. It inserts the shared reader
 * scripts, the PDF scripts and the font stylesheets into the head, and strips maximum-scale=1 from
 * the text. It then parses the page again with jsoup and gives the body a black background. When a
 * canvasWrapper element exists, that element is hidden, and an element with id hiddenImage, if
 * there is one, is placed just before it at full width. An empty data list throws
 * IndexOutOfBoundsException.
 */
package com.talmelin.core.engines.reader.contentmodifiers;

import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.JavascriptUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PdfHtmlContentConverter implements IContentModifier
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
		// The PDF scripts follow the shared ones and come before the optional reader libraries;
		// GtPdfJS.js is appended after both PDF library files.
		newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/lib/pdf.js" ) );
		newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/lib/pdf.viewer.min.js" ) );
		newData.append( JavascriptUtils.createScriptTagFromSrc( "file:///android_asset/core/js/GtPdfJS.js" ) );

		// The setting is read on each call, so changing it affects the next page built.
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

		// The two base font stylesheets are always added; this accessibility pair is added only
		// when usingFontsAccessibility is true.
		if ( ConfigManager.getInstance().getInternalConfig().usingFontsAccessibility )
		{
			newData.append( "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/lexia_readable/LexieReadable.css\">"
					+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/core/fonts/open_dyslexic/OpenDyslexic.css\">" );
		}

		// replaceAll runs over the whole HTML text, not just the viewport tag, so
		// "width=device-width, maximum-scale=1" becomes "width=device-width". The leading comma is
		// part of the match, so a maximum-scale=1 with no comma before it is left in place.
		String cleanHtml = HtmlUtils.insertHeadData( data.get( 0 ), newData.toString(), HtmlUtils.Position.BEGIN ).replaceAll( ",\\s*maximum-scale=1", "" );

		Document document = Jsoup.parse( cleanHtml );

		// The whole style attribute is overwritten, so any style the body already had is dropped.
		document.body().attr( "style", "background-color: #000000;" );

		Elements wrapper = document.getElementsByClass( "canvasWrapper" );

		// Only the first element with class canvasWrapper is changed; any others keep their style.
		if ( wrapper.size() > 0 )
		{
			// hiddenImage is looked up by id anywhere in the document, not only inside the
			// wrapper.
			Element hiddenImage = document.getElementById( "hiddenImage" );
			Element canvas = wrapper.get( 0 );

			// A semicolon is added to an existing style without a trailing one, so "width:10px"
			// becomes "width:10px;display: none". A missing style
			// gives just "display: none".
			String style = canvas.attributes().get( "style" );
			style = ( style.trim().isEmpty() || style.trim().endsWith( ";" ) ? style : style + ";" ) + "display: none";
			canvas.attributes().put( "style", style );

			if ( hiddenImage != null )
			{
				// With onload removed, its inline handler no longer runs when the image loads.
				hiddenImage.attributes().remove( "onload" );
				// The style is replaced outright with a full-width rule, discarding whatever style
				// the image had.
				hiddenImage.attributes().put( "style", "width: 100%" );
				// The image is inserted as the sibling just before the now hidden wrapper.
				canvas.before( hiddenImage );
			}
		}

		// Turning off pretty printing keeps jsoup from adding line breaks and indentation to the
		// returned HTML.
		document.outputSettings().prettyPrint( false );

		return document.outerHtml();
	}
}
