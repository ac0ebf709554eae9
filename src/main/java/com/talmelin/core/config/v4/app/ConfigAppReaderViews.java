/*
 * Reader template container with no fields of its own.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppReaderViews {

}
