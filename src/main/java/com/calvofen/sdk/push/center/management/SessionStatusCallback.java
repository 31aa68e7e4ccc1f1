/*
 * Lets other code ask whether a user is currently logged in.
 */
package com.calvofen.sdk.push.center.management;

public interface SessionStatusCallback {
    boolean isUserLoggedIn();
}
