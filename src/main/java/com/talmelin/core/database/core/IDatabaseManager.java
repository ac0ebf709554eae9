/*
 * Prepares the database through init, given an Android Context.
 */
package com.talmelin.core.database.core;

import android.content.Context;

public interface IDatabaseManager {
    void init(Context context);
}
