/*
 * Gson serializer that turns one user input (a bookmark, highlight, note or exercise) into a flat
 * JSON object. serialize first writes the shared fields through addBaseFields. It then picks one
 * branch by instanceof, and that branch adds a type tag and its own fields. Exercises choose the
 * quizz or quizz2 layout from their version number, and each layout writes a different set of
 * keys.
 */
package com.talmelin.core.apis.v1.synchronization;

import android.util.Log;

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

	private void addBaseFields(JsonObject json, UserInputV2 userInput) {
		json.addProperty("id", userInput.getId());
		json.addProperty("userDate", userInput.getDate());
		json.addProperty("pageId", userInput.getPageId());
		json.addProperty("sharingId", userInput.getSharingId());
		json.addProperty("moduleVersion", userInput.getModuleVersion());
		// deleted is sent as the number 1 or 0, not as a JSON boolean.
		json.addProperty("deleted", userInput.isDeleted() ? 1 : 0);

		// path repeats the page id, so the same value goes out under both pageId and path.
		json.addProperty("path", userInput.getPageId());
	}

	private void addQuizzFields(JsonObject json, ExerciseV2 exercise) {
		json.addProperty("type", "quizz");

		json.addProperty("fid", exercise.getFid());
		json.addProperty("score", exercise.getScore());
		json.addProperty("questions", exercise.getQuestions());
		json.addProperty("nbQuestions", exercise.getCountQuestions());
		json.addProperty("attemptsRemaining", exercise.getAttemptsRemaining());
		json.addProperty("difficulty", exercise.getDifficulty());
		json.addProperty("title", exercise.getTitle());
	}

	private void addQuizz2Fields(JsonObject json, ExerciseV2 exercise) {
		json.addProperty("type", "quizz2");

		json.addProperty("fid", exercise.getFid());
		json.addProperty("score", exercise.getScore());
		json.addProperty("questions", exercise.getQuestions());
		json.addProperty("currentQuestion", exercise.getCurrentQuestion());
		json.addProperty("submitted", exercise.isSubmitted());
		json.addProperty("scoreType", exercise.getScoreType());
	}

	@Override
	public JsonElement serialize(UserInputV2 src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject object = new JsonObject();

		addBaseFields(object, src);

		// The first matching instanceof wins. An input that is none of the four types gets only
		// the base fields and no type property.
		if (src instanceof BookmarkV2) {
			addBookmarkFields(object, ((BookmarkV2) src));
		} else if (src instanceof HighlightV2) {
			addHighlightFields(object, ((HighlightV2) src));
		} else if (src instanceof NoteV2) {
			addNoteFields(object, ((NoteV2) src));
		} else if (src instanceof ExerciseV2) {
			addExerciseFields(object, ((ExerciseV2) src));
		}

		return object;
	}

	private void addBookmarkFields(JsonObject json, BookmarkV2 src) {
		json.addProperty("type", "bookmark");
	}

	private void addHighlightFields(JsonObject json, HighlightV2 src) {
		// Logs the raw serialized data at debug level for every highlight serialized.
		Log.d("serializeHighlight", "serializeHighlight:\n" + src.getSerializedData());

		json.addProperty("type", "highlight");

		json.addProperty("content", src.getText());
		json.addProperty("isNote", src.isNote());

		// The color is sent as a hex string
		final String colorHex = ColorUtils.toStringHex(src.getColor());

		json.addProperty("color", colorHex);
		// unescapeJava turns Java escape sequences in the stored data back into real characters;
		// for example, a backslash followed by n becomes a newline.
		json.addProperty("serialization", StringEscapeUtils.unescapeJava(src.getSerializedData()));
	}

	private void addNoteFields(JsonObject json, NoteV2 src) {
		json.addProperty("type", "note");

		json.addProperty("text", src.getText());

		JsonObject highlight = new JsonObject();
		// The note points to its highlight through a nested object holding the highlight id under
		// the key $ref, not through a plain id field.
		highlight.addProperty("$ref", src.getHighlightId());
		json.add("highlight", highlight);
	}

	private void addExerciseFields(JsonObject json, ExerciseV2 src) {
		// Versions other than 1 or 2 add no exercise fields and no type property.
		if (src.getVersion() == 1) {
			addQuizzFields(json, src);
		} else if (src.getVersion() == 2) {
			addQuizz2Fields(json, src);
		}
	}

}
