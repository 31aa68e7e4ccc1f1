/*
 * Lists the kinds of peer operation, each with a fixed integer used in
 * `PendingPeerOperation.hashCode`; `fromString` maps only "offer" and "answer", returning null for
 * any other value, including null.
 */
package com.calvofen.sdk.media.peer;

public enum Type {
    OFFER(0),
    ANSWER(1),
    CANDIDATES(2);

    private int mValue;

    Type(int value) {
        mValue = value;
    }


    public static Type fromString(String valueRaw) {
        if (null != valueRaw) {
            switch (valueRaw) {
                case "offer":
                    return OFFER;
                case "answer":
                    return ANSWER;
            }
        }

        return null;
    }
    public int value() {
        return mValue;
    }
}
