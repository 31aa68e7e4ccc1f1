/*
 * Invites participants into a conference through the REST invite endpoint. createPromise resets
 * the timeout callbacks and rejects when no conference id is set. It then picks the request body
 * format from a manifest metadata flag, sends the call and resolves with null when no error comes
 * back.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.json.SdkConferenceInvitation;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.AndroidManifest;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class InvitePromise extends AbstractPromiseable<Void, IRestApiConferenceAccess> {
    private final String TAG = "InvitePromise";

    private final String conferenceId;
    private final List<ParticipantInvited> participantsInvited;

    public InvitePromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiConferenceAccess access, ConferenceInformation informations, EventBus eventBus, String conferenceId, List<ParticipantInvited> participantsInvited) {
        super(parent, mediaDeviceService, access, informations, eventBus);
        this.participantsInvited = participantsInvited;
        this.conferenceId = conferenceId;
    }

    @Override
    protected Promise<Void> createPromise(IRestApiConferenceAccess service) {
        return new Promise<>(solver -> {
            // Pending timeout callbacks are removed before new ones are sent, in this order.
            removeTimeoutCallbacks();
            sendTimeoutCallbacks();

            if (null == conferenceId) {
                Promise.reject(solver, new IllegalStateException("You're not in a conference"));
                return;
            }

            // The flag stays false unless the manifest value is exactly "true"; if reading the
            // manifest throws, the error is printed and the new body format is used.
            boolean oldAPi = false;
            try {
                oldAPi = "true".equals(AndroidManifest.readMetadata(getParent().getContext(), "calvofen_invitation_old_arch", "false"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each invite maps to its participant's external id, or "" when none is found, so the
            // list has one entry per invited participant.
            final List<String> participantExternalIdList = Map.map(participantsInvited, participantInvite -> Opt.of(participantInvite.getParticipant()).then(ParticipantInfo::getExternalId).or(""));

            // The old format sends only the list of external ids; the new format sends the full
            // ParticipantInvited objects.
            Call<ResponseBody> call = oldAPi ?
                    service.invite(conferenceId, new SdkConferenceInvitation(null, participantExternalIdList))
                    : service.invite(conferenceId, new IRestApiConferenceAccess.InvitationNewArch(participantsInvited));

            // Any throwable rejects after translation with the INVITE origin; otherwise the
            // promise resolves with null, whatever the body holds.
            HttpHelper.enqueue(call, (response, result, throwable) -> {
                if (null != throwable) {
                    solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.INVITE));
                } else {
                    solver.resolve(null);
                }
            });
        });
    }
}
