/*
 * Wraps one Participant and reads or edits its media streams by scanning the list that streams()
 * returns on each call. It keeps no state of its own. Lookups by MediaStreamType match with equals
 * and stop at the first hit in list order. Edits change that list in place, so they reach the
 * participant only if streams() hands out its own list.
 */
package com.calvofen.sdk.models.v2;

import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.sdk.models.Participant;

import java.util.List;

public class ParticipantMediaStreamHandler {
    private Participant participant;

    public ParticipantMediaStreamHandler(Participant participant) {
        this.participant = participant;
    }

    public boolean has(MediaStreamType type) {
        for (MediaStream mediaStream : participant.streams()) {
            if (type.equals(mediaStream.getType())) return true;
        }

        return false;
    }

    public MediaStream getFirst(MediaStreamType type) {
        for (MediaStream mediaStream : participant.streams()) {
            if (type.equals(mediaStream.getType())) return mediaStream;
        }

        return null;
    }


    /**
     * A stream equal to a known one is removed and then appended, so it moves to the end of the
     * list. Returning right after the change keeps the for-each loop from going on over a modified
     * list.
     */
    public Participant insertOrUpdate(MediaStream stream) {
        List<MediaStream> mediaStreams = participant.streams();

        //already known: replace it
        for (MediaStream mediaStream : mediaStreams) {
            if (mediaStream.equals(stream)) {
                mediaStreams.remove(stream);
                mediaStreams.add(stream);
                return participant;
            }
        }

        //new
        mediaStreams.add(stream);
        return participant;
    }

    public Participant removeAllStreams() {
        List<MediaStream> mediaStreams = participant.streams();
        mediaStreams.clear();
        return participant;
    }

    public boolean remove(MediaStream stream) {
        List<MediaStream> mediaStreams = participant.streams();
        return mediaStreams.remove(stream);
    }

    /**
     * Removes only the first stream of the given type. The match is found inside the loop and
     * removed after it.
     */
    public boolean remove(MediaStreamType type) {
        List<MediaStream> mediaStreams = participant.streams();

        MediaStream found = null;
        for (MediaStream mediaStream : mediaStreams) {
            if (type.equals(mediaStream.getType())) {
                found = mediaStream;
                break;
            }
        }

        if (null != found) {
            mediaStreams.remove(found);
            return true;
        }

        return false;
    }
}
