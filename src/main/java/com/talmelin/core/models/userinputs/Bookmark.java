/*
 * Bookmark user input whose id comes from the user and page.
 */
package com.talmelin.core.models.userinputs;

import com.talmelin.core.managers.userinputs.UserInputsManager;

public class Bookmark extends UserInput {

    //***********************************
    // Constructor
    //***********************************

    public Bookmark() {
        super("bookmark");
    }


    //***********************************
    // Public Methods
    //***********************************
    public void computeId() {
        // Needs userId and pageId set first; until this runs, the id is the random one from
        // UserInput.
        setId(UserInputsManager.computeId(getUserId(), getPageId()));
    }
}
