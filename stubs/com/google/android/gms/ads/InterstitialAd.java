/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service that these machines lack). Every
 * request for a unit that was set is filled; show() puts a plain full-screen placeholder for the
 * ad of that unit on the screen, and the ad is then spent until it is loaded again.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private boolean mLoaded;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = mAdUnitId != null;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        TextView ad = new TextView(mContext);
        ad.setText("Ad: " + mAdUnitId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(20, 60, 140));
        ad.setGravity(Gravity.CENTER);
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.show();
    }
}
