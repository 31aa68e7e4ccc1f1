/*
 * Sends one media engine error for the current conference to the server. The exception is given at
 * construction and packed into the request body. The promise rejects when there is no conference
 * id and otherwise follows the single request.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports a media engine error of the current conference to the server.
 */
public class ReportMediaEngineExceptionPromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * This is the exception that is wrapped into a MediaEngineExceptionBody when the request is
     * built.
     */
    private final MediaEngineException exception;

    public ReportMediaEngineExceptionPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access,
                                             ConferenceInformation information, EventBus eventBus, MediaEngineException exception) {
        super(parent, mediaDeviceService, access, information, eventBus);
        this.exception = exception;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess access) {
        ConferenceInformation information = getInformation();
        String conferenceId = null != information ? information.getConference().getId() : null;
        // Only a null id is refused; the request is sent whatever the conference's status is.
        if (null == conferenceId) return Promise.reject(new NotInConferenceException());

        return new Promise<>(solver -> HttpHelper.promise(access.error(conferenceId, new IRestApiConferenceAccess.MediaEngineExceptionBody(exception)), ServerErrorOrigin.REPORT_MEDIA)
                .then(answer -> {
                    // A successful answer resolves true. The body is not read.
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
