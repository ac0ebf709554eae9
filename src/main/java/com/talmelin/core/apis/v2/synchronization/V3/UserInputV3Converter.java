/*
 * Turns V3 sync-response inputs back into local UserInput models. convert chooses a per-type
 * converter from the string "type". Each converter creates the model and first calls initUserInput
 * to copy the shared fields. It then copies its own fields from options. Field names and value
 * forms mirror what APISyncUserInputSerializerV3 writes.
 */
package com.talmelin.core.apis.v2.synchronization.V3;

import com.google.gson.Gson;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.utils.ColorUtils;

import java.util.HashMap;

public class UserInputV3Converter {
    /**
     * Keyed by the same "type" strings the serializer writes, and only read after the static block
     * fills it.
     */
    private static final HashMap<String, IUserInputV3Converter> mConverters = new HashMap<>();

    static {
        mConverters.put("bookmark", new BookmarkV3Converter());
        mConverters.put("highlight", new HighlightV3Converter());
        mConverters.put("note", new NoteV3Converter());
        mConverters.put("exercise", new ExerciseV3Converter());
    }

    private interface IUserInputV3Converter<T extends UserInput> {
        T toUserInput(UserInputV3 userInputV3);
    }

    /**
     * Returns null when type is null or is not one of the four registered strings, so callers must
     * be ready to skip null results.
     */
    public static UserInput convert(UserInputV3 userInput) {
        IUserInputV3Converter converter = mConverters.get(userInput.type);
        UserInput convertedUserInput = null;

        if (converter != null) {
            convertedUserInput = converter.toUserInput(userInput);
        }

        return convertedUserInput;
    }

    /**
     * Copies the fields shared by all types onto an already created model. Type converters call it
     * before setting their own fields, so any field they set afterwards, such as a bookmark's
     * deleted state, wins.
     */
    public static void initUserInput(UserInput input, UserInputV3 userInputV3) {
        input.setId(userInputV3.id);

        input.setAppId(userInputV3.appId);
        input.setSharingId(userInputV3.sharingId);
        input.setPageId(userInputV3.pageId);
        input.setPageTitle(userInputV3.pageTitle);

        input.setVersion(userInputV3.version);
        input.setContentVersion(userInputV3.contentVersion);

        input.setCreatedAt(userInputV3.$created_at);
        input.setUpdatedAt(userInputV3.$updated_at);
        // A fractional userDate is cut down to its whole part, so 1500.9 becomes 1500. A missing
        // userDate becomes 0.
        input.setUserDate(userInputV3.userDate != null ? userInputV3.userDate.longValue() : 0);

        // When the declared type is Object, Gson reads a JSON number as a Double, which is why the
        // numeric branch casts to Double.
        if (userInputV3.deleted instanceof Boolean) {
            input.setDeleted((Boolean) userInputV3.deleted);
        } else {
            // Numeric form: only exactly 1 counts as deleted
            input.setDeleted(((Double) userInputV3.deleted).doubleValue() == 1.0);
        }

        input.setPageIndex(userInputV3.pageIndex);
    }

    static class BookmarkV3Converter implements IUserInputV3Converter<Bookmark> {
        public Bookmark toUserInput(UserInputV3 userInputV3) {
            Bookmark bookmark = new Bookmark();
            initUserInput(bookmark, userInputV3);

            // enabled
            bookmark.setDeleted(!userInputV3.options.enabled);

            return bookmark;
        }
    }

    static class ExerciseV3Converter implements IUserInputV3Converter<Exercise> {
        public Exercise toUserInput(UserInputV3 userInputV3) {
            Exercise exercise = new Exercise(2);
            initUserInput(exercise, userInputV3);

            // exerciseId, score & questions
            exercise.setFid(userInputV3.options.exerciseId);
            exercise.setScore(userInputV3.options.score);
            // options.questions arrives as a parsed JSON tree. Gson turns it back into the JSON
            // text that Exercise stores, reversing the parse done in the serializer.
            exercise.setQuestions(new Gson().toJson(userInputV3.options.questions));

            // current Question
            exercise.setCurrentQuestion(userInputV3.options.currentQuestion);

            // submitted
            if (userInputV3.options.submitted instanceof Boolean) {
                exercise.setSubmitted((Boolean) userInputV3.options.submitted);
            } else {
                // Numeric form: only exactly 1 counts as submitted
                exercise.setSubmitted(((Double) userInputV3.options.submitted).doubleValue() == 1.0);
            }

            // scoreType & scorePerc
            exercise.setScoreType(userInputV3.options.scoreType);
            exercise.setScorePerc(userInputV3.options.scorePerc);

            // nbQuestions, attemptsRemaining & difficulty
            if (userInputV3.options.nbQuestions != null) {
                exercise.setCountQuestions(userInputV3.options.nbQuestions);
            }
            exercise.setAttemptsRemaining(userInputV3.options.attemptsRemaining);
            exercise.setDifficulty(userInputV3.options.difficulty);

            return exercise;
        }
    }

    static class HighlightV3Converter implements IUserInputV3Converter<Highlight> {
        public Highlight toUserInput(UserInputV3 userInputV3) {
            Highlight highlight = new Highlight();
            initUserInput(highlight, userInputV3);

            // selectedText
            highlight.setSelectedText(userInputV3.options.selectedText);

            // color
            highlight.setColor(ColorUtils.parse(userInputV3.options.color));

            // serializedData
            highlight.setSerializedData(userInputV3.options.serializedData);

            return highlight;
        }
    }

    static class NoteV3Converter implements IUserInputV3Converter<Note> {
        public Note toUserInput(UserInputV3 userInputV3) {
            Note note = new Note();
            initUserInput(note, userInputV3);

            // selectedText
            note.setSelectedText(userInputV3.options.selectedText);

            // color
            note.setColor(ColorUtils.parse(userInputV3.options.color));

            // serializedData
            note.setSerializedData(userInputV3.options.serializedData);

            // note text
            note.setText(userInputV3.options.noteText);

            // highlightId
            note.setHighlightId(userInputV3.options.highlightId);

            return note;
        }
    }
}
