package com.talmelin.core.ui.userprofile.events;

/**
 * Empty marker type, posted when the user profile has been changed or reloaded.
 */
public class UserProfileUpdateEvent {
}
