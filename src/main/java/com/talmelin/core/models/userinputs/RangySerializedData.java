/*
 * Gson model of a serialized text range: direction, character offsets, color, id, note flag,
 * location and the selected text. Static helpers parse it from JSON, giving null on bad syntax,
 * and build a matching JSON string by hand.
 */
package com.talmelin.core.models.userinputs;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.talmelin.core.utils.HighlightUtils;

public class RangySerializedData {


    //***********************************
    // Attributes
    //***********************************

    @SerializedName("backward")
    public Boolean backward;

    @SerializedName("characterRange")
    public CharacterRange characterRange;

    @SerializedName("color")
    public String color;

    @SerializedName("id")
    public String id;

    @SerializedName("isNote")
    public Boolean isNote;

    @SerializedName("location")
    public String location;

    @SerializedName("text")
    public String text;


    //***********************************
    // Class CharacterRange
    //***********************************

    public class CharacterRange {

        @SerializedName("end")
        public int end;

        @SerializedName("start")
        public int start;
    }


    //***********************************
    // Public Methods
    //***********************************

    public static RangySerializedData fromJS(String serialized) {
        // Differs from fromJson only by the HighlightUtils cleaning step.
        return RangySerializedData.fromJson(HighlightUtils.serializedDataCleaning(serialized));
    }

    public static RangySerializedData fromJson(String withSpaces) {
        Gson g = new Gson();
        try{
            // Gson returns null for null or empty input, and bad syntax is caught below, so
            // callers must handle null.
            return g.fromJson(withSpaces, RangySerializedData.class);
        }
        catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Builds a zero-length range by concatenation; id and text are JSON-escaped, and color is
     * written as a decimal int inside quotes.
     */
    public static String createDataForCompatibility(String id, int color, String text, boolean isNote) {
        // Field order is fixed; location is always empty and the range always runs from 0 to 0.
        String serializedFormat = "{\"characterRange\":{\"start\":0,\"end\":0},\"backward\":false,\"id\":\"";
        serializedFormat += escapeJsonString(id);
        serializedFormat += "\",\"text\":\"";
        serializedFormat += escapeJsonString(text);
        serializedFormat += "\",\"isNote\":";
        // A boolean appends as true or false, unquoted.
        serializedFormat += isNote;
        serializedFormat += ",\"location\":\"\",\"color\":\"";
        // E.g. color -65536 is written as "color":"-65536".
        serializedFormat += color;
        serializedFormat += "\"}";
        return serializedFormat;
    }

    private static String escapeJsonString(String value) {
        // A null value becomes the text null inside quotes, so the JSON holds the string "null".
        if (value == null) {
            return "null";
        }
        // Gson quotes and escapes the value, e.g. a"b becomes "a\"b"; the substring then drops the
        // outer quotes.
        String quoted = new Gson().toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }
}
