/*
 * Response body for the filters call: a plain ArrayList of ConfigFilter entries.
 */
package com.talmelin.core.apis.v2;

import com.talmelin.core.config.v4.app.ConfigFilter;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class APIFiltersResponse extends ArrayList<ConfigFilter> {
}
