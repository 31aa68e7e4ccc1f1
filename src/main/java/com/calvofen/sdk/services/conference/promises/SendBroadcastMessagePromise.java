/*
 * Broadcasts a text message to a conference through the messaging endpoint. createPromise rejects
 * when no conference id is set, or when the relevant conference was joined as an RTS listener.
 * Otherwise it sends the message and resolves true when no error comes back.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.json.BroadcastEvent;
import com.calvofen.sdk.network.endpoints.IRestApiMessaging;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

public class SendBroadcastMessagePromise extends AbstractPromiseable<Boolean, IRestApiMessaging> {
    private final String conferenceId;

    private final String message;

    public SendBroadcastMessagePromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiMessaging access, ConferenceInformation informations, EventBus eventBus, String conferenceId, String message) {
        super(parent, mediaDeviceService, access, informations, eventBus);
        this.conferenceId = conferenceId;
        this.message = message;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiMessaging service) {
        return new Promise<>(solver -> {
            if (null == this.conferenceId) {
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            // This check covers the parent's current conference: it applies only while in a
            // conference, and missing information counts as not being a listener.
            if (getParent().isInConference() && (Boolean) Opt.of(getParent().getCurrentConferenceInformation()).then(ConferenceInformation::isRtsListener).or(false)) {
                solver.reject(new IllegalStateException("Not possible when joined as RTS listener"));
                return;
            }

            // A second check for this promise's own information, applied only when it is the same
            // object as the current one, since == compares references.
            if (getInformation() == getParent().getCurrentConferenceInformation() && (Boolean) Opt.of(this.getInformation()).then(ConferenceInformation::isRtsListener).or(false)) {
                solver.reject(new IllegalStateException("Not possible when joined as RTS listener"));
                return;
            }

            // Errors reject unchanged, without the server-error translation used elsewhere, and
            // success resolves true whatever the body holds.
            HttpHelper.enqueue(service.broadcastMessage(this.conferenceId, new BroadcastEvent(this.message)), (response, result, throwable) -> {
                if (null != throwable) {
                    solver.reject(throwable);
                } else {
                    solver.resolve(true);
                }
            });
        });
    }
}
