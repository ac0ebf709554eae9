/*
 * Gson-mapped result that holds a language and its list of TTSItem segments.
 */
package com.talmelin.core.managers.tts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TtsAnalyzeResult {
    @SerializedName("lang") public String lang;
    @SerializedName("items") public ArrayList<TTSItem> items;
}
