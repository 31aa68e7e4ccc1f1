/*
 * Has no calls or state of its own; it only builds on the shared service base with the environment
 * holder it is given.
 */
package com.calvofen.sdk.services;

/**
 * The conference chat service. Messages travel through the command service's broadcasts and
 * reach the application as MessageReceived events; this service has no call of its own.
 */
public class ChatService extends AbstractCalvofenService {

    public ChatService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
    }
}
