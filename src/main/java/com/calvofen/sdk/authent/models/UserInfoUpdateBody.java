/*
 * Immutable request body with a user's display name, avatar URL and conference id; Jackson writes
 * the conference id under the key "cid".
 */
package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserInfoUpdateBody {

    public final String name;
    public final String avatarUrl;
    @JsonProperty("cid")
    public final String conferenceId;


    public UserInfoUpdateBody(String name, String avatarUrl, String conferenceId) {
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.conferenceId = conferenceId;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null name prints as name='null'.
        return "UserInfoUpdateBody{" +
                "name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", conferenceId='" + conferenceId + '\'' +
                '}';
    }

}
