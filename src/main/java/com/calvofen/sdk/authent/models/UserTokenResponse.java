/*
 * Holds the token response Jackson reads from the backend: a user token, a JWT user token, a user
 * id and a socket URI, with any other JSON fields ignored. Getters and setters give plain access
 * to each field, except getUserToken, which cleans the stored value before returning it.
 */
package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.utils.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTokenResponse {
    @JsonProperty("user_token")
    private String userToken;
    @JsonProperty("jwt_user_token")
    private String jwtUserToken;
    @JsonProperty("user_id")
    private String id;
    @JsonProperty("wsUri")
    private String socketUrl;

    /**
     * Strips every double-quote character and maps null to an empty string, so a token stored with
     * surrounding quote marks comes back without them.
     */
    public String getUserToken() {
        String token = userToken;
        if (token != null) {
            return token.replaceAll("\"", "");
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        // Prints both tokens and the id as stored, but for the socket URL only a true/false flag
        // for whether it is non-empty; the JWT token appears under the label user_token.
        return "{"
                + "\n"
                + "userToken := " + userToken
                + "\n"
                + "user_token := " + jwtUserToken
                + "\n"
                + "user_id := "
                + id
                + '\n'
                + "wsUri ?:= "
                + (!StringUtils.isEmpty(getSocketUrl()))
                + "\n"
                + "}";
    }

    public String getId() {
        return id;
    }

    public String getJwtUserToken() {
        return jwtUserToken;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJwtUserToken(String jwtUserToken) {
        this.jwtUserToken = jwtUserToken;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
