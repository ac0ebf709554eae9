/*
 * Holds no fields; the fixed serialVersionUID of 1 keeps serialization of the grid section
 * independent of a computed class identifier.
 */
package com.talmelin.core.config.v3.book;

import java.io.Serializable;

/**
 * Settings of the grid layout of the table of contents (ConfigBookToc.grid); it holds no value of its own yet.
 * Serializable, since ConfigBook is deep-cloned by serialization.
 */
public class ConfigBookTocGrid implements Serializable
{
    private static final long serialVersionUID = 1L;
}
