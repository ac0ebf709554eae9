package com.talmelin.core.config.v4.app;

/**
 * Generic languages template; it declares no settings yet.
 */
public class ConfigAppLanguages_Generic {}
