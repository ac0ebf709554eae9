package com.talmelin.core.ui.userinputs;

/**
 * Click callbacks for the user inputs list, each passing the book id and title.
 */
public interface OnUserInputsInteractionListener {

    void onUserInputsBookmarkClick(String bookId,String title );

    void onUserInputsHighlightClick(String bookId, String title );

    void onUserInputsNoteClick(String bookId, String title );

}
