/*
 * Turns raw socket notifications into events on the process-wide default EventBus. Socket state
 * changes are posted directly. Named socket events go through dispatch: errors become error
 * events, and text frames are decoded by EventsFactory and sorted by their type string in
 * handleMessage. Presentation events are handed to the file or video presentation services instead
 * of being posted, and conference messages are checked against the current conference id. Any
 * exception raised along the way, including an unknown name or type, is caught in dispatch and
 * only printed, so nothing is posted for that frame.
 */
package com.calvofen.sdk.services;

import com.google.gson.Gson;
import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.events.BaseEvent;
import com.calvofen.sdk.events.error.SocketErrorCommsEvent;
import com.calvofen.sdk.events.sdk.MessageReceived;
import com.calvofen.sdk.events.sdk.MessageReceivedInWrongConference;
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent;
import com.calvofen.sdk.factories.EventsFactory;
import com.calvofen.sdk.json.BroadcastEvent;
import com.calvofen.sdk.json.ConferenceMessageReceived;
import com.calvofen.sdk.json.ConferenceStats;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.FileConverted;
import com.calvofen.sdk.json.FilePresentationStarted;
import com.calvofen.sdk.json.FilePresentationStopped;
import com.calvofen.sdk.json.FilePresentationUpdated;
import com.calvofen.sdk.json.InterfaceEvent;
import com.calvofen.sdk.json.VideoPresentationPaused;
import com.calvofen.sdk.json.VideoPresentationPlay;
import com.calvofen.sdk.json.VideoPresentationSeek;
import com.calvofen.sdk.json.VideoPresentationStarted;
import com.calvofen.sdk.json.VideoPresentationStopped;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

public class CalvofenDispatcher {

    /**
     * Tagged with the simple class name; the two calls in dispatch log only the event name or a
     * fixed note, never the payload.
     */
    private final static CalvofenLogger Logger = new CalvofenLogger(CalvofenDispatcher.class.getSimpleName());

    /**
     * Set once in the static initializer to the default bus, so every post here reaches the same
     * subscribers as EventBus.getDefault() elsewhere.
     */
    private static EventBus eventBus;

    static {
        eventBus = EventBus.getDefault();
    }

    /**
     * Posts the state change straight to the bus with no decoding, and unlike the string overload
     * it has no try/catch around it.
     */
    public static void dispatch(WebSocketState state) {
        eventBus.post(new SocketStateChangeCommsEvent(state));
    }

    /**
     * A null result from a handler means the frame was consumed by a service or could not be
     * decoded or typed, so nothing is posted; any other result is posted on the default bus.
     */
    public static void dispatch(String eventName, String data) {
        // the payload may carry tokens, only the event name is logged
        Logger.d("dispatch: " + eventName);
        try {
            InterfaceEvent event;
            switch (eventName) {
                case "SOCKET_ERROR":
                    event = handleError(data);
                    break;
                case "SOCKET_TEXT":
                    event = handleMessage(data);
                    break;
                default:
                    // This lands in the catch below, so an unrecognised name leaves only a printed
                    // stack trace.
                    throw new IllegalStateException("Unknown event type");
            }

            if (null != event) {
                eventBus.post(event);
            } else {
                Logger.d("dispatch: event internally managed");
            }
        } catch (Exception e) {
            // Every exception stops here, so decode failures, unknown types and failed casts never
            // reach the caller of dispatch and no event is posted for them.
            e.printStackTrace();
        }
    }

    private static BaseEvent handleError(String data) {
        return new SocketErrorCommsEvent(data);
    }

    /**
     * Returns null for frames routed to a service or that could not be decoded, a replacement
     * object for conference messages, stats and broadcasts, and the decoded event itself for each
     * type listed with a bare break.
     */
    private static InterfaceEvent handleMessage(String data) {
        Event event = EventsFactory.decode(data);
        InterfaceEvent e = event;
        // Opt calls getType only on a non-null decode; a null event or a null type ends handling
        // with nothing posted.
        String type = Opt.of(event).then(Event::getType).orNull();
        if (null == e || null == type)
            return null;

        switch (type) {
            case "FilePresentationUpdated":
            case "FileConvertedEvent":
            case "FilePresentationStarted":
            case "FilePresentationStopped":
                handleFilePresentation(event);
                // The event was handed to the file presentation service, and setting e to null
                // stops dispatch from posting it.
                e = null;
                break;

            case "ConferenceMessageReceived":
                e = handleConferenceMessage((ConferenceMessageReceived) event);
                break;

            case "VideoForwardedChanged":
                e = event;
                break;

            case "ConferenceStats":
                // Parsed again from the raw frame with Gson instead of reusing the decoded object,
                // so subscribers receive a ConferenceStats instance.
                e = new Gson().fromJson(data, ConferenceStats.class);
                break;

            case "BroadcastEvent":
                e = handleBroadcast((BroadcastEvent) event);
                break;

            case "VideoPresentationStarted":
            case "VideoPresentationStopped":
            case "VideoPresentationPause":
            case "VideoPresentationPlay":
            case "VideoPresentationSeek":
                handleVideoPresentation(event);
                // The video presentation service posts the event itself in its
                // onInternalServiceEvent overloads, so null prevents a second post.
                e = null;
                break;

            case "PeerConnectionStatusUpdatedEvent":
            case "ConferenceCreatedNotification":
            case "ConferenceStatusNotification":
            case "ConferenceEndedNotification":
            case "ParticipantJoinedNotification":
            case "ParticipantLeftNotification":
                // From here on, each type that ends in a bare break leaves e as the decoded event,
                // which is then posted unchanged.
                break;

            case "ParticipantAdded":
            case "ParticipantUpdated":
                break;
            case "WhisperInvitationReceivedEvent":
            case "WhisperAcceptedEvent":
            case "WhisperDeclinedEvent":
            case "WhisperLeftEvent":
                break;

            case "ActiveSpeakerChangeEvent":
                break;

            case "ParticipantSwitched":
            case "OwnParticipantSwitched":
                break;
            case "DvcsMetricEvent":
                break;
            case "ConferenceStatusUpdated":
                break;
            case "RenegociationEnded":
                break;
            case "OfferCreated":
                break;
            case "OwnConferenceCreatedEvent":
                break;
            case "InvitationReceivedEvent":
                break;
            case "ProfileUpdatedEvent":
            case "ContactsAddedEvent":
            case "OwnContactRemovedEvent":
            case "UserInvited":
            case "OwnUserInvitedEvent":
            case "OwnExternalInvitationsSentEvent":
            case "UpdateToken":
                break;

            case "RecordingStatusUpdated":
            case "FileSharedEvent":
            case "FileDeletedEvent":
                break;

            case "QualityIndicators":
                break;
            case "QualityUpdated":
                break;

            case "ActiveParticipantsEvent":
                break;

            case "ConferenceDestroyedPush":
                break;

            case "ParticipantKicked":
                break;

            case "ConferenceEndedEvent":
            case "RtsStatusUpdated":
                break;


            default:
                // A type missing from the list throws; dispatch catches it, so the frame is
                // dropped and only the stack trace is printed.
                throw new IllegalStateException("Unknown type of event");
        }
        return e;
    }

    /**
     * Compares the current conference id with the message's to choose between MessageReceived and
     * MessageReceivedInWrongConference. The inner message is also decoded, and a video
     * presentation type is routed to the video service and yields null whatever the conference.
     * Example: with current id c1, a plain-text message for c2 that does not decode gives
     * MessageReceivedInWrongConference, and the same text for c1 gives MessageReceived.
     */
    private static InterfaceEvent handleConferenceMessage(ConferenceMessageReceived received) {
        String id = CalvofenSDK.conference().getConferenceId();
        // A null current id counts as a mismatch.
        boolean valid = null != id ? id.equals(received.conferenceId) : false;
        Event event = EventsFactory.decode(received.message);
        if (null == event) {
            if (valid)
                return new MessageReceived(received.userId, received.conferenceId, received.message);
        } else {
            switch (event.getType()) {
                case "VideoPresentationStarted":
                case "VideoPresentationStopped":
                case "VideoPresentationPause":
                case "VideoPresentationPlay":
                case "VideoPresentationSeek":
                    handleVideoPresentation(event);
                    return null;
            }

            if (valid)
                return new MessageReceived(received.userId, received.conferenceId, received.message);
            else
                return new MessageReceivedInWrongConference(received.userId, received.conferenceId, received.message);
        }

        // Reached only when the inner message did not decode and the conference did not match.
        return new MessageReceivedInWrongConference(received.userId, received.conferenceId, received.message);
    }

    /**
     * Casts by type string; a type with no matching case falls out of the switch and does nothing.
     */
    private static void handleFilePresentation(Event event) {
        FilePresentationService filePresentation = CalvofenSDK.filePresentation();

        switch (event.getType()) {
            case "FilePresentationStarted":
                filePresentation.onInternalServiceEvent((FilePresentationStarted) event);
                return;
            case "FilePresentationStopped":
                filePresentation.onInternalServiceEvent((FilePresentationStopped) event);
                return;
            case "FilePresentationUpdated":
                filePresentation.onInternalServiceEvent((FilePresentationUpdated) event);
                return;
            case "FileConvertedEvent":
                filePresentation.onInternalServiceEvent((FileConverted) event);
                return;
        }

    }

    private static void handleVideoPresentation(Event event) {
        VideoPresentationService service = CalvofenSDK.videoPresentation();

        switch (event.getType()) {
            case "VideoPresentationStarted":
                service.onInternalServiceEvent((VideoPresentationStarted) event);
                return;
            case "VideoPresentationStopped":
                service.onInternalServiceEvent((VideoPresentationStopped) event);
                return;
            case "VideoPresentationPause":
                service.onInternalServiceEvent((VideoPresentationPaused) event);
                return;
            case "VideoPresentationPlay":
                service.onInternalServiceEvent((VideoPresentationPlay) event);
                return;
            case "VideoPresentationSeek":
                service.onInternalServiceEvent((VideoPresentationSeek) event);
                return;
        }
    }

    /**
     * A broadcast carries a second encoded event. Only TypingDetection is returned to be posted;
     * any other inner type throws into the catch in dispatch.
     */
    private static InterfaceEvent handleBroadcast(BroadcastEvent event) {
        Event decodedEvent = EventsFactory.decode(event.message);

        switch (decodedEvent.getType()) {
            case "TypingDetection":
                return decodedEvent;
            default:
                throw new IllegalStateException("Unknown broadcast type event");
        }
    }
}
