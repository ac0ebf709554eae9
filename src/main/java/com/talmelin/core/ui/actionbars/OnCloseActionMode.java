/*
 * Declares one callback that receives the ActionMode.Callback of an action mode being closed.
 */
package com.talmelin.core.ui.actionbars;

import android.view.ActionMode;

public interface OnCloseActionMode
{
	void onCloseActionMode(ActionMode.Callback callback);
}
