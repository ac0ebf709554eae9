/*
 * Holds no fields; the explicit serialVersionUID pins its stream identity rather than letting the
 * JVM derive one from the class shape.
 */
package com.talmelin.core.config.v3.book;

import java.io.Serializable;

/**
 * Settings of the search section of the book config (ConfigBook.search); it holds no value of its own yet.
 * Serializable, since ConfigBook is deep-cloned by serialization.
 */
public class ConfigBookSearch implements Serializable
{
    private static final long serialVersionUID = 1L;
}
