package com.zalvaza.sdk.reporter;

/**
 * The DMP's event reporter.
 */
public class EventReporter extends Reporter {
    public EventReporter() {
        super("event");
    }
}
