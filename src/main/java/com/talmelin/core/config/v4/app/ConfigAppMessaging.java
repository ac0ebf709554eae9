/*
 * Messaging screen settings: a top bar plus colours stored as ARGB ints.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.utils.ColorUtils;

public class ConfigAppMessaging extends ConfigAppViewBase {

    public ConfigAppMessaging() {}

    public ConfigAppTopBar topbar = new ConfigAppTopBar();
    public int actionColor = 0xFF1ABC9C;
    public int conversationsBackgroundColor = 0xFFF7F7F7;


    public final int conversationItemBackgroundColor = 0xFFD8D8D8;
    /**
     * Computed once when the object is built, by asking ColorUtils for a colour that contrasts
     * with the fixed item background.
     */
    public int conversationItemTextColor = ColorUtils.getContrastedColor(  conversationItemBackgroundColor);

}
