/*
 * Five quality levels, each carrying its own name as a string, with a 1 to 5 integer scale and
 * lenient parsing that falls back to MEDIUM.
 */
package com.calvofen.sdk.models.v1;

public enum ConferenceQuality {
    ULTRA_LOW("ULTRA_LOW"),
    LOW("LOW"),
    MEDIUM("MEDIUM"),
    HIGH("HIGH"),
    ULTRA_HIGH("ULTRA_HIGH");

    private final String value;

    ConferenceQuality(String value) {
        this.value = value;
    }

    /**
     * ULTRA_LOW to ULTRA_HIGH map to 1 through 5; MEDIUM falls into default and gets 3.
     */
    public int integerValue() {
        switch (value) {
            case "ULTRA_LOW":
                return 1;
            case "LOW":
                return 2;
            case "HIGH":
                return 4;
            case "ULTRA_HIGH":
                return 5;
            case "MEDIUM":
                //nobreak;
            default:
                return 3;
        }
    }

    /**
     * Any unrecognised string, such as "low" in lower case, becomes MEDIUM; a null argument throws
     * NullPointerException from the string switch.
     */
    public static ConferenceQuality fromString(String Quality) {
        switch (Quality) {
            case "ULTRA_LOW":
                return ULTRA_LOW;
            case "LOW":
                return LOW;
            case "HIGH":
                return HIGH;
            case "ULTRA_HIGH":
                return ULTRA_HIGH;
            case "MEDIUM":
                //nobreak;
            default:
                return MEDIUM;
        }
    }

    public String StringValue() {
        return value;
    }
}
