/*
 * Holds claims decoded from an access token, ignoring unknown JSON fields and keeping the
 * permission set free of null entries.
 */
package com.calvofen.sdk.authent.token;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.json.ConferencePermission;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessTokenBody {
    public String iss;
    public String sub;
    public String scope;
    public String user_id;
    public long exp;
    public long iat;
    public String external_user_id;

    private Set<ConferencePermission> authorities;

    /**
     * Stores the given set itself and removes a null element from it in place; a null set stays
     * null.
     */
    public void setAuthorities(Set<ConferencePermission> authorities) {
        this.authorities = authorities;
        if (null != this.authorities) {
            this.authorities.remove(null);
        }
    }

    public Set<ConferencePermission> getAuthorities() {
        return authorities;
    }
}
