/*
 * Wraps the one generic template setting used for the assignments views.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppAssignmentsViews {
    public final ConfigAppAssignments_Generic generic = new ConfigAppAssignments_Generic();
}
