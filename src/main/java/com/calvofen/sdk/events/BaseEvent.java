package com.calvofen.sdk.events;

import com.calvofen.sdk.json.InterfaceEvent;

/**
 * Base of the events the SDK builds itself, as opposed to the ones decoded from the websocket.
 */
public abstract class BaseEvent implements InterfaceEvent {
}
