/*
 * One text segment to speak, with its type and language, mapped from JSON by Gson.
 */
package com.talmelin.core.managers.tts;

import com.google.gson.annotations.SerializedName;

public class TTSItem {
    @SerializedName("type") public String type;
    @SerializedName("lang") public String lang;
    @SerializedName("text") public String text;
}
