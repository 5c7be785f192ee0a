package com.zalrerex.sdk.event;

/**
 * Told when an anti-cheat sign-in opens: how long it stays valid (seconds).
 */
public interface OnPreventCheatingSignInListener {
    void onPreventCheatingSignIn(int validTime);
}
