/*
 * Carries the name of a changed user preference as an immutable string.
 */
package com.talmelin.core.ui.events;

public class UsersPrefChangedEvent
{
    private final String pref;

    public UsersPrefChangedEvent(String inputPref)
    {
        this.pref = inputPref;
    }

    public String getPref()
    {
        return pref;
    }
}
