/*
 * Value type for a media type name with its default and accepted file extensions. Equality and
 * hashing use only the name, so two instances with different extension lists compare equal.
 */
package com.talmelin.core.epub.opf;

import java.util.Arrays;
import java.util.Collection;

public class MediaType {
    
    private final String name;
    private final String defaultExtension;
    private final Collection extensions;

    public MediaType(String name,
                     String defaultExtension) {
        // The default extension becomes the only accepted extension.
        this(name, defaultExtension, new String[]{defaultExtension});
    }

    public MediaType(String name,
                     String defaultExtension,
                     String[] extensions) {
        // Arrays.asList gives a fixed-size list backed by the passed array.
        this(name, defaultExtension, Arrays.asList(extensions));
    }

    public MediaType(String name,
                     String defaultExtension,
                     Collection<String> extensions) {
        this.name = name;
        this.defaultExtension = defaultExtension;
        // The collection is stored as given, without a copy.
        this.extensions = extensions;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof MediaType && name.equals(((MediaType) o).getName()));
    }

    public String getDefaultExtension() {
        return defaultExtension;
    }

    public Collection<String> getExtensions() {
        return extensions;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return name;
    }
}
