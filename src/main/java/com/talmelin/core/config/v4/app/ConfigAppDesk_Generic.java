/*
 * Generic template settings for the desk screen, with no fields of their own.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppDesk_Generic {}
