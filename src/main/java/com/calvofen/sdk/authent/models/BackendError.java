package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are skipped, so new server fields do not break parsing; a missing error_code
 * leaves errorCode at 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackendError {

    /**
     * The given argument is illegal.
     */
    public static final int CODE_ILLEGAL_ARGUMENT = 90;
    /**
     * The given jwt token is invalid
     */
    public static final int CODE_USER_SESSION_INVALID_TOKEN = 89;

    /**
     * Participant info is too large
     */
    public static final int CODE_PARTICIPANT_INFO_TOO_LARGE = 1001;

    /**
     * Server replied the conference was not found
     */
    public static final int CODE_CONFERENCE_NOT_FOUND = 100;

    /**
     * Server replied HLS not started
     */
    public static final int CODE_HLS_NOT_STARTED = 311;

    /**
     * Server replied HLS started
     */
    public static final int CODE_HLS_STARTED = 312;

    /**
     * Description of the error
     */
    @JsonProperty("error_description")
    public String errorDescription;

    /**
     * Reason description of the error.
     */
    @JsonProperty("error_reason")
    public String errorReason;

    /**
     * The error code.
     */
    @JsonProperty("error_code")
    public int errorCode;

    /**
     * The label reads ServerErrorMessage rather than the class name; text matching on logs depends
     * on that prefix.
     */
    @Override
    public String toString() {
        return "ServerErrorMessage{"
                + "errorReason='"
                + errorReason
                + '\''
                + ", errorCode="
                + errorCode
                + ", errorDescription='"
                + errorDescription
                + '\''
                + '}';
    }

    /**
     * Only code 89 counts as an authentication issue; every other code, including 0 from a body
     * without error_code, returns false.
     */
    public boolean isUserAuthenticationIssue() {
        return CODE_USER_SESSION_INVALID_TOKEN == errorCode;
    }
}
