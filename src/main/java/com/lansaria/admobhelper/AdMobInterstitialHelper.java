/*
 * Lets native game code drive one interstitial ad: the static native entry points only post
 * message codes to a Handler, which then runs init, load, show or listener teardown on the thread
 * that constructed the helper. The activity and Handler are static, so the entry points act on the
 * last-built instance and need one built first. Calls must follow the order init, then load, then
 * show.
 */
package com.lansaria.admobhelper;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobInterstitialHelper {
    //////////////////////// protected //////////////////////////
    protected static Cocos2dxActivity mActivity;
    protected static Handler mHandler;

    protected InterstitialAd mInterstitialAd;

    /**
     * Message codes shared by the native posting methods and the Handler switch; each value must
     * stay distinct.
     */
    private static final int ADMOB_HELPER_INIT = 0;
    private static final int ADMOB_HELPER_LOAD_AD = 1;
    private static final int ADMOB_HELPER_SHOW_AD = 2;
    private static final int ADMOB_HELPER_DESTROY_AD = 3;

    public static class InitMessage {
        public String adUnitId;

        public InitMessage(String adUnitId) {
            this.adUnitId = adUnitId;
        }
    }

    public static class DestroyMessage {

    }

    public static class SetVisibleMessage {
        public boolean visible;

        public SetVisibleMessage(boolean visible) {
            this.visible = visible;
        }
    }

    public static class SetParentMessage {
        public int parent;

        public SetParentMessage(int parent) {
            this.parent = parent;
        }
    }

    /**
     * Detaches the listener only; the ad object stays in place, so a later load or show still uses
     * it.
     */
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }

    public AdMobInterstitialHelper(Cocos2dxActivity activity) {
        mActivity = activity;


        // The native side gets a weak reference, so it does not keep this helper alive.
        initJNI(new WeakReference<AdMobInterstitialHelper>(this));

        // A Handler built with no looper binds to the constructing thread's looper, so queued work
        // runs there whichever thread posted it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here
                switch (msg.what) {
                    case ADMOB_HELPER_INIT:
                        InitMessage msgBody = (InitMessage) msg.obj;
                        init(msgBody.adUnitId);
                        break;
                    case ADMOB_HELPER_LOAD_AD:
                        loadAd();
                        break;
                    case ADMOB_HELPER_SHOW_AD:
                        showAd();
                        break;
                    case ADMOB_HELPER_DESTROY_AD:
                        destroyAd();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Replaces any earlier ad object with a new one for the given unit; this must run before
     * loadAd or showAd, which dereference it.
     */
    public void init(String adUnitId) {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }

        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(adUnitId);
    }

    public void loadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd()
    {
        // When no ad has finished loading, the request is dropped silently rather than queued.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Called from native code; wraps the unit ID in an InitMessage, which the Handler reads back
     * from msg.obj.
     */
    private static void nativeInit(String adUnitId) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_INIT;
        msg.obj = new InitMessage(adUnitId);
        mHandler.sendMessage(msg);
    }

    private static void nativeLoadAd() {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_LOAD_AD;
        mHandler.sendMessage(msg);
    }

    private static void nativeShowAd() {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SHOW_AD;
        mHandler.sendMessage(msg);
    }

    private static void nativeDestroyAd() {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_DESTROY_AD;
        mHandler.sendMessage(msg);
    }

    private native void initJNI(Object weakThiz);
}
