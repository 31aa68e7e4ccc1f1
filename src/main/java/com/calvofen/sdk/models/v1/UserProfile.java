/*
 * Holds a user's id, names and photo id, filled from JSON or through setters.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The profile of a user: id, names and photo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {
    private String userId;
    private String firstName;
    private String lastName;
    private String nickName;
    private String photoId;

    public UserProfile() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    /**
     * Prints every field, nulls as "null". The names and photo id have no getters, so this text is
     * the only way to read them here.
     */
    @Override
    public String toString() {
        return "UserProfile{userId=" + userId + ", firstName=" + firstName + ", lastName=" + lastName
                + ", nickName=" + nickName + ", photoId=" + photoId + '}';
    }
}
