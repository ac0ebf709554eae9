/*
 * Empty event class with no fields or methods, so its instances carry no data.
 */
package com.talmelin.core.ui.userinputs;

public class AnnotationUpdateEvent {
}
