/*
 * Gson serializer that turns a local UserInput into its V3 sync JSON. It first writes the fields
 * shared by every input. It then picks a per-type strategy by the input's runtime class. That
 * strategy adds a "type" discriminator to the shared object, may override shared fields, and
 * returns the type-specific "options" object. UserInputV3Converter reads these same "type" values
 * and option keys back.
 */
package com.talmelin.core.apis.v2.synchronization.V3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.utils.ColorUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.apache.commons.lang3.StringEscapeUtils;

public class APISyncUserInputSerializerV3 implements JsonSerializer<UserInput> {
    /**
     * Keyed by exact class and filled once in the static block. Lookups never add to it, so it is
     * only read after class loading.
     */
    private static final HashMap<Type, IUserInputSerializer> mSerializers = new HashMap<>();

    static {
        mSerializers.put(Bookmark.class, new BookmarkSerializer());
        mSerializers.put(Highlight.class, new HighlightSerializer());
        mSerializers.put(Note.class, new NoteSerializer());
        mSerializers.put(Exercise.class, new ExerciseSerializer());
    }

    interface IUserInputSerializer<T> {
        JsonObject serializeOptions(JsonObject json, T o);
    }

    @Override
    public JsonElement serialize(UserInput userInput, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = toBaseJson(userInput);

        // The lookup matches the exact runtime class, not supertypes. An input whose class is not
        // one of the four registered ones is written with only the base fields and no "type" or
        // "options".
        IUserInputSerializer strategy = mSerializers.get(userInput.getClass());
        if (strategy != null) {
            // Strategies write to jsonObject as well as returning options. This is why they run
            // after toBaseJson: their "type" and "deleted" values must land on top of the base
            // fields.
            JsonObject optionsObject = strategy.serializeOptions(jsonObject, userInput);
            // The "options" key is added only when the strategy returns a non-null object.
            if (optionsObject != null) {
                jsonObject.add("options", optionsObject);
            }
        }

        return jsonObject;
    }

    /**
     * Writes the fields every input shares. Every field except pageIndex is added whatever its
     * value.
     */
    private JsonObject toBaseJson(UserInput userInput) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("$created_at", userInput.getCreatedAt());
        jsonObject.addProperty("version", userInput.getVersion());
        jsonObject.addProperty("id", userInput.getId());
        jsonObject.addProperty("userDate", userInput.getUserDate());
        jsonObject.addProperty("userId", userInput.getUserId());
        jsonObject.addProperty("appId", userInput.getAppId());
        jsonObject.addProperty("sharingId", userInput.getSharingId());
        jsonObject.addProperty("pageId", userInput.getPageId());
        jsonObject.addProperty("pageTitle", userInput.getPageTitle());

        // A null pageIndex leaves the key out entirely instead of writing a JSON null.
        if (userInput.getPageIndex() != null) {
            jsonObject.addProperty("pageIndex", userInput.getPageIndex());
        }

        jsonObject.addProperty("contentVersion", userInput.getContentVersion());

        // A strategy may overwrite this value later; the bookmark strategy does.
        jsonObject.addProperty("deleted", userInput.isDeleted());

        return jsonObject;
    }

    static class BookmarkSerializer implements IUserInputSerializer<Bookmark> {
        public JsonObject serializeOptions(JsonObject jsonObject, Bookmark bookmark) {
            jsonObject.addProperty("type", "bookmark");
            // Bookmarks always go out with deleted false. Their deleted state travels instead as
            // options.enabled, which is true for a live bookmark and false for a deleted one.
            // BookmarkV3Converter reads enabled back into deleted.
            jsonObject.addProperty("deleted", false);

            JsonObject options = new JsonObject();
            options.addProperty("enabled", !bookmark.isDeleted());

            return options;
        }
    }

    static class HighlightSerializer implements IUserInputSerializer<Highlight> {
        public JsonObject serializeOptions(JsonObject jsonObject, Highlight highlight) {
            jsonObject.addProperty("type", "highlight");

            JsonObject options = new JsonObject();
            options.addProperty("selectedText", highlight.getSelectedText());

            // Color & serializedData
            options.addProperty("color", ColorUtils.toStringHex(highlight.getColor()));
            // unescapeJava turns Java escape sequences in the stored text into real characters.
            // For example, the two characters backslash and n become one newline.
            options.addProperty("serializedData", StringEscapeUtils.unescapeJava(highlight.getSerializedData()));

            return options;
        }
    }

    static class NoteSerializer implements IUserInputSerializer<Note> {
        @Override
        public JsonObject serializeOptions(JsonObject jsonObject, Note note) {
            jsonObject.addProperty("type", "note");

            JsonObject options = new JsonObject();

            // selected text, Color & serializedData
            options.addProperty("selectedText", note.getSelectedText());
            options.addProperty("color", ColorUtils.toStringHex(note.getColor()));
            options.addProperty("serializedData", StringEscapeUtils.unescapeJava(note.getSerializedData()));

            // note text
            options.addProperty("noteText", note.getText());

            // highlightId
            options.addProperty("highlightId", note.getHighlightId());

            return options;
        }
    }

    static class ExerciseSerializer implements IUserInputSerializer<Exercise> {
        @Override
        public JsonObject serializeOptions(JsonObject jsonObject, Exercise exercise) {
            jsonObject.addProperty("type", "exercise");

            JsonObject options = new JsonObject();
            options.addProperty("exerciseId", exercise.getFid());
            options.addProperty("score", exercise.getScore());
            // Questions are stored as JSON text. Parsing them here embeds them as nested JSON
            // rather than as a quoted string. Text that is not valid JSON makes Gson throw a parse
            // exception, which aborts serialization of the whole input.
            options.add("questions", new JsonParser().parse(exercise.getQuestions()));
            options.addProperty("currentQuestion", exercise.getCurrentQuestion());
            options.addProperty("submitted", exercise.isSubmitted());
            options.addProperty("scoreType", exercise.getScoreType());
            options.addProperty("nbQuestions", exercise.getCountQuestions());
            options.addProperty("scorePerc", exercise.getScorePerc());
            options.addProperty("attemptsRemaining", exercise.getAttemptsRemaining());
            options.addProperty("difficulty", exercise.getDifficulty());

            return options;
        }
    }
}
