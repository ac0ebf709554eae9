/*
 * Finds where named anchors sit in a rendered book page and picks the anchor nearest the reader's
 * position. retrieveAnchorsPositions collects anchor names from the book, passes them to the
 * page's getAnchorsPositions script, and parses the returned offsets into AnchorPos values. It
 * sorts them with CompareAnchors and then calls the listener. getNearestAnchor walks a GtWebView's
 * stored anchor positions and stops early, so it relies on that list being in CompareAnchors
 * order.
 */
package com.talmelin.core.ui.reader;

import android.graphics.Point;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.models.book.v1.ContentLink;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorUtils {

    /**
     * Pairs an anchor name with its offset. In reflow mode, getNearestAnchor treats x as the
     * sub-page index.
     */
    public static class AnchorPos {
        public final String key;
        public final Point pos;

        public AnchorPos(String key, Point pos) {
            this.key = key;
            this.pos = pos;
        }
    }

    public interface AnchorsListener {
        void onSuccess(ArrayList<AnchorPos> anchors);
        void onError();
    }

    /**
     * Orders by x, then by y. For example, (1,50) comes before (2,0), and (1,10) comes before
     * (1,50).
     */
    public static final Comparator<AnchorPos> CompareAnchors = (a1, a2) -> {
        if (a1.pos.x < a2.pos.x)
            return -1;
        if (a1.pos.x > a2.pos.x)
            return 1;

        return a1.pos.y - a2.pos.y;
    };

    public static String getNearestAnchor(GtWebView webView) {
        if (webView == null) {
            return null;
        }

        // Converts scroll pixels to density-independent units so they match the anchor offsets.
        // For example, scrollY 900 at density 3 gives 300.
        float realTopPosition = (float) webView.getScrollY() / webView.getActivity().getBaseContext().getResources().getDisplayMetrics().density;

        AnchorPos nearestAnchorPos = null;
        for (AnchorPos anchorPos : webView.getAnchorsPositions()) {
            if (webView.isReflowModeRendition()) {
                // Anchors on a later sub-page end the search, so the result is the last anchor on
                // the current sub-page or an earlier one.
                if (anchorPos.pos.x > webView.getSubPage()) {
                    break;
                }
                // Keeps an anchor only if it lies strictly later in (x, y) order than the current
                // pick. On sorted input, the last anchor that is not past the sub-page wins.
                if (nearestAnchorPos != null && !(anchorPos.pos.x > nearestAnchorPos.pos.x || (anchorPos.pos.x == nearestAnchorPos.pos.x && anchorPos.pos.y > nearestAnchorPos.pos.y)))
                    continue;
            } else {
                // In scrolled mode the search stops at the first anchor below the top edge. With
                // anchors at y 0, 120 and 400 and a top of 300, the result is the anchor at 120.
                if (anchorPos.pos.y > realTopPosition) {
                    break;
                }
                if (anchorPos.pos.y > realTopPosition) {
                    continue;
                }
            }
                nearestAnchorPos = anchorPos;
        }

        // Null when no anchor qualifies, for example when every anchor is below the top edge.
        if (nearestAnchorPos == null) {
            return null;
        }

        return nearestAnchorPos.key;
    }

    public static void retrieveAnchorsPositions(GtWebView webView, AnchorsListener listener) {

        Content content = webView.getContent();

        // Missing content or a missing book reports an error. The listener is optional everywhere
        // in this method.
        if (content == null) {
            if (listener != null)
                listener.onError();
            return;
        }
        Book book = ReaderEngine.getInstance().getBook();
        if (book == null) {
            if (listener != null)
                listener.onError();
            return;
        }

        // A JavaScript array literal is built by hand, for example ["a","b"].
        String anchorsArg = "[";

        if (book.getFormat() == Book.BookFormat.EPUB3) {
            // For EPUB3, the anchors come from the book's list for this content's page.
            for (Content contentAnchor : book.getAnchorsFromPage(UrlUtils.extractPageFromUrl(content.getLocalPath()))) {
                String anchor = UrlUtils.extractAnchorFromUrl(contentAnchor.getLocalPath());
                anchorsArg = appendAnchor(anchor, anchorsArg);
            }
        } else {
            List<ContentLink> links = content.getLinks();
            if (links.size() > 0) {
                for (ContentLink link : links) {
                    // Other formats use the content's links, with any '#' removed.
                    String anchor = link.anchor.replace("#", "");
                    anchorsArg = appendAnchor(anchor, anchorsArg);
                }
            }
        }
        anchorsArg += "]";

        // With no anchors, the script call is skipped and an empty list is reported as success.
        if (!anchorsArg.equals("[]")) {

            // The boolean is formatted as true or false, which the script reads as a literal.
            String javaScriptRequest = String.format("getAnchorsPositions(%s, %s)", anchorsArg, webView.isReflowModeRendition());
            webView.evaluateJavascript(javaScriptRequest, value -> {

                try {
                    JSONArray anchors = new JSONArray(value);
                    ArrayList<AnchorPos> anchorsPositions = new ArrayList<>();
                    for (int i = 0; i < anchors.length(); ++i) {
                        JSONObject anchor = anchors.getJSONObject(i);
                        // Offsets arrive as doubles and are truncated, so 12.7 becomes 12.
                        int anchorX = (int) anchor.getJSONObject("offset").getDouble("x");
                        int anchorY = (int) anchor.getJSONObject("offset").getDouble("y");
                        anchorsPositions.add(new AnchorPos(anchor.getString("anchor"), new Point(anchorX, anchorY)));
                    }

                    // Sorting here is what allows getNearestAnchor to break at the first anchor
                    // past the position.
                    Collections.sort(anchorsPositions, CompareAnchors);

                    if (listener != null)
                        listener.onSuccess(anchorsPositions);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onError();
                }
            });
        } else {
            if (listener != null)
                listener.onSuccess(new ArrayList<>());
        }
    }

    /**
     * Skips null anchors, puts a comma before every anchor after the first, strips '#', and wraps
     * the name in double quotes. For example, appending a to "[" gives ["a", and then appending #b
     * gives ["a","b".
     */
    private static String appendAnchor(String anchor, String anchorsArg) {
        if (anchor != null) {
            if (!anchorsArg.equals("[")) {
                anchorsArg += ",";
            }
            anchor = anchor.replace("#", "");
            anchorsArg += "\"" + anchor + "\"";
        }
        return anchorsArg;
    }

}
