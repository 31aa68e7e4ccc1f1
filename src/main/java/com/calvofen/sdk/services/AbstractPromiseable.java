/*
 * Runs one service request as a promise: a subclass implements createPromise(API) and reaches
 * conference state only through the protected helpers, each of which hands the call to the
 * ConferenceService passed in. createPromise() checks that a REST service was given before
 * delegating, so subclasses never see a null api. The helpers keep no state of their own. Locking,
 * media, conference lookup and timeout handling all act on the parent, so the parent must be
 * non-null for any of them to work.
 */
package com.calvofen.sdk.services;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitializedException;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.conference.MediaNegotiator;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One request of a service, with everything it works with: the conference service, the media,
 * the REST service it calls and the conference it is about. createPromise() gives the promise of
 * the request; without a REST service (the SDK not initialized) it is rejected.
 *
 * @param <T>   type of the result
 * @param <API> REST service used
 */
public abstract class AbstractPromiseable<T, API> {
    /**
     * Tagged with the runtime subclass's simple name, so each log line shows which concrete
     * request wrote it.
     */
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private final ConferenceService parent;
    private final MediaDeviceService mediaDeviceService;
    private final API api;
    private final ConferenceInformation information;
    private final EventBus eventBus;

    /**
     * Every argument is stored as given. Only api is checked, and only later, when createPromise()
     * runs.
     */
    public AbstractPromiseable(ConferenceService parent, MediaDeviceService mediaDeviceService, API api,
                               ConferenceInformation information, EventBus eventBus) {
        this.parent = parent;
        this.mediaDeviceService = mediaDeviceService;
        this.api = api;
        this.information = information;
        this.eventBus = eventBus;
    }

    protected abstract Promise<T> createPromise(API api);

    /**
     * The rejection message names the concrete subclass, for example ending in "for
     * SendBroadcastMessagePromise", so the failing request can be told apart.
     */
    public Promise<T> createPromise() {
        if (null == api) {
            return Promise.reject(new CalvofenSDKNotInitializedException("The SDK is not initialized: no REST service for " + getClass().getSimpleName()));
        }
        return createPromise(api);
    }

    protected ConferenceService getParent() {
        return parent;
    }

    protected ConferenceInformation getInformation() {
        return information;
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Returns null both when no media device service was passed and when that service has no
     * media, so callers must check for null.
     */
    protected MediaSDK getMedia() {
        return null != mediaDeviceService ? mediaDeviceService.getMedia() : null;
    }

    protected MediaNegotiator getMediaNegotiator() {
        return parent.getMediaNegotiator();
    }

    protected ConferenceInformation getConferenceInformation(String conferenceId) {
        return parent.getConferenceInformation(conferenceId);
    }

    protected ConferenceInformation createOrSetConferenceWithParams(CreateConferenceResult result) {
        return parent.createOrSetConferenceWithParams(result);
    }

    protected ConferenceInformation createOrSetConferenceWithParams(String conferenceId, String conferenceAlias, String ownerToken) {
        return parent.createOrSetConferenceWithParams(conferenceId, conferenceAlias, ownerToken);
    }

    protected Promise<Conference> joinConference(ConferenceJoinOptions options, ConferenceInformation conferenceInformation) {
        return parent.joinConferenceInternalPackage(options, conferenceInformation);
    }

    /**
     * Both lock helpers act on the parent, so every request built on the same ConferenceService
     * shares one lock state rather than having its own.
     */
    protected void joinLock() {
        parent.joinLock();
    }

    protected void joinUnlock() {
        parent.joinUnlock();
    }

    protected void setCurrentConferenceIfNotInPreviousConference(ConferenceInformation conferenceInformation) {
        parent.setCurrentConferenceIfNotInPreviousConference(conferenceInformation);
    }

    protected void setIsInConference(boolean inConference) {
        parent.setIsInConference(inConference);
    }

    protected Promise<Boolean> closeMedia() {
        return parent.closeMedia();
    }

    protected Promise<Boolean> stopMedia() {
        return parent.stopMedia();
    }

    protected Promise<Boolean> createMediaAnswer(String peerId, OfferDescription description, List<OfferCandidate> candidates, String state) {
        return parent.createMediaAnswer(peerId, description, candidates, state);
    }

    protected void removeTimeoutCallbacks() {
        parent.removeTimeoutCallbacks();
    }

    /**
     * The timeout callbacks are held by the parent. removeTimeoutCallbacks and
     * sendTimeoutCallbacks act on that shared set, not on this request alone.
     */
    protected void sendTimeoutCallbacks() {
        parent.sendTimeoutCallbacks();
    }

    protected void log(String message) {
        logger.d(message);
    }
}
