package com.talmelin.core.models.store;

import java.util.ArrayList;

/**
 * Sharing info listing distribution ids.
 */
public class SharingStore {
    public ArrayList<String> distributions;
}
