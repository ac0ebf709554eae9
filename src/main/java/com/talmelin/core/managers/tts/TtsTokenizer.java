/*
 * Splits the text to be spoken into numbered tokens with character offsets, and highlights those
 * tokens in TtsManager's WebView through JavaScript calls. start either makes one token per
 * TTSItem, or breaks a string into sentences and then at punctuation. Either way it fills a list
 * and an id map and marks the first token as highlighted. Highlight and column queries are
 * Runnables posted to a main-thread Handler, because WebView scripts must be evaluated on the UI
 * thread. highlightedId keeps the last shown id so that stop and hideLastHighlight can hide it.
 */
package com.talmelin.core.managers.tts;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TtsTokenizer {

    /**
     * Asks the page script for the first token of a column, passing the current token count, and
     * hands the integer result to the listener.
     */
    private class FirstTokenByColumnTask implements Runnable {
        final FirstTokenByColumnListener listener;
        final int column;

        FirstTokenByColumnTask(FirstTokenByColumnListener listener, int column) {
            this.listener = listener;
            this.column = column;
        }

        @Override
        public void run() {
            // tokens.size() is read when the task runs on the main thread, not when
            // getFirstTokenByColumn was called.
            String funcToExec = String.format("GtTtsEngine.getFirstToken(%d,%d)", tokens.size(), column);
            ValueCallback<String> callback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    if (listener != null) {
                        // evaluateJavascript delivers the result as a JSON string, so a null
                        // script result arrives as the text "null" and becomes 0; any other result
                        // is parsed as an int.
                        listener.onColumnsInfo(result.equals("null") ? 0 : Integer.parseInt(result));
                    }
                    Log.d("TTS", result);
                }
            };
            TtsManager.getInstance().getContext().evaluateJavascript(funcToExec, callback);
        }
    }

    private class HideHighlightTask implements Runnable {
        private final String highlightId;

        HideHighlightTask(String id) {
            this.highlightId = id;
        }

        public void run() {
            TtsManager.getInstance().getContext()
                    .evaluateJavascript(String.format("javascript:GtTtsEngine.highlight(%s,false)", new Object[]{this.highlightId}), null);
        }
    }

    /**
     * The token is looked up when the task is created, on the caller's thread; for an unknown id
     * it is null and the task does nothing.
     */
    private class ShowHighlightTask implements Runnable {
        final TextToken token;

        public ShowHighlightTask(String id) {
            this.token = getTokenById(id);
        }

        @Override
        public void run() {
            if (token == null) {
                return;
            }

            TtsManager.getInstance().getContext()
                    .evaluateJavascript(String.format("javascript:GtTtsEngine.highlight(%s,true)", new Object[] {this.token.getId()}), null);
        }
    }

    private static final TtsTokenizer INSTANCE = new TtsTokenizer();

    public static final String TTS_HIGHLIGHT_ID = "ttsHighlight";

    /**
     * Every WebView call goes through this handler so that it runs on the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ArrayList tokens = new ArrayList();
    /**
     * Same tokens keyed by string id; a repeated id replaces the earlier map entry, while the list
     * keeps both.
     */
    private final HashMap tokensById = new HashMap();
    /**
     * Holds the last id given to showHighlight, or the first token after start; clearTokens sets
     * it to null, but hiding a highlight does not.
     */
    private String highlightedId = null;


    public interface FirstTokenByColumnListener {
        void onColumnsInfo(int column);
    }

    public class TextToken {
        private final String id;
        private final int end;
        private final int start;
        private final String text;
        private final String type;
        private final String language;

        public TextToken(String id, String type, String text, int start, int end, String language) {
            this.id = id;
            this.type = type;
            this.text = text;
            this.start = start;
            this.end = end;
            this.language = language;
        }

        public int getEnd() {
            return this.end;
        }

        public String getFilteredText() {
            return this.text.replace("\n", "");
        }

        public String getId() {
            return this.id;
        }

        public String getLanguage() {
                return this.language;
            }

        public int getStart() {
            return this.start;
        }

        public String getText() {
            return this.text;
        }

        public String getType() {
            return this.type;
        }
    }

    public static TtsTokenizer getInstance() {
        return INSTANCE;
    }

    /**
     * add Text to be played by the TtsManager and tagged accordingly
     *
     * @param index index of the token, used as its id
     * @param type type of the token
     * @param text string
     */
    public void addText(Integer index, String type, String text, int start, int end, String language) {
        // The Integer index becomes the string id, so getTokenById expects its decimal form, e.g.
        // index 3 is looked up as "3".
        TextToken token = new TextToken(index.toString(), type, text, start, end, language);

        tokens.add(token);
        tokensById.put(token.getId(), token);

    }

    public void getFirstTokenByColumn(FirstTokenByColumnListener listener, int column) {
        mainHandler.post(new FirstTokenByColumnTask(listener, column));
    }

    public TextToken getTokenById(String id) {
        return (TextToken) tokensById.get(id);
    }

    /**
     * @return the current list of TextToken contained in the currently loaded page
     * @see TtsTokenizer.TextToken
     */
    public ArrayList<TextToken> getTokens() {
        // Returns the live list, so a later start or clear also empties what callers hold.
        return this.tokens;
    }

    public void hideHighlight(String highlightId) {
        Log.d("TTS", "hideHighlight " + highlightId);
        mainHandler.post(new HideHighlightTask(highlightId));
    }

    public void hideLastHighlight() {
        Log.d("TTS", "hideLastHighlight " + highlightedId);
        if (highlightedId != null)
            hideHighlight(highlightedId);
    }

    public boolean isFirstText(String id) {
        // With no tokens, isFirstText is false but isLastText is true.
        return !tokens.isEmpty() && ((TextToken) tokens.get(0)).getId().equals(id);
    }

    public boolean isLastText(String id) {
        return tokens.isEmpty() || ((TextToken) tokens.get(tokens.size() - 1)).getId().equals(id);
    }

    public void showHighlight(String hightlightId) {
        Log.d("TTS", "showHighlight " + hightlightId);
        // Recorded before the task is posted, so stop and hideLastHighlight see it right away.
        this.highlightedId = hightlightId;
        mainHandler.post(new ShowHighlightTask(hightlightId));
    }

    /**
     * builds one token per given item, numbered from 0
     */
    public void start(ArrayList<TTSItem> items) {
        clearTokens();
        Integer iTok = 0;
        int start = 0;
        for (TTSItem item : items) {
            // Offsets continue from item to item: items "Hi " and "there" give token 0 at [0,3)
            // and token 1 at [3,8).
            addText(iTok, item.type, item.text, start, start + item.text.length(), item.lang);
            iTok = iTok + 1;
            start = start + item.text.length();
        }
        highlightedId = tokens.size() > 0 ? ((TextToken)tokens.get(0)).getId() : null;
    }

    /**
     * builds the tokens by splitting the given contents into sentences and sentence parts
     */
    public void start(String contents) {

        clearTokens();

        // Sentence boundaries follow US rules whatever the language of the text.
        BreakIterator boundary = BreakIterator.getSentenceInstance(Locale.US);
        boundary.setText(contents);

        int iTok = 0;

        int start = boundary.first();
        for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
            // Token ids carry on from the previous sentence, and offsets are counted from the
            // start of contents.
            iTok = addSentenceTokens(iTok, start, contents.substring(start, end));
        }

        highlightedId = tokens.size() > 0 ? ((TextToken)tokens.get(0)).getId() : null;
    }

    /**
     * hides the current highlight and returns its id
     */
    public String stop() {
        Log.d("TtsTokenizer", "Stop " + highlightedId);
        // The id is returned, but highlightedId keeps its value, so hideLastHighlight would hide
        // the same id again.
        String tmp = highlightedId;

        if (highlightedId != null)
            hideHighlight(highlightedId);

        return tmp;
    }

    private void clearTokens() {
        highlightedId = null;
        tokens.clear();
        tokensById.clear();
    }

    // splits a sentence after each ',', '.', ':' or ';' and returns the next token index
    private int addSentenceTokens(int count, int start, String sentence) {
        // For example, the sentence "Hello, world." at offset 0 yields "Hello," at [0,6) and "
        // world." at [6,13), and the method returns count + 2.
        int currentStart = 0;

        for (int idx = 0; idx < sentence.length(); idx++) {
            char sentChar = sentence.charAt(idx);
            if (sentChar == ',' || sentChar == '.' || sentChar == ':' || sentChar == ';') {
                addText(count, "text", sentence.substring(currentStart, idx + 1), start + currentStart,
                        start + idx + 1, "");
                currentStart = idx + 1;
                count++;
            }
        }

        // The remainder becomes a token only if it has at least two characters, so the trailing
        // space of the sentence "Hi. " is dropped.
        if (currentStart < sentence.length() - 1) {
            addText(count, "text", sentence.substring(currentStart), start + currentStart,
                    start + sentence.length(), "");
            count++;
        }

        return count;
    }
}
