/*
 * Base for the serializable config objects, carrying the schema version and the paths where config
 * JSON is looked for.
 */
package com.talmelin.core.config.v3.book;

public class Config implements java.io.Serializable
{
    public final static String CONFIG_BOOK_PATH = "config.json";
    public final static String DEFAULT_CORE_CONFIG_BOOK_PATH = "core/config/default_config_book.json";
    public final static String DEFAULT_CONFIG_BOOK_PATH = "default_config_book.json";
    // config version.
    public Integer version;

    /**
     * Unboxes version, so it throws NullPointerException if version was never set.
     */
    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }
}
