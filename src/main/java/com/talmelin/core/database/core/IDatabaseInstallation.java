/*
 * Stores installations per user and returns them as a String-keyed map. Adds, removals and updates
 * are described by an installer object, and every call takes an Android Context.
 */
package com.talmelin.core.database.core;

import android.content.Context;

import com.talmelin.core.managers.Installation.Installation;
import com.talmelin.core.managers.Installation.Installers.BaseInstaller;

import java.util.HashMap;

@DBInterface(category = "Installation")
public interface IDatabaseInstallation {
    HashMap<String, Installation> getInstallations(Context context, String userId);
    void addInstallation(Context context, BaseInstaller installer);
    void removeInstallation(Context context, BaseInstaller installer);
    void updateInstallation(Context context, BaseInstaller installer);
}
