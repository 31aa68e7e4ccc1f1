/*
 * Sends a list of participant permissions for the current conference in one request, and resolves
 * with true once the server accepts it. Both checks run when createPromise is called: a missing
 * conference id rejects with NotInConferenceException, and a null or empty list rejects with
 * IllegalArgumentException. Only the conference id is needed, because the parent's in-conference
 * state is not consulted.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.ParticipantPermissions;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the permissions of participants of the current conference. Each of them receives its
 * new conference token from the server.
 */
public class UpdatePermissionsPromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * Wrapped as given into a PermissionsUpdateCollection; entries are not checked or deduplicated
     * here.
     */
    private final List<ParticipantPermissions> permissions;

    public UpdatePermissionsPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access,
                                    ConferenceInformation information, EventBus eventBus, List<ParticipantPermissions> permissions) {
        super(parent, mediaDeviceService, access, information, eventBus);
        this.permissions = permissions;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess access) {
        ConferenceInformation information = getInformation();
        String conferenceId = null != information ? information.getConference().getId() : null;
        if (null == conferenceId) return Promise.reject(new NotInConferenceException());
        if (null == permissions || permissions.isEmpty()) return Promise.reject(new IllegalArgumentException("No permission to update"));

        // All entries travel in one request, and one answer settles the promise for all of them.
        return new Promise<>(solver -> HttpHelper.promise(access.updatePermissions(conferenceId,
                        new IRestApiConferenceAccess.PermissionsUpdateCollection(permissions)), ServerErrorOrigin.UPDATE_PERMISSIONS)
                .then(answer -> {
                    // The answer body is not read; resolving with true only says the request
                    // succeeded.
                    solver.resolve(true);
                })
                .error(solver::reject));
    }
}
