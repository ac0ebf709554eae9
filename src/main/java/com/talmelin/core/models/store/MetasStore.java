/*
 * Map of metadata names to values, filled by MetasStoreDeserializer.
 */
package com.talmelin.core.models.store;

import java.util.HashMap;

public class MetasStore {

    public final HashMap<String, Object> value = new HashMap<>();
}
