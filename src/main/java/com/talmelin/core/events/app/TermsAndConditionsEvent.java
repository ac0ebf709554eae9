/*
 * Marker event with no fields; listeners react to its type alone.
 */
package com.talmelin.core.events.app;

public class TermsAndConditionsEvent {

    public TermsAndConditionsEvent()
    {
    }
}
