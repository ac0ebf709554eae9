/*
 * Home item of the reader top bar; its mode string defaults to BACK.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppReaderTopBarItemHome {

    public ConfigAppReaderTopBarItemHome() {

    }

    public String mode ="BACK" ;
}
