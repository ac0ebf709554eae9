/*
 * Defines what a speech engine offers the reader: starting and shutting it down, speaking
 * tokenized items or plain text, pausing, resuming and stopping, moving the reading position by
 * subpage, and setting speech rate, pitch and language.
 */
package com.talmelin.core.managers.tts.engines;

import com.talmelin.core.managers.tts.TTSItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public interface TtsEngine {

    public void goToSubPage(int subpage);

    public void continueAtSubPage(int oldSubPage);

    public HashMap<Locale, HashMap<String,String>> getAvailableLanguages();

    public Locale getLanguage();

    public void init(Object... params);

    public boolean isSpeaking();

    public void pause();

    public void resume();

    public void stop();

    public void destroy();

    public boolean speak(ArrayList<TTSItem> values, boolean savePosition);

    public void speak(String value);

    public boolean setSpeechRate(float rate);

    public boolean setPitch(float pitch);

    public boolean setLanguage(Locale lang);
}
