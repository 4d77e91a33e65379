/*
 * An empty event type with no fields or methods.
 */
package com.evteria.quwen.ui.dialog;

public class MessageEvent {
}
