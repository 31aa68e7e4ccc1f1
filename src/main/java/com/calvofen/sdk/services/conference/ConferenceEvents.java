/*
 * Listens on the bus for internal invitation events and reposts each one as an
 * InvitationReceivedEvent carrying a Participant for the inviter. The inviter's id and external
 * details come from the nested inviter when present, falling back to the event's own fields. The
 * participant is looked up in the conference service first, and the factory creates one only when
 * none is found. Nothing is received until an instance is registered on an EventBus.
 */
package com.calvofen.sdk.services.conference;

import com.calvofen.sdk.events.websocket.InternalInvitationReceivedEvent;
import com.calvofen.sdk.json.InvitationReceivedEvent;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turns the websocket's conference events into the SDK's: an invitation gets its inviter as a
 * participant, and is posted as InvitationReceivedEvent, which the conference service handles.
 */
public class ConferenceEvents {
    private final ConferenceService conferenceService;
    private final ParticipantFactory participantFactory;
    private final EventBus eventBus;

    public ConferenceEvents(ConferenceService conferenceService, ParticipantFactory participantFactory, EventBus eventBus) {
        this.conferenceService = conferenceService;
        this.participantFactory = participantFactory;
        this.eventBus = eventBus;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InternalInvitationReceivedEvent event) {
        InternalInvitationReceivedEvent.ParticipantInviter inviter = event.inviter;

        // The id is taken in this order: inviter.userId, then the event's participantId, then its
        // userId.
        String inviterId = Opt.of(inviter).then(it -> it.userId).or(null != event.participantId ? event.participantId : event.userId);
        ParticipantInfo info = new ParticipantInfo(
                Opt.of(inviter).then(it -> it.externalName).or(event.externalName),
                Opt.of(inviter).then(it -> it.externalId).or(event.externalId),
                Opt.of(inviter).then(it -> it.externalAvatarUrl).or(event.externalAvatarUrl));

        // an inviter already known in the conference keeps its participant
        Participant participant = null;
        if (null != inviterId) participant = conferenceService.findParticipantById(inviterId);
        // This also runs when inviterId is null, so the factory may be given a null id.
        if (null == participant) participant = participantFactory.createParticipant(inviterId, info);

        eventBus.post(new InvitationReceivedEvent(event, participant));
    }
}
