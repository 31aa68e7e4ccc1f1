/*
 * Keeps the spatial audio state of one conference in memory and mirrors changes to the server.
 * Setters validate their input, store it, and then call send, which enqueues the request and only
 * logs failures, so local state is updated even when the server refuses. All public methods that
 * touch the state are synchronized on the instance. After release, every setter and
 * getSpatialPositions throw SpatialAudioException, and the stored positions are cleared.
 */
package com.calvofen.sdk.services.conference.spatialisation.common;

import com.calvofen.android.media.errors.SpatialArgumentException;
import com.calvofen.android.media.errors.SpatialAudioException;
import com.calvofen.android.media.spatialisation.PolarPosition;
import com.calvofen.android.media.spatialisation.SpatialDirection;
import com.calvofen.android.media.spatialisation.SpatialPosition;
import com.calvofen.android.media.spatialisation.SpatialScale;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiSpatialisation;
import com.calvofen.sdk.services.conference.spatialisation.SpatialAudioStyle;
import com.calvofen.sdk.utils.Function0;
import com.calvofen.sdk.utils.HttpHelper;

import java.util.HashMap;

/**
 * The spatial scene of the current conference: the environment (scale and axes), the local
 * participant's position and direction, and the others' positions. Every change is sent to the
 * server in the shared style, where the scene is common to all; in the individual style only the
 * environment and the local listener are sent. getSpatialPositions gives each participant as seen
 * from the local one, in meters and degrees.
 */
public class SpatialAudioInterface {
    private final CalvofenLogger logger = new CalvofenLogger(SpatialAudioInterface.class.getSimpleName());

    private final SpatialAudioStyle style;
    /**
     * Read at each use rather than stored, so the id in effect at that moment is sent; a null id
     * makes send drop the request.
     */
    private final Function0<String> conferenceId;
    /**
     * Also read at each use. Positions are keyed by participant id, and the local participant's
     * entry is the origin for getSpatialPositions.
     */
    private final Function0<String> localParticipantId;
    private final IRestApiSpatialisation api;

    /**
     * Defaults are a unit scale, forward along +z, up along +y and right along +x, used until
     * setSpatialEnvironment replaces them.
     */
    private SpatialScale scale = new SpatialScale(1, 1, 1);
    private SpatialPosition forward = new SpatialPosition(0, 0, 1);
    private SpatialPosition up = new SpatialPosition(0, 1, 0);
    private SpatialPosition right = new SpatialPosition(1, 0, 0);
    private SpatialDirection direction = new SpatialDirection(0, 0, 0);
    /**
     * Maps participant id to position, for the local participant and the others alike.
     */
    private final HashMap<String, SpatialPosition> positions = new HashMap<>();
    /**
     * Set once by release and never cleared, so an instance can't be reused.
     */
    private boolean released;

    public SpatialAudioInterface(SpatialAudioStyle style, Function0<String> conferenceId, Function0<String> localParticipantId,
                                 IRestApiSpatialisation api) {
        this.style = style;
        this.conferenceId = conferenceId;
        this.localParticipantId = localParticipantId;
        this.api = api;
    }

    private void checkActive() throws SpatialAudioException {
        if (released) throw new SpatialAudioException("Spatial audio released");
    }

    public synchronized void setSpatialEnvironment(SpatialScale scale, SpatialPosition forward, SpatialPosition up, SpatialPosition right)
            throws SpatialArgumentException, SpatialAudioException {
        checkActive();
        if (null == scale || null == forward || null == up || null == right) {
            throw new SpatialArgumentException("The scale and the three axes are required");
        }
        // A zero or negative scale is refused because getSpatialPositions divides every offset by
        // it.
        if (scale.x <= 0 || scale.y <= 0 || scale.z <= 0) {
            throw new SpatialArgumentException("The scale must be positive on every axis");
        }
        // A zero axis is refused because project divides by the axis length.
        if (isNull(forward) || isNull(up) || isNull(right)) {
            throw new SpatialArgumentException("An axis can't be a null vector");
        }
        this.scale = scale;
        this.forward = forward;
        this.up = up;
        this.right = right;
        // Without an api the change stays local. The new environment is stored before sending, so
        // the projection uses it even if the request fails.
        if (null != api) send(api.environment(conferenceId.get(), new IRestApiSpatialisation.SpatialEnvironmentBody(scale, forward, up, right)));
    }

    public synchronized void setSpatialDirection(SpatialDirection direction) throws SpatialAudioException {
        checkActive();
        if (null == direction) throw new SpatialAudioException("A direction is required");
        // getSpatialPositions subtracts direction.y from every azimuth and direction.x from every
        // elevation.
        this.direction = direction;
        if (null != api) send(api.direction(conferenceId.get(), direction));
    }

    /**
     * The local participant's position.
     */
    public synchronized void setSpatialPosition(SpatialPosition position) throws SpatialAudioException {
        String local = localParticipantId.get();
        if (null == local) throw new SpatialAudioException("No local participant");
        setPosition(local, position);
    }

    public synchronized void setSpatialPosition(Participant participant, SpatialPosition position) throws SpatialAudioException {
        if (null == participant || null == participant.getId()) throw new SpatialAudioException("Unknown participant");
        String local = localParticipantId.get();
        // In every style except individual, and for the local participant in any style, the
        // position goes to the server. In the individual style the others' positions are only
        // stored.
        if (SpatialAudioStyle.INDIVIDUAL != style || participant.getId().equals(local)) {
            setPosition(participant.getId(), position);
        } else {
            // individual style: the others' places are only the local listener's arrangement
            checkActive();
            if (null == position) throw new SpatialAudioException("A position is required");
            // No request is sent here, but the position still counts in getSpatialPositions.
            positions.put(participant.getId(), position);
        }
    }

    private void setPosition(String participantId, SpatialPosition position) throws SpatialAudioException {
        checkActive();
        if (null == position) throw new SpatialAudioException("A position is required");
        positions.put(participantId, position);
        // Sent after storing, so a failed request leaves the stored position in place.
        if (null != api) send(api.position(conferenceId.get(), participantId, position));
    }

    /**
     * Every other participant with a position, relative to the local participant: distance in
     * meters (positions divided by the scale), azimuth and elevation in degrees from the direction
     * the local participant faces.
     */
    public synchronized HashMap<String, PolarPosition> getSpatialPositions() throws SpatialAudioException {
        checkActive();
        HashMap<String, PolarPosition> result = new HashMap<>();
        String local = localParticipantId.get();
        // With no local id, or no stored local position, the origin is (0, 0, 0).
        SpatialPosition origin = null != local && positions.containsKey(local) ? positions.get(local) : new SpatialPosition(0, 0, 0);

        for (java.util.Map.Entry<String, SpatialPosition> entry : positions.entrySet()) {
            // The local participant is left out of the result.
            if (entry.getKey().equals(local)) continue;
            SpatialPosition p = entry.getValue();
            // Offsets are divided by the scale on each axis; with a scale x of 2, an offset of 4
            // along x becomes 2.
            double dx = (p.x - origin.x) / scale.x;
            double dy = (p.y - origin.y) / scale.y;
            double dz = (p.z - origin.z) / scale.z;

            // coordinates along the environment's axes
            double along = project(dx, dy, dz, forward);
            // Each coordinate is the dot product with the axis divided by the axis length, so the
            // axes don't need unit length.
            double side = project(dx, dy, dz, right);
            double height = project(dx, dy, dz, up);

            double distance = Math.sqrt(along * along + side * side + height * height);
            // Worked example with the defaults, the local participant at the origin and another at
            // (1, 0, 1): along is 1, side is 1 and height is 0. The distance is about 1.414, the
            // azimuth is atan2(1, 1) = 45 degrees minus direction.y, and the elevation is 0 minus
            // direction.x.
            double azimuth = Math.toDegrees(Math.atan2(side, along)) - direction.y;
            // At zero distance asin would get 0/0, so the elevation is set to 0 and direction.x is
            // not subtracted.
            double elevation = distance == 0 ? 0 : Math.toDegrees(Math.asin(height / distance)) - direction.x;
            // Only the azimuth is normalized to (-180, 180]; the elevation keeps whatever offset
            // the subtraction gives.
            result.put(entry.getKey(), new PolarPosition(normalize(azimuth), elevation, distance));
        }
        return result;
    }

    public synchronized void release() {
        // Only the flag and the positions are reset. Scale, axes and direction keep their values,
        // but no method can use them afterwards.
        released = true;
        positions.clear();
    }

    public SpatialAudioStyle getStyle() {
        return style;
    }

    private static boolean isNull(SpatialPosition v) {
        // This is an exact comparison with zero, so a very short but non-zero axis passes.
        return v.x == 0 && v.y == 0 && v.z == 0;
    }

    private static double project(double x, double y, double z, SpatialPosition axis) {
        double length = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        return (x * axis.x + y * axis.y + z * axis.z) / length;
    }

    private static double normalize(double degrees) {
        // Example: 190 gives -170, -180 gives 180, and 540 gives 180, because the remainder keeps
        // the sign of the input.
        double value = degrees % 360;
        if (value > 180) value -= 360;
        if (value <= -180) value += 360;
        return value;
    }

    private void send(retrofit2.Call<okhttp3.ResponseBody> call) {
        // Checked again at send time: with no conference id the call is never enqueued and the
        // change stays local.
        if (null == conferenceId.get()) return;
        HttpHelper.enqueue(call, (response, body, throwable) -> {
            if (null != throwable) {
                // Failures are only logged, with the SPATIALISATION_UPDATE origin; nothing is
                // retried and local state is not rolled back.
                logger.e("spatial update failed", HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.SPATIALISATION_UPDATE));
            }
        });
    }
}
