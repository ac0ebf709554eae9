/*
 * Holds no fields; the fixed serialVersionUID of 1 keeps serialization of the expandable list
 * section independent of a computed class identifier.
 */
package com.talmelin.core.config.v3.book;

import java.io.Serializable;

/**
 * Settings of the expandable list layout of the table of contents (ConfigBookToc.list_expandable); it holds no value of its own yet.
 * Serializable, since ConfigBook is deep-cloned by serialization.
 */
public class ConfigBookTocListExpandable implements Serializable
{
    private static final long serialVersionUID = 1L;
}
