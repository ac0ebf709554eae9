/*
 * Generic holder pairing a label with a mutable value, which subclasses fill in their
 * constructors.
 */
package com.talmelin.core.config.v3.base;

import java.io.Serializable;

/**
 * Base of the typed configuration fields: a label and a value of type T. Subclasses read their
 * JSON form in their constructors (see ConfigValueDeserializer) and may override getValue.
 * Serializable, since config objects are deep-cloned by serialization.
 */
public class ConfigValue<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String label;
    /**
     * Protected so subclass constructors can fill it directly, as the list types do with add.
     */
    protected T value;

    /**
     * Leaves value null until setValue or a subclass assigns it.
     */
    public ConfigValue(String label) {
        this.label = label;
    }

    public ConfigValue(String label, T defaultValue) {
        this.label = label;
        this.value = defaultValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T pValue) {
        value = pValue;
    }
}
