/*
 * Error for creating an offer; it passes its reason message straight to MediaEngineException.
 */
package com.calvofen.android.media.errors;

public class CreateOfferError extends MediaEngineException {
    public CreateOfferError(String reason) {
        super(reason);
    }
}
