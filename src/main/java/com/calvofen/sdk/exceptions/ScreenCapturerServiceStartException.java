/*
 * Unchecked exception raised when the screen capture service cannot start; its fixed message tells
 * callers to register the current activity in onResume.
 */
package com.calvofen.sdk.exceptions;

public class ScreenCapturerServiceStartException extends IllegalStateException {
    public ScreenCapturerServiceStartException() {
        super("Unable to start the ScreenCapturerService. Please check that you registered the last or current activity via ScreenCapturerService.register(@NonNull Activity activity) in onResume");
    }
}
