/*
 * Launches the game and calls what the engine asks of the Java side: toasts, Twitter and Facebook
 * sharing, the rate prompt and the store page. Sharing needs the app installed and a network, and
 * says why in a toast when not. A Facebook share shows progress until its result returns through
 * the activity. Preferences persist across launches within a test, so the launch count grows.
 */
package evriren.game.skullgear;

import static evriren.game.skullgear.TestGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.facebook.widget.FacebookDialog;
import com.lansaria.utilities.ActivityUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, and what the engine asks of it: messages, sharing and rating. */
@RunWith(RobolectricTestRunner.class)
public class SkullGearTest {
    /**
     * The store page is built from the package name; it starts the Twitter text, is the Facebook
     * link and is the page opened by rate.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=evriren.game.skullgear";

    @Test
    public void startsAndAnswersTheEngine() throws Exception {
        SkullGear game = launch();

        engine(ActivityUtilities.class, "nativeShowMessage", "Hello from the engine");
        assertEquals("Hello from the engine", ShadowToast.getTextOfLatestToast());

        installTwitter();
        engine(ActivityUtilities.class, "nativeShareTwitter", "SkullGear", "Beat my score");
        // The send intent comes wrapped in a chooser and is aimed at Twitter's composer.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android.composer.ComposerActivity", share.getComponent().getClassName());
        assertEquals("SkullGear", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The store page comes first in the text, then a newline, then the engine's message.
        assertEquals(STORE_PAGE + "\nBeat my score", share.getStringExtra(Intent.EXTRA_TEXT));
        // The picture is the game's icon, given as a resource URI.
        assertEquals(Uri.parse("android.resource://evriren.game.skullgear/" + R.drawable.icon),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void twitterShareWithoutAppOrNetworkOnlyTellsWhy() throws Exception {
        SkullGear game = launch();
        engine(ActivityUtilities.class, "nativeShareTwitter", "SkullGear", "Beat my score");
        assertEquals("Please install Twitter app", ShadowToast.getTextOfLatestToast());

        installTwitter();
        network(false, false);
        engine(ActivityUtilities.class, "nativeShareTwitter", "SkullGear", "Beat my score");
        assertEquals("Wi-fi and mobile data are unavailable, please turn on your network",
                ShadowToast.getTextOfLatestToast());
        // With no network, no share screen starts; only the toast explains why.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void facebookShareThanksWhenTheShareScreenReturns() throws Exception {
        SkullGear game = launch();
        engine(ActivityUtilities.class, "nativeShareOnFacebook", "SkullGear", "Beat my score", "http://icon");
        assertEquals("Please install Facebook app", ShadowToast.getTextOfLatestToast());

        installFacebook();
        engine(ActivityUtilities.class, "nativeShareOnFacebook", "SkullGear", "Beat my score", "http://icon");
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(STORE_PAGE, share.getStringExtra(FacebookDialog.EXTRA_LINK));
        assertEquals("SkullGear", share.getStringExtra(FacebookDialog.EXTRA_NAME));
        assertEquals("http://icon", share.getStringExtra(FacebookDialog.EXTRA_PICTURE));
        // The progress dialog is shown while the share screen is open.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Sending back RESULT_OK goes through TaleActivity.onActivityResult to onComplete, which
        // closes the progress and thanks the player.
        shadowOf(game).receiveResult(share, Activity.RESULT_OK, new Intent());
        idle();
        assertFalse(progress.isShowing());
        assertEquals("Thanks for your sharing!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptFromTheFifthLaunchUntilNever() {
        for (int launch = 1; launch < 5; launch++) {
            launch();
        }
        // Four launches stay below the threshold, so no prompt appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Now", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // "Later" only closes the prompt, so the next launch builds a new one.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();  // Later
        idle();

        launch();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, again);
        // "Never" stops every later prompt.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();  // Never
        idle();

        launch();
        // No new dialog appears, so the latest is still the one that "Never" closed.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateAppOpensTheStorePage() throws Exception {
        SkullGear game = launch();
        engine(ActivityUtilities.class, "nativeRateApp");
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE_PAGE), store.getData());
    }
}
