/*
 * Empty event posted after any TTS setting changes, prompting the settings fragment to replay
 * speech.
 */
package com.talmelin.core.ui.tts;

public class TtsSettingsUpdateEvent {
    public TtsSettingsUpdateEvent() {
        super();
    }
}
