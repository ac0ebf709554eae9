/*
 * Checks read-aloud in the reader using Robolectric's TextToSpeech shadow. Each test opens the
 * lighthouse book, answers the voice-data check and initialises the engine itself, then plays the
 * page script by answering analyzePage with a fixed analysis or posting bridge messages. The tests
 * check the spoken list, the engine's language and rate, the player's visibility and the book's
 * accessibility settings, including the page turn and reopening with a saved speed. Without voice
 * data the engine must never start.
 */
package com.talmelin.gtreader;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Switch;


import com.google.android.material.slider.Slider;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read aloud in the reader: the device's TextToSpeech (Robolectric's ShadowTextToSpeech records what
 * is spoken and in which language; the test plays the device's part: the voice-data check answer
 * and the engine's init) and the page script's part (tts.js answers analyzePage; the page posts
 * text2speech and rangyInitialized through the JS bridge).
 */
@RunWith(RobolectricTestRunner.class)
public class TtsTest extends ReaderTestSupport {

    /** What tts.js's analyzePage gives for the first chapter of prj-lighthouse (no lang attribute in the book). */
    private static final String CH1_ANALYSIS = "{\"lang\":\"\",\"items\":["
            + "{\"type\":\"text\",\"lang\":\"\",\"text\":\"1.\"},"
            + "{\"type\":\"text\",\"lang\":\"\",\"text\":\"The Lamp\"},"
            + "{\"type\":\"text\",\"lang\":\"\",\"text\":\"Every evening at dusk Elias climbed the one hundred and twelve steps to the lamp room and lit the lantern.\"},"
            + "{\"type\":\"alt\",\"lang\":\"\",\"text\":\"The lamp room at dusk\"},"
            + "{\"type\":\"text\",\"lang\":\"\",\"text\":\"The lamp room at dusk.\"}]}";

    @Test
    public void readAloudSpeaksThePageThenGoesOnWithTheNextPage() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        ReaderActivity reader = openBook(desk, LIGHTHOUSE);
        // Must come right after opening, while the voice-data check is still the next activity
        // started for a result.
        TextToSpeech tts = startVoiceEngine(reader);

        GtWebView page = reader.getReaderNav().getCurrentWebView();
        reader.findViewById(R.id.bottombar_speak).performClick();
        // The exact script text is compared, so changing the options the reader passes to
        // analyzePage means changing this string.
        assertEquals("(function() { return GtTtsEngine.analyzePage({reflow:false,bgColor:'#00a8f3'}); })()",
                shadowOf(page).getLastEvaluatedJavascript());
        // The reader queues one utterance per item, lowercased: The Lamp is spoken as the lamp.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(CH1_ANALYSIS);

        // one utterance a token, in page order, the image's alternative text included (on by default)
        assertEquals(Arrays.asList("1.", "the lamp", "every evening at dusk elias climbed the one hundred and twelve steps to the lamp room and lit the lantern.",
                "the lamp room at dusk", "the lamp room at dusk."), shadowOf(tts).getSpokenTextList());
        // a page without a language is read in the device's language
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());

        // the engine says each utterance starts and ends: the player shows, and the last one turns the page
        waitUntil(() -> "lh-ch2".equals(ReaderEngine.getInstance().getCurrentPageId()), 10000);
        // Still visible after the turn, since reading goes on with the next page.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tts_player).getVisibility());

        // once the next page's script is ready, the reader asks it for its text to go on reading
        GtWebView next = reader.getReaderNav().getCurrentWebView();
        assertEquals("lh-ch2", next.getPageId());
        // The new page's script signals that it is ready; the payload is empty.
        pagePosts(next, "rangyInitialized", null);
        ShadowLooper.idleMainLooper();
        // The failure message is the last script, so a mismatch shows what the reader actually
        // sent.
        assertTrue(shadowOf(next).getLastEvaluatedJavascript(), shadowOf(next).getLastEvaluatedJavascript().contains("GtTtsEngine.analyzePage("));

        // closing the player stops the engine
        reader.findViewById(R.id.tts_close).performClick();
        // Closing must both stop the engine and hide the player.
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(View.GONE, reader.findViewById(R.id.tts_player).getVisibility());
    }

    @Test
    public void speedIsSavedForTheBookAndAppliedWhenTheBookIsOpenedAgain() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        ReaderActivity reader = openBook(desk, LIGHTHOUSE);
        TextToSpeech tts = startVoiceEngine(reader);
        // the stored rate is half the engine's: 0.5 by default, so the engine speaks at 1.0
        assertEquals(100, engineRate(tts));

        // the text made bigger in the accessibility sheet meanwhile is kept when the speed is saved
        makeTextBiggerTwice(reader);
        // Opens the read-aloud settings whose speed buttons follow.
        reader.findViewById(R.id.showSettings).performClick();
        // One step adds 0.25 to the engine rate, from 1.0 to 1.25. The stored rate is half of
        // that, 0.625.
        reader.findViewById(R.id.tts_speed_increment).performClick();
        assertEquals(125, engineRate(tts));
        assertEquals(0.625, AccessibilityManager.getInstance().getBookAccessibility("prj-lighthouse").getSpeechRate().doubleValue(), 1e-6);
        // Two bigger-text taps from 100 give 120, which saving the speed must not overwrite.
        assertEquals(120, AccessibilityManager.getInstance().getFontSize("prj-lighthouse"));

        // at the top of the range the button does nothing more
        reader.findViewById(R.id.tts_speed_increment).performClick();
        reader.findViewById(R.id.tts_speed_increment).performClick();
        assertEquals(150, engineRate(tts));

        // closed and opened again: the new engine starts at the saved speed, and the slider shows it
        readerController.pause().stop().destroy();
        // A new reader asks for the voice-data check again, so a new engine has to be started.
        reader = openBook(desk, LIGHTHOUSE);
        TextToSpeech again = startVoiceEngine(reader);
        assertEquals(150, engineRate(again));
        // The slider shows the engine rate, 1.5, not the stored half of it.
        assertEquals(1.5f, ((Slider) reader.findViewById(R.id.tts_speed_seekbar)).getValue(), 1e-6);
    }

    @Test
    public void imageTextsAreSkippedOnceSwitchedOffAndTextsThePageSendsAreSpokenAlone() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        ReaderActivity reader = openBook(desk, LIGHTHOUSE);
        TextToSpeech tts = startVoiceEngine(reader);

        // the text made bigger in the accessibility sheet meanwhile is kept when the switch is saved
        int size = AccessibilityManager.getInstance().getFontSize("prj-lighthouse");
        // Each tap adds 10 to the font size, so the book's size rises by 20.
        makeTextBiggerTwice(reader);
        reader.findViewById(R.id.showSettings).performClick();
        ((Switch) reader.findViewById(R.id.read_alt_text)).setChecked(false);
        // Switching off is saved at once, while the settings are still open.
        assertFalse(AccessibilityManager.getInstance().getBookAccessibility("prj-lighthouse").getReadAltMediaEnabled());
        assertEquals(size + 20, AccessibilityManager.getInstance().getFontSize("prj-lighthouse"));

        GtWebView page = reader.getReaderNav().getCurrentWebView();
        reader.findViewById(R.id.bottombar_speak).performClick();
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(CH1_ANALYSIS);
        // The alt item differs from the caption text only by its final period. The two checks
        // together separate a skipped alt text from a spoken caption.
        assertFalse(shadowOf(tts).getSpokenTextList().contains("the lamp room at dusk"));
        assertTrue(shadowOf(tts).getSpokenTextList().contains("the lamp room at dusk."));
        // Runs pending main-looper work from the utterances before the player is closed.
        ShadowLooper.idleMainLooper();
        reader.findViewById(R.id.tts_close).performClick();

        // a text the page asks to speak (tts.js speak: text2speech {text}) is spoken alone, without the player
        pagePosts(page, "text2speech", new JSONObject().put("text", "Rock, keep away"));
        // Spoken lowercased like the page's items, and awaited because it arrives through the
        // bridge.
        waitUntil(() -> "rock, keep away".equals(shadowOf(tts).getLastSpokenText()), 5000);
        // Such a text plays without the player showing.
        assertEquals(View.GONE, reader.findViewById(R.id.tts_player).getVisibility());
    }

    @Test
    public void withoutVoiceDataOnTheDeviceReadAloudIsTurnedOff() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        ReaderActivity reader = openBook(desk, LIGHTHOUSE);
        // The speak button shows until the voice-data answer comes back.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bottombar_speak).getVisibility());

        ShadowActivity.IntentForResult check = shadowOf(reader).getNextStartedActivityForResult();
        // Answers the reader's voice-data check with a failure.
        shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());

        // no voice-data installer on the device either: the speak button goes, and no engine is started
        assertEquals(View.GONE, reader.findViewById(R.id.bottombar_speak).getVisibility());
        // No TextToSpeech instance was ever created in this test.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** Two taps on the accessibility sheet's bigger-text button, then the sheet is closed. */
    private static void makeTextBiggerTwice(ReaderActivity reader) throws Exception {
        // Each tap raises the book's font size by 10, seen in the tests as 100 to 120 and as size
        // + 20.
        View sheet = openSheet(reader);
        sheet.findViewById(R.id.accessibility_fontsize_big_view).performClick();
        sheet.findViewById(R.id.accessibility_fontsize_big_view).performClick();
        sheet.findViewById(R.id.accessibility_close).performClick();
    }

    /** The reader asked the system whether voice data is installed; the system says it is, and the engine binds. */
    private static TextToSpeech startVoiceEngine(ReaderActivity reader) {
        // The check must be the reader's next activity started for a result, and its action is
        // asserted before answering.
        ShadowActivity.IntentForResult check = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        // The engine exists only after the PASS answer. onInit with SUCCESS then plays the
        // system's part, and idling runs the reader's response to it.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        return tts;
    }

    /** The speech rate the app set on the engine, in percent (TextToSpeech keeps it in its parameters). */
    private static int engineRate(TextToSpeech tts) {
        // mParams is TextToSpeech's private parameter bundle, read by reflection.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        // When the key holds an int, getFloat returns its default, which getInt supplies. Either
        // way, a rate of 1.25 reads as 125.
        return Math.round(params.getFloat(TextToSpeech.Engine.KEY_PARAM_RATE, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE)));
    }
}
