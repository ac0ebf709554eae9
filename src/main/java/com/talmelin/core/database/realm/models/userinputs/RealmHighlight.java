/*
 * Stores a text highlight in Realm: the selected text, a cfi string, an int color and a
 * serialized-data string, linked to a RealmUserInput for ids and sync state.
 */
package com.talmelin.core.database.realm.models.userinputs;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * Realm highlight model
 */
@RealmClass
public class RealmHighlight extends RealmObject {

	private RealmUserInput userInput;
	private String selectedText;
	private String cfi;
	/**
	 * color is a primitive int, so a highlight whose color was never set reads back as 0 rather
	 * than null.
	 */
	private int color;
	private String serializedData;

	public String getCfi() {
		return cfi;
	}

	public int getColor() {
		return color;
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
