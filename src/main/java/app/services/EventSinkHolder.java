/*
 * Holds one EventSink, created when the class is first initialized.
 */
package app.services;

import core.EventSink;

public abstract class EventSinkHolder {
	public static final EventSink instance = new EventSink();
}
