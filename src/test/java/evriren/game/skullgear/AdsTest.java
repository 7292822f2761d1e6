/*
 * Checks that the interstitial shows only after a load. The engine's calls reach
 * AdMobInterstitialHelper's static native methods, and each shown ad is spent until it is loaded
 * again.
 */
package evriren.game.skullgear;

import static evriren.game.skullgear.TestGame.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansaria.admobhelper.AdMobInterstitialHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The interstitial ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void adShowsOnlyOncePerLoad() throws Exception {
        launch();
        engine(AdMobInterstitialHelper.class, "nativeInit", "skull-unit");
        engine(AdMobInterstitialHelper.class, "nativeShowAd");
        // nativeInit alone loads nothing, so this show puts up no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        engine(AdMobInterstitialHelper.class, "nativeLoadAd");
        engine(AdMobInterstitialHelper.class, "nativeShowAd");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ViewGroup content = ad.findViewById(android.R.id.content);
        // The ad text names the unit that nativeInit gave.
        assertEquals("Ad: skull-unit", ((TextView) content.getChildAt(0)).getText().toString());
        ad.dismiss();

        engine(AdMobInterstitialHelper.class, "nativeShowAd");
        // No new dialog appeared: the latest is still the dismissed one, so a second show without
        // a reload does nothing.
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertFalse(ad.isShowing());
    }
}
