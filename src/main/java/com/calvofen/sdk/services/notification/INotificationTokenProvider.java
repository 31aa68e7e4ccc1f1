/*
 * Contract for fetching a push token asynchronously, logging messages, and deciding whether token
 * upload is allowed.
 */
package com.calvofen.sdk.services.notification;

import com.calvofen.promise.Promise;

public interface INotificationTokenProvider {
    Promise<String> getToken();
    void log(String message);
    boolean isTokenUploadAllowed();
}
