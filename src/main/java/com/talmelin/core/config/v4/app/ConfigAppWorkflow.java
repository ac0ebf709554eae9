/*
 * A list of strings under its own type name, with no behavior beyond ArrayList.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigAppWorkflow extends ArrayList<String> {
}
