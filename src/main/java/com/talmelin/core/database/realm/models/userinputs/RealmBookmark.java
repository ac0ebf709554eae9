/*
 * Records a bookmark purely as a link to a RealmUserInput, which carries its ids, page and sync
 * data.
 */
package com.talmelin.core.database.realm.models.userinputs;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * Bookmark model
 */
@RealmClass
public class RealmBookmark extends RealmObject {

	private RealmUserInput userInput;

	public RealmUserInput getUserInput() {
		return userInput;
	}

	public void setUserInput(RealmUserInput value) {
		userInput = value;
	}
}
