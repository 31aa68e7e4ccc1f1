/*
 * Reads only the refreshed JWT user token from a JSON reply, skipping other fields.
 */
package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTokenUpdatedResponse {
    @JsonProperty("jwt_user_token")
    public String jwtUserToken;
}
