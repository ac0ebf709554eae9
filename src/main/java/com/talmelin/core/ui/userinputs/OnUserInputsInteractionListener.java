package com.talmelin.core.ui.userinputs;

/**
 * Click callbacks for the user inputs list, each passing the page and the id of the clicked item.
 */
public interface OnUserInputsInteractionListener {

    void onUserInputsBookmarkClick(String pageId,String userInputId );

    void onUserInputsHighlightClick(String pageId, String userHighlightId );

    void onUserInputsNoteClick(String pageId, String userNoteId );

}
