/*
 * Groups books and distributions; collections holds further GroupStore instances, so groups can
 * nest to any depth.
 */
package com.talmelin.core.models.store;

import java.util.ArrayList;

public class GroupStore {

    public int api_id;

    public String id;

    public ArrayList<BookStore> books;

    public ArrayList<DistributionStore> distributions;

    public ArrayList<GroupStore> collections;

    public String cover;

    public String description;

    public String title;
}
