/*
 * One email address with its validated and default flags, read from JSON with the key "default"
 * mapped to isDefault and unknown keys skipped.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Email {
    private String email;
    private boolean validated;

    @JsonProperty("default")
    private boolean isDefault;

    public String getEmail() {
        return email;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    @Override
    public String toString() {
        return "Email{" +
                "email='" + email + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only objects of exactly this class compare, and only the address counts: two objects
        // with the same address but different flags are equal.
        if (o == null || getClass() != o.getClass()) return false;

        Email email1 = (Email) o;

        // Two null addresses count as equal.
        return email != null ? email.equals(email1.email) : email1.email == null;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the address, 0 when null.
        return email != null ? email.hashCode() : 0;
    }
}
