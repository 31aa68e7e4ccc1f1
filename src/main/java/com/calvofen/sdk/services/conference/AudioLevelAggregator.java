package com.calvofen.sdk.services.conference;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.v3.ActiveSpeakerChangeEvent;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.handlers.Handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps active speakers per conference id and the latest talking levels for the current
 * conference. It is filled by EventBus events and by a 100 ms polling loop on the main handler.
 */
public class AudioLevelAggregator {
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private Events events = new Events();

    /**
     * Plain HashMap; it is only written from MAIN-thread subscribers.
     */
    private HashMap<String, List<String>> activeSpeakers = new HashMap<>();

    /**
     * Concurrent because the media engine fills it from promise callbacks while readers iterate
     * over it.
     */
    private ConcurrentHashMap<String, Float> levelSpeakers = new ConcurrentHashMap<>();

    private String currentConference = null;

    private Handler handler = Handlers.main();

    @Nullable
    private Runnable runnable;

    public void register(EventBus eventBus) {
        if (!eventBus.isRegistered(events)) {
            eventBus.register(events);
        }
    }

    public void unregister(EventBus eventBus) {
        if (eventBus.isRegistered(events)) {
            eventBus.unregister(events);
        }
    }

    /**
     * Get the audio level of this conference and this participant
     *
     * @param conference    The conference
     * @param participantId The participant's id
     * @return The audio level of the given participant. Return 0 if no information could be found.
     */
    public double audioLevel(@Nullable Conference conference, @Nullable String participantId) {
        try {
            String conferenceId = Opt.of(conference).then(Conference::getId).or("");
            if (null == participantId) return 0;
            // Levels only describe the conference last seen as JOINED, so any other conference
            // reads as 0.
            if (!conferenceId.equals(currentConference)) return 0;

            // For example, participant "p1" in conference "c9" gives the key "p1@c9".
            String keyFull = participantId + "@" + conferenceId;

            //we first try the participant id plus conference id because we want the participant in the context of that conference.
            if (levelSpeakers.containsKey(keyFull)) {
                Float result = levelSpeakers.get(keyFull);
                // Levels may be stored signed, so the magnitude is returned.
                return Math.abs(result);
            } else if (levelSpeakers.containsKey(participantId)) {
                Float result = levelSpeakers.get(participantId);
                return Math.abs(result);
            } else {
                //trying to parse the keys here, as in certain conditions we don't obtain a conferenceID along with a userId

                for (Map.Entry<String, Float> entry : levelSpeakers.entrySet()) {
                    String key = entry.getKey();
                    Float value = entry.getValue();
                    //look for a key which contains keyFull
                    if (null != key && key.contains(keyFull)) {
                        return Math.abs(value);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Get the active speakers on a conference
     *
     * @param conference The conference
     * @return The active speakers of this conference
     */
    @Nonnull
    public List<String> activeSpeakers(@Nullable Conference conference) {
        String conferenceId = Opt.of(conference).then(Conference::getId).orNull();
        // A fresh list is returned on a miss, so changes the caller makes to it have no effect
        // here.
        if (null == conferenceId || !activeSpeakers.containsKey(conferenceId)) return new ArrayList<>();

        List<String> ids = activeSpeakers.get(conferenceId);
        // On a hit the stored list itself is returned, not a copy.
        return null == ids ? new ArrayList<>(): ids;
    }

    /**
     * Check if the given participant is an active speaker
     *
     * @param conference    The conference
     * @param participantId The participant's id
     * @return TRUE if the given participant is an active speaker, otherwise FALSE
     */
    public boolean isActiveSpeaker(@Nullable Conference conference, @Nullable String participantId) {
        String conferenceId = Opt.of(conference).then(Conference::getId).orNull();

        if (null == participantId || null == conferenceId) return false;
        if (!activeSpeakers.containsKey(conferenceId)) return false;

        List<String> ids = activeSpeakers.get(conferenceId);
        if (null == ids) return false;

        // An empty list can never contain the id, so this returns early.
        if (1 > ids.size()) return false;
        return ids.contains(participantId);
    }

    /**
     * Check if the given participant is an active speaker
     *
     * @param conference  The conference
     * @param participant The participant
     * @return TRUE if the given participant is an active speaker, otherwise FALSE
     */
    public boolean isActiveSpeaker(@Nullable Conference conference, @Nullable Participant participant) {
        // A null participant is never an active speaker.
        if (null == participant) return false;
        return isActiveSpeaker(conference, participant.getId());
    }

    public class Events {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ActiveSpeakerChangeEvent event) {
            // A missing conference id is stored under "" and missing speakers as an empty list, so
            // lookups never see null lists from events.
            activeSpeakers.put(Opt.of(event.conferenceId).or(""), Opt.of(event.activeSpeakers).or(new ArrayList<>()));
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConferenceStatusUpdatedEvent event) {
            try {
                if (ConferenceStatus.JOINED.equals(event.state)) {
                    String id = Opt.of(event.conference).then(Conference::getId).orNull();
                    // Levels are cleared only when a different conference is joined; rejoining the
                    // same one keeps them.
                    if (null != id && !id.equals(currentConference)) {
                        levelSpeakers.clear();
                    }
                    currentConference = id;

                    // Each JOINED event replaces the runnable. The older loop sees runnable !=
                    // this and stops, so only one poll chain ever runs.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Polling ends for good once the conference is not live or the media
                            // engine is gone. Only the next JOINED event starts it again.
                            if (runnable == this && CalvofenSDK.conference().isLive()) {
                                MediaEngine media = CalvofenSDK.mediaDevice().getMedia();
                                if (null != media && !media.isStopped() && !media.isReleased()) {
                                    // Cleared before each fetch so participants who stopped
                                    // talking drop out instead of keeping stale values.
                                    levelSpeakers.clear();
                                    Runnable runnable = () -> {
                                        // Here "this" is the outer polling Runnable, so the loop
                                        // reposts itself only while it is still the current one.
                                        if (AudioLevelAggregator.this.runnable == this) {
                                            handler.postDelayed(this, 100);
                                        }
                                    };

                                    media.fetchTalkingLevels(levelSpeakers).then((ThenPromise<Boolean, Double>) b -> {
                                        return media.fetchTalkingLevel();
                                    }).then((d) -> {
                                        // The local participant's own level is added only when it
                                        // is non-zero, under the plain participant id with no
                                        // conference suffix.
                                        if (null != d && 0 != d) {
                                            levelSpeakers.put(CalvofenSDK.session().getParticipantId(), (float) (d * 1.));
                                        }
                                        runnable.run();
                                    }).error(e -> {
                                        logger.e("caught exception", e);
                                        // The loop carries on after a failed fetch so one error
                                        // does not stop polling.
                                        runnable.run();
                                    });
                                }
                            }
                        }
                    };

                    handler.postDelayed(runnable, 100);
                }
            } catch (Exception e) {
                //silent
            }
        }
    }
}
