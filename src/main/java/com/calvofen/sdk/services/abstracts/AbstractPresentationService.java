/*
 * Base for presentation services whose request promises are settled by server events rather than
 * by HTTP answers. createPromise rejects at once when there is no REST service or no current
 * conference; otherwise it hands the solver to the subclass call. That call typically sends the
 * request and parks the solver with consumeInternalCall. The event handler later releases every
 * parked solver with tryUnlock. The waiting lists belong to the subclass and are guarded by
 * synchronizing on each list itself.
 */
package com.calvofen.sdk.services.abstracts;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitializedException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.services.AbstractCalvofenService;
import com.calvofen.sdk.services.SdkEnvironmentHolder;
import com.calvofen.sdk.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

/**
 * Base of the presentation services. A request's promise is resolved by the event the server
 * sends back once the presentation changed, not by the REST answer: the solver waits in the list
 * of its kind of event, and only a failed request rejects it at once.
 *
 * @param <P>   presentation type
 * @param <API> REST service
 */
public abstract class AbstractPresentationService<P, API> extends AbstractCalvofenService {

    /**
     * The presentations of the conference; safe to change while iterated.
     */
    protected final List<P> presentations = new CopyOnWriteArrayList<>();

    /**
     * The subclass's request. It receives a non-null web service and must settle the solver
     * eventually, either directly or through a waiting list.
     */
    public interface PresentationCall<API, P> {
        void call(API webService, Solver<P> solver);
    }

    protected AbstractPresentationService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
    }

    protected abstract API service();

    /**
     * Read on each call, so it reflects the conference that is current when the promise runs, not
     * when the service was built.
     */
    protected String getConferenceId() {
        return getConferenceInformationHolder().getCurrentConferenceId();
    }

    protected Promise<P> createPromise(PresentationCall<API, P> call) {
        return new Promise<>(solver -> {
            API webService = service();
            if (null == webService) {
                solver.reject(new CalvofenSDKNotInitializedException("The SDK is not initialized"));
                return;
            }
            if (null == getConferenceId()) {
                solver.reject(new IllegalStateException("Not in a conference"));
                return;
            }
            call.call(webService, solver);
        });
    }

    protected <T> Promise<HttpHelper.HttpAnswer> internalCall(Call<T> call) {
        // Errors from every request sent this way are tagged with the UNDEFINED origin.
        return HttpHelper.promise(call, ServerErrorOrigin.UNDEFINED);
    }

    /**
     * The solver waits in the list for the matching event; if the request fails it leaves the
     * list and is rejected.
     */
    protected void consumeInternalCall(Solver<P> solver, List<Solver<P>> waiting, Promise<?> request) {
        // Locked on the list, so a tryUnlock on another thread cannot copy and clear it halfway
        // through the add.
        synchronized (waiting) {
            waiting.add(solver);
        }
        request.error(error -> {
            synchronized (waiting) {
                waiting.remove(solver);
            }
            solver.reject(error);
        });
    }

    /**
     * Resolves every solver waiting in the list with the presentation, and empties it.
     */
    protected void tryUnlock(P presentation, List<Solver<P>> waiting) {
        List<Solver<P>> solvers;
        synchronized (waiting) {
            // Copied and cleared under the lock, then resolved outside it. Every waiting solver
            // gets the same presentation; for example, two pending requests are both resolved by
            // one event.
            solvers = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Solver<P> solver : solvers) {
            solver.resolve(presentation);
        }
    }
}
