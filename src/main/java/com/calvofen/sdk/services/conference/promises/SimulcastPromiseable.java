/*
 * Asks for the simulcast quality layers listed in requested and resolves a Boolean telling whether
 * the request was accepted. The conference id is read once, at construction. The conference
 * information is read again when the promise runs, and if it is missing the promise rejects with
 * NotInConferenceException. RTS listeners that have a media negotiator go through
 * selectSimulcastLayer, and its result is passed straight through. Everyone else sends the list to
 * the REST simulcast endpoint, and the HTTP status code decides the result.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiSimulcast;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.simulcast.ParticipantQuality;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SimulcastPromiseable extends AbstractPromiseable<Boolean, IRestApiSimulcast>
{
    /**
     * Quality list passed unchanged to whichever path createPromise takes.
     */
    private List<ParticipantQuality> requested = null;
    /**
     * Falls back to an empty string when the information, its conference or its id is null, so the
     * REST call is still made with that value.
     */
    private final String conferenceId;

    public SimulcastPromiseable(ConferenceService conferenceService,
                                MediaDeviceService mediaDeviceService,
                                IRestApiSimulcast restApi,
                                ConferenceInformation information,
                                EventBus eventBus,
                                List<ParticipantQuality> requested)
    {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.conferenceId = Opt.of(information).then(ConferenceInformation::getConference).then(Conference::getId).or("");
        this.requested = requested;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiSimulcast restApi)
    {
        return new Promise<>(solver -> {
            ConferenceInformation information = getInformation();
            if (null == information) {
                solver.reject(new NotInConferenceException());
                return;
            }

            // RTS listeners select the layer through the media negotiator instead of the REST API
            if (Opt.of(information).then(ConferenceInformation::isRtsListener).or(false)
                    && null != getMediaNegotiator())
            {
                getMediaNegotiator()
                        .selectSimulcastLayer(requested)
                        .then(b -> solver.resolve(b))
                        .error(solver::reject);
            }
            else
            {
                HttpHelper.promise(restApi.simulcast(conferenceId,
                            new IRestApiSimulcast.ParticipantExpectedQualityBody(requested)),
                            ServerErrorOrigin.SIMULCAST)
                        .then(answer -> {
                            // A null answer or null response counts as code 400, so the promise
                            // resolves false instead of failing. For example, 204 gives true,
                            // while 302 or 400 give false.
                            int code = Opt.of(answer).then(x -> (Response<?>) x.response)
                                    .then(Response::code).or(400);

                            solver.resolve(code >= 200 && code < 300);
                        })
                        .error(solver::reject);
            }
        });
    }
}
