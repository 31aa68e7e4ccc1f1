/*
 * Creates a conference through the REST conference endpoint and turns the server reply into local
 * conference state. The constructor stores the alias, metadata and params, and sets the H264 codec
 * when the params carry no "videoCodec" entry. createPromise posts a CREATING status event and
 * builds the request. When the session is already open it returns the creation promise directly;
 * otherwise it returns a promise that opens the session first and then forwards the creation
 * result. internalCreate handles the HTTP callback: a failure closes media, posts ERROR and
 * rejects, while success marks the conference CREATED and resolves with the raw result.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.promise.solve.ThenVoid;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.json.CreateConferenceParams;
import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;
import com.calvofen.sdk.media.video.VideoCodecs;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

public class CreateConferencePromiseable extends AbstractPromiseable<CreateConferenceResult, IRestApiConferenceAccess> {
    private String conferenceAlias;

    private MetadataHolder metadata;

    private ParamsHolder params = new ParamsHolder();

    private SessionService sessionService;

    public CreateConferencePromiseable(ConferenceService parent,
                                       MediaDeviceService mediaDeviceService,
                                       SessionService sessionService,
                                       IRestApiConferenceAccess access,
                                       ConferenceInformation informations,
                                       EventBus eventBus,
                                       String conferenceAlias,
                                       MetadataHolder metadata,
                                       ParamsHolder params) {
        super(parent, mediaDeviceService, access, informations, eventBus);
        this.conferenceAlias = conferenceAlias;
        this.metadata = metadata;
        // A null params argument is replaced by an empty ParamsHolder, so the build() and
        // setVideoCodec calls below never see null; the value from the field initializer is always
        // overwritten here.
        this.params = Opt.of(params).or(new ParamsHolder());
        this.sessionService = sessionService;
        // The default codec applies only when the key is absent, so a codec chosen by the caller
        // is kept.
        if (!this.params.build().containsKey("videoCodec")) {
            this.params.setVideoCodec(VideoCodecs.H264.codec);
        }
    }

    /**
     * Maps the CreateConferenceResult from the inherited no-argument createPromise() to the
     * Conference held by the information for result.conferenceId; any creation error rejects this
     * promise unchanged.
     */
    public Promise<Conference> createConferencePromise() {
        return new Promise<>(solver -> {
            createPromise().then(result -> {
                solver.resolve(getConferenceInformation(result.conferenceId).getConference());
            }).error(solver::reject);
        });
    }

    @Override
    protected Promise<CreateConferenceResult> createPromise(IRestApiConferenceAccess access) {
        Promise<CreateConferenceResult> promise = new Promise<>(solver -> {
            // The CREATING event is keyed only by the alias because no conference id exists yet,
            // and it is posted before the request is sent.
            getEventBus().post(new ConferenceStatusUpdatedEvent(conferenceAlias, ConferenceStatus.CREATING));

            log("Attempting to create conference alias:=" + conferenceAlias);

            // lets create the request object
            CreateConferenceParams createParams = (new CreateConferenceParams())
                    .setMetadataHolder(metadata)
                    .setParamsHolder(params);

            // The alias is optional; with null the request goes out without one.
            if (null != conferenceAlias) {
                createParams.setConferenceAlias(conferenceAlias);
            }

            //do the request with the configuration previously done
            internalCreate(createParams, solver, access);

        });

        // An open session needs no extra step, so the creation promise is handed back as is.
        if (sessionService.isOpen()) {
            return promise;
        }

        // The session is opened first, and the ThenPromise step returns the creation promise so
        // its CreateConferenceResult reaches the ThenVoid step; a failure to open or to create
        // both end in solver::reject.
        return new Promise<>(solver -> {
            sessionService.open()
                    .then((ThenPromise<Boolean, Object>) openSucceedResult -> promise)
                    .then((ThenVoid<CreateConferenceResult>) solver::resolve)
                    .error(solver::reject);
        });
    }

    private void internalCreate(CreateConferenceParams createParams,
                                Solver<CreateConferenceResult> solver, IRestApiConferenceAccess access) {

        HttpHelper.enqueue(access.create(createParams), (response, result, throwable) -> {
            //the two outcomes can't happen at the same time. So we have the throwable being used as a holder
            if (null == result && null == throwable) {
                // A reply with neither body nor error is turned into an exception so it takes the
                // error branch instead of dereferencing a null result in the success branch.
                throwable = new NullPointerException("Conference Creation error, server " +
                        "returned a null body");
            }

            if (null != throwable) {
                throwable.printStackTrace();
                final ConferenceStatusUpdatedEvent conferenceStatusUpdatedEvent = new ConferenceStatusUpdatedEvent(
                        createParams.alias, ConferenceStatus.ERROR);

                // media clean up
                setIsInConference(false);
                // throwable may be reassigned above, so it is not effectively final; this copy
                // lets the lambda below capture it.
                final Throwable originalThrowable = throwable;

                // The ERROR event and the rejection happen only after closeMedia resolves; if
                // closing fails, the promise is rejected with the closeMedia error, and neither
                // the ERROR event nor the server error is delivered.
                closeMedia()
                        .then(result1 -> {
                            getEventBus().post(conferenceStatusUpdatedEvent);

                            log("Error while create conference : creation process part");
                            solver.reject(HttpHelper.manageThrowableOrServerError(originalThrowable, ServerErrorOrigin.CREATE));
                        })
                        .error(solver::reject);
            } else {
                // clean status before anything else
                final ConferenceInformation conferenceInformation =
                        createOrSetConferenceWithParams(result);

                // set the state for the conference -> created
                conferenceInformation.setConferenceState(ConferenceStatus.CREATED);
                conferenceInformation.setConferenceType(LocalConferenceType.CONFERENCE);

                // publish a "building object"
                Conference conference = conferenceInformation.getConference();
                // This event is posted before setConferenceId is called below.
                getEventBus().post(new ConferenceStatusUpdatedEvent(conference, conference.getState()));

                log("internalCreate onNext: join with := " + result.conferenceId + " " +
                        result.conferenceAlias);

                // id
                conferenceInformation.getConference().setConferenceId(result.conferenceId);

                log("now conference is " + conferenceInformation.getConference().getId());

                //notify the views etc
                solver.resolve(result);
            }
        });
    }
}
