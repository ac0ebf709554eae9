/*
 * Empty settings holder for the sidebar position, kept serializable so the enclosing book config
 * can be cloned.
 */
package com.talmelin.core.config.v3.book;

import java.io.Serializable;

/**
 * Settings of the position of the sidebar (ConfigBookSidebar.position); it holds no value of its own yet.
 * Serializable, since ConfigBook is deep-cloned by serialization.
 */
public class ConfigSideBarPosition implements Serializable
{
    /**
     * Fixed, so serialized copies stay readable after the class gains fields.
     */
    private static final long serialVersionUID = 1L;
}
