/*
 * Holds one content entry's id; BookStore keeps a list of these.
 */
package com.talmelin.core.models.store;

public class ContentStore {

    public String id;
}
