/*
 * Stand-in for BaseGameUtils' GameHelper, the sign-in to Google Play games services (a sign-in
 * service that these machines lack). The player starts signed out; a sign-in that the player
 * begins succeeds at once and tells the listener.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public interface GameHelperListener {
        void onSignInSucceeded();
    }

    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private boolean mSignedIn;

    public GameHelper(Activity activity) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public void beginUserInitiatedSignIn() {
        mSignedIn = true;
        mListener.onSignInSucceeded();
    }
}
