/*
 * Parses a JSON page-break report from the reader's web view into a display label, and exposes the
 * raw first break id, page id and sub page. The constructor does all the work: it decodes the JSON
 * with Gson, then, if a book is open, resolves the first break id to a name. Depending on
 * configuration and count, it then appends the last break's name. The getters only read the parsed
 * result, with fallbacks for absent fields.
 */
package com.talmelin.core.ui.events;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.ui.reader.GtWebView;

public class CurrentBreakPageEvent
{
    private String pageBreak;
    private CurrentPageBreakResponse pageBreakResponse;
    private GtWebView webView;

    public CurrentBreakPageEvent(GtWebView webView, String inputPageBreak)
    {
        try
        {
            this.webView = webView;

            pageBreakResponse = new Gson().fromJson(inputPageBreak, CurrentPageBreakResponse.class);
            // Set before the book check so that getPageBreak returns an empty label, not null,
            // when no book is open; it stays null only if parsing throws.
            pageBreak = "";

            if(ReaderEngine.getInstance().getBook() == null)
            {
                return;
            }

            if(pageBreakResponse != null && pageBreakResponse.firstPageBreak != null && !pageBreakResponse.firstPageBreak.isEmpty())
            {
                pageBreak = ReaderEngine.getInstance().getBook().getPageBreakNameById(pageBreakResponse.firstPageBreak);
                
                // Append the last page break unless only the first one is displayed
                if(!ConfigManager.getInstance().getInternalConfig().displayOnlyFirstBreakPage)
                {
                    // A missing count is treated as no extra breaks; only JSON syntax errors are
                    // caught below.
                    if (pageBreakResponse.count != null && pageBreakResponse.count > 0)
                    {
                        if(!pageBreak.isEmpty())
                        {
                            // A count of 1 joins the two breaks as a pair and larger counts join
                            // them as a range, e.g. first A and last B give "A, B" for count 1 and
                            // "A-B" for count 3.
                            pageBreak += pageBreakResponse.count == 1 ? ", " : "-";
                        }
        
                        pageBreak += ReaderEngine.getInstance().getBook().getPageBreakNameById(pageBreakResponse.lastPageBreak);
                    }
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            // On malformed JSON the event keeps a null label and a null response, so the id
            // getters fall back to empty strings and getSubPage falls back to -1.
            Log.d("CurrentBreakPageEvent", "JsonSyntaxException "+ e.getMessage() + "\n\t" + inputPageBreak);
        }
    }

    public String getPageBreak()
    {
        return pageBreak;
    }

    public String getPageBreakId()
    {
        return pageBreakResponse!= null && pageBreakResponse.firstPageBreak != null ? pageBreakResponse.firstPageBreak : "";
    }

    public String getPageId()
    {
        return pageBreakResponse != null && pageBreakResponse.pageId != null ? pageBreakResponse.pageId : "";
    }

    public int getSubPage()
    {
        return pageBreakResponse != null && pageBreakResponse.subPage != null ? pageBreakResponse.subPage : -1;
    }

    public GtWebView getView()
    {
        return webView;
    }

    class CurrentPageBreakResponse
    {
        @SerializedName(value = "firstPageBreak")
        public String firstPageBreak;

        @SerializedName(value = "lastPageBreak")
        public String lastPageBreak;

        @SerializedName(value = "pageId")
        public String pageId;

        @SerializedName(value = "subPage")
        public Integer subPage;

        @SerializedName(value = "count")
        public Integer count;
    }
}
