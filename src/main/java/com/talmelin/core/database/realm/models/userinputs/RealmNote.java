/*
 * Stores a note in Realm: its text, the selected passage, a cfi string, a color and serialized
 * data, linked to a RealmUserInput for ids and sync state.
 */
package com.talmelin.core.database.realm.models.userinputs;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * Realm note model
 */
@RealmClass
public class RealmNote extends RealmObject {

	private RealmUserInput userInput;
	/**
	 * Realm names the column after this field, text, even though the accessors are getNoteText and
	 * setNoteText, so queries must use "text".
	 */
	private String text;
	private String cfi;
	private String selectedText;
	/**
	 * highlightId is a plain string, not a Realm link, so Realm does not update or clear it when a
	 * highlight changes or is removed.
	 */
	private String highlightId;
	private int color;
	private String serializedData;

	public String getCfi() {
		return cfi;
	}

	public int getColor() {
		return color;
	}

	public String getHighlightId() {
		return highlightId;
	}

	public String getNoteText() {
		return text;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public String getSerializedData() {
		return serializedData;
	}

	public RealmUserInput getUserInput() {
		return userInput;
	}

	public void setCfi(String cfi) {
		this.cfi = cfi;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setHighlightId(String highlightId) {
		this.highlightId = highlightId;
	}

	public void setNoteText(String text) {
		this.text = text;
	}

	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	public void setSerializedData(String serializedData) {
		this.serializedData = serializedData;
	}

	public void setUserInput(RealmUserInput value) {
		userInput = value;
	}
}
