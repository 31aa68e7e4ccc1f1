/*
 * Base for error events: every subclass shares the ERROR_EVENT type and a toString that names the
 * concrete class with its message.
 */
package com.calvofen.sdk.events;

import com.calvofen.sdk.json.EventNames;

/**
 * An event reporting a failure, described by its message.
 */
public class ErrorEvent extends BaseEvent {
    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getType() {
        return EventNames.ERROR_EVENT;
    }

    @Override
    public String toString() {
        // getSimpleName makes a subclass print under its own name, for example
        // CameraSwitchErrorEvent{message=...}.
        return getClass().getSimpleName() + "{message=" + message + '}';
    }
}
