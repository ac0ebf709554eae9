/*
 * Gson serializer that flattens any UserInputV2 into one JSON object for synchronisation.
 * serialize first writes the fields every input shares, then picks the subtype with an instanceof
 * chain and adds that subtype's fields and its "type" tag. For exercises, the version number
 * selects one of two quiz layouts. An input that matches no branch, or an exercise whose version
 * is neither 1 nor 2, is written with the shared fields only and no "type" key.
 */
package com.talmelin.core.apis.v2.synchro;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talmelin.core.models.userinputs.V2.BookmarkV2;
import com.talmelin.core.models.userinputs.V2.ExerciseV2;
import com.talmelin.core.models.userinputs.V2.HighlightV2;
import com.talmelin.core.models.userinputs.V2.NoteV2;
import com.talmelin.core.models.userinputs.V2.UserInputV2;
import com.talmelin.core.utils.ColorUtils;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringEscapeUtils;

public class APISyncUserInputSerializer implements JsonSerializer<UserInputV2> {

    /**
     * Calls getters on pUserInput directly, so a null input throws NullPointerException here.
     */
    private void addBaseProperties(JsonObject jsonObject, @NonNull UserInputV2 pUserInput) {
        jsonObject.addProperty("id", pUserInput.getId());
        jsonObject.addProperty("userDate", pUserInput.getDate());
        jsonObject.addProperty("pageId", pUserInput.getPageId());
        jsonObject.addProperty("sharingId", pUserInput.getSharingId());
        jsonObject.addProperty("moduleVersion", pUserInput.getModuleVersion());
        // The deleted flag is sent as the integer 1 or 0, not as a JSON boolean.
        jsonObject.addProperty("deleted", pUserInput.isDeleted() ? 1 : 0);
        // path carries the same page id as pageId.
        jsonObject.addProperty("path", pUserInput.getPageId());
    }

    /**
     * Version 1 layout, tagged "quizz", which sends the question count, remaining attempts,
     * difficulty and title.
     */
    private void addQuizV1Properties(JsonObject jsonObject, @NonNull ExerciseV2 exercise) {
        jsonObject.addProperty("type", "quizz");
        jsonObject.addProperty("fid", exercise.getFid());
        jsonObject.addProperty("score", exercise.getScore());
        jsonObject.addProperty("questions", exercise.getQuestions());
        jsonObject.addProperty("nbQuestions", exercise.getCountQuestions());
        jsonObject.addProperty("attemptsRemaining", exercise.getAttemptsRemaining());
        jsonObject.addProperty("difficulty", exercise.getDifficulty());
        jsonObject.addProperty("title", exercise.getTitle());
    }

    /**
     * Version 2 layout, tagged "quizz2", which drops those four fields and sends the current
     * question, a submitted boolean and the score type.
     */
    private void addQuizV2Properties(JsonObject jsonObject, @NonNull ExerciseV2 exercise) {
        jsonObject.addProperty("type", "quizz2");
        jsonObject.addProperty("fid", exercise.getFid());
        jsonObject.addProperty("score", exercise.getScore());
        jsonObject.addProperty("questions", exercise.getQuestions());
        jsonObject.addProperty("currentQuestion", exercise.getCurrentQuestion());
        jsonObject.addProperty("submitted", exercise.isSubmitted());
        jsonObject.addProperty("scoreType", exercise.getScoreType());
    }

    /**
     * The instanceof checks run in a fixed order and the first match wins, so if one of these
     * subtypes extended another, the earlier branch would take it.
     */
    @Override
    public JsonElement serialize(UserInputV2 userInput,
                                 final Type type,
                                 final JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        addBaseProperties(jsonObject, userInput);

        if (userInput instanceof BookmarkV2) {
            addBookmarkProperties(jsonObject, (BookmarkV2) userInput);
        } else if (userInput instanceof HighlightV2) {
            addHighlightProperties(jsonObject, (HighlightV2) userInput);
        } else if (userInput instanceof NoteV2) {
            addNoteProperties(jsonObject, (NoteV2) userInput);
        } else if (userInput instanceof ExerciseV2) {
            addExerciseProperties(jsonObject, (ExerciseV2) userInput);
        }

        return jsonObject;
    }

    /**
     * A bookmark needs nothing beyond the shared fields and its tag.
     */
    private void addBookmarkProperties(JsonObject jsonObject, @NonNull BookmarkV2 pBookmark) {
        jsonObject.addProperty("type", "bookmark");
    }

    /**
     * Logs the raw serialized data at debug level before writing it.
     */
    private void addHighlightProperties(JsonObject jsonObject, @NonNull HighlightV2 pHighlight) {
        Log.d("serializeHighlight", "serializeHighlight:\n" + pHighlight.getSerializedData());
        jsonObject.addProperty("type", "highlight");
        jsonObject.addProperty("content", pHighlight.getText());
        jsonObject.addProperty("isNote", pHighlight.isNote());
        // The color is turned into a hex string by ColorUtils rather than sent as a number.
        jsonObject.addProperty("color", ColorUtils.toStringHex(pHighlight.getColor()));
        // unescapeJava turns Java escape sequences in the stored data, such as a backslash
        // followed by n, into the real characters; Gson then applies its own JSON escaping once
        // when the object is written.
        jsonObject.addProperty("serialization", StringEscapeUtils.unescapeJava(pHighlight.getSerializedData()));
    }

    /**
     * Links the note to its highlight through a nested object whose "$ref" holds the highlight id,
     * instead of inlining the highlight.
     */
    private void addNoteProperties(JsonObject jsonObject, @NonNull NoteV2 note) {
        jsonObject.addProperty("type", "note");
        jsonObject.addProperty("text", note.getText());

        JsonObject json = new JsonObject();
        json.addProperty("$ref", note.getHighlightId());
        jsonObject.add("highlight", json);
    }

    private void addExerciseProperties(JsonObject jsonObject, @NonNull ExerciseV2 pExercise) {
        // Only versions 1 and 2 are handled; any other value adds no exercise fields.
        if (pExercise.getVersion() == 1)
            addQuizV1Properties(jsonObject, pExercise);
        else if (pExercise.getVersion() == 2)
            addQuizV2Properties(jsonObject, pExercise);
    }
}
