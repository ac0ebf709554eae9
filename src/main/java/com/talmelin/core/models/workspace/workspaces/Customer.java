/*
 * Customer contact and address fields, all strings, read from and written to JSON with Gson; keys
 * missing from the JSON leave their fields null.
 */
package com.talmelin.core.models.workspace.workspaces;

import com.google.gson.Gson;

public class Customer {

    public String address;
    public String city;
    public String country;
    public String email;
    public String identity;
    public String phone;
    public String state;
    public String zipcode;

    public static Customer create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Customer.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
