/*
 * Keeps a list of the file presentations running in conferences, updated from the server's
 * started, updated and stopped events. Each event is reposted unchanged on the SDK's bus after the
 * list has changed. A presentation is found by its file id; a started event adds it to the list
 * and a stopped one removes it. When the local user leaves a conference, stopAll builds stopped
 * events for whatever is still running there, so listeners see the same path as a server stop.
 */
package com.calvofen.sdk.services;

import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.json.FileConverted;
import com.calvofen.sdk.json.FilePresentationStarted;
import com.calvofen.sdk.json.FilePresentationStopped;
import com.calvofen.sdk.json.FilePresentationUpdated;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.presentation.PresentationState;
import com.calvofen.sdk.services.presentation.file.FilePresentation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tracks the files presented in the conferences, from the server's file presentation events,
 * and passes each event on to the application.
 */
public class FilePresentationService extends AbstractCalvofenService {

    /**
     * Copy-on-write, so stopAll can iterate while the stopped path removes entries from this same
     * list.
     */
    private final List<FilePresentation> presentations = new CopyOnWriteArrayList<>();

    public FilePresentationService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        // Registered in the constructor, so LEFT status events reach onEvent from the moment the
        // service exists.
        registerEventBus();
    }

    void onInternalServiceEvent(FilePresentationStarted event) {
        FilePresentation presentation = getPresentationInformation(event.fileId);
        presentation.state = PresentationState.STARTED;
        presentation.conferenceId = event.conferenceId;
        presentation.userId = event.participantId;
        presentation.nbPage = event.imageCount;
        presentation.page = event.position;
        // getPresentationInformation may return a new object, so this check keeps a file that is
        // started again from being listed twice.
        if (!presentations.contains(presentation)) presentations.add(presentation);

        getEventBus().post(event);
    }

    void onInternalServiceEvent(FilePresentationUpdated event) {
        // An unknown file id yields a fresh object that is never added to the list, so such an
        // update only reaches listeners.
        FilePresentation presentation = getPresentationInformation(event.fileId);
        presentation.nbPage = event.imageCount;
        presentation.page = event.position;

        getEventBus().post(event);
    }

    void onInternalServiceEvent(FilePresentationStopped event) {
        FilePresentation presentation = getPresentationInformation(event.fileId);
        presentation.state = PresentationState.STOP;
        presentations.remove(presentation);

        getEventBus().post(event);
    }

    /**
     * The result of a file conversion, passed on as it came.
     */
    void onInternalServiceEvent(FileConverted event) {
        getEventBus().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceStatusUpdatedEvent event) {
        if (event.state == ConferenceStatus.LEFT) {
            stopAll(null != event.conference ? event.conference.getId() : "");
        }
    }

    /**
     * Stops every presentation still running in the conference, through the stopped path, so
     * listeners see it.
     */
    void stopAll(String conferenceId) {
        for (FilePresentation presentation : presentations) {
            if (null != conferenceId && conferenceId.equals(presentation.conferenceId)
                    && PresentationState.STARTED.equals(presentation.state)) {
                // The built event carries no page counts; only the ids that the stopped path and
                // its listeners read are filled in.
                FilePresentationStopped stopped = new FilePresentationStopped();
                stopped.conferenceId = presentation.conferenceId;
                stopped.participantId = presentation.userId;
                stopped.fileId = presentation.key;
                onInternalServiceEvent(stopped);
            }
        }
    }

    private FilePresentation getPresentationInformation(String key) {
        for (FilePresentation presentation : presentations) {
            if (null != key && key.equals(presentation.key)) return presentation;
        }
        // The new object is not stored here; each caller decides whether to add it.
        return new FilePresentation(key, "");
    }
}
