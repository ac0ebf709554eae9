package com.talmelin.core.events.shelf;

/**
 * Send when a new license soon to expire is found
 */
public class NewLicenseSoonToExpireEvent {

}
