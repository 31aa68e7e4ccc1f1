/*
 * Declares the Retrofit PUT calls that set up the spatial scene of a conference: the environment's
 * axes and scale, one participant's position, and the direction. Each call sends its argument as a
 * JSON body on a path built from the conference id. The position call also puts the participant id
 * in the path.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.android.media.spatialisation.SpatialDirection;
import com.calvofen.android.media.spatialisation.SpatialPosition;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Tells the conference server where the participants stand in a shared spatial scene.
 */
public interface IRestApiSpatialisation {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @PUT("v1/conferences/{conferenceId}/spatial/environment")
    Call<ResponseBody> environment(@Path("conferenceId") String conferenceId, @Body SpatialEnvironmentBody body);

    /**
     * The participant id is a second path segment, so one PUT updates a single participant;
     * placing several participants takes one call each.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @PUT("v1/conferences/{conferenceId}/spatial/positions/{participantId}")
    Call<ResponseBody> position(@Path("conferenceId") String conferenceId, @Path("participantId") String participantId,
                                @Body SpatialPosition position);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @PUT("v1/conferences/{conferenceId}/spatial/direction")
    Call<ResponseBody> direction(@Path("conferenceId") String conferenceId, @Body SpatialDirection direction);

    class SpatialEnvironmentBody {
        /**
         * Typed as Object, so the caller decides its JSON shape and the converter serializes
         * whatever runtime type it gets.
         */
        public final Object scale;
        /**
         * Forward, up and right are the three axes of the scene, each sent as a SpatialPosition.
         */
        public final SpatialPosition forward;
        public final SpatialPosition up;
        public final SpatialPosition right;

        public SpatialEnvironmentBody(Object scale, SpatialPosition forward, SpatialPosition up, SpatialPosition right) {
            this.scale = scale;
            this.forward = forward;
            this.up = up;
            this.right = right;
        }
    }
}
