/*
 * Empty settings holder with only a no-argument constructor and no fields.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppNewProjects {

    public ConfigAppNewProjects() {
    }
}
