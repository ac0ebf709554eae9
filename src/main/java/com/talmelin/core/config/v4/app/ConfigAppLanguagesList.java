/*
 * Named list of language strings, produced from JSON by the deserializer below.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigAppLanguagesList extends ArrayList<String> {

}
