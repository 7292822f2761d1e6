/*
 * Checks the helper calls that the engine and the activity make for device facts, progress, saved
 * data and dialogs. The ActivityUtilities instance is read from the activity's field, so these
 * tests use the same object the game built in onCreate. Each test launches the game afresh;
 * Robolectric clears preferences and dialogs between tests, so counts such as the launch total
 * start from zero.
 */
package evriren.game.skullgear;

import static evriren.game.skullgear.TestGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.lansaria.utilities.ActivityUtilities;
import com.lansaria.utilities.DialogHandler;
import com.lansaria.utilities.SaveData;
import com.lansaria.utilities.TaleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Network, dp/px, device facts, progress, saved data and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void networkAndDisplayAndDeviceFacts() throws Exception {
        // At xhdpi the density is 2, so 15 dp gives 30 px and 30 px gives 15 dp below.
        RuntimeEnvironment.setQualifiers("xhdpi");
        SkullGear game = launch();
        // The field is declared on TaleActivity, so that class must be named, not SkullGear.
        ActivityUtilities utilities = (ActivityUtilities) field(game, TaleActivity.class, "mActivityUtilities");

        // The device counts as online when either mobile or Wi-Fi is connected, and offline only
        // when both are off.
        network(true, false);
        assertEquals(true, engine(ActivityUtilities.class, "nativeIsNetworkOnline"));
        network(false, true);
        assertEquals(true, engine(ActivityUtilities.class, "nativeIsNetworkOnline"));
        network(false, false);
        assertEquals(false, engine(ActivityUtilities.class, "nativeIsNetworkOnline"));

        assertEquals(30, engine(ActivityUtilities.class, "nativeDpToPx", 15));
        assertEquals(15, engine(ActivityUtilities.class, "nativePxToDp", 30));

        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5kull6ear");
        assertEquals("5kull6ear", utilities.getDeviceId());
        assertFalse(utilities.isTablet());
        // The "+" adds a large screen to the xhdpi already set, and that is enough to count as a
        // tablet.
        RuntimeEnvironment.setQualifiers("+large");
        assertTrue(utilities.isTablet());
        assertFalse(utilities.isExistFacebookApp());
        installFacebook();
        assertTrue(utilities.isExistFacebookApp());

        // The certificate is replaced in the package info that the package manager returns for the
        // game.
        byte[] key = {5, 4, 3};  // the signing certificate, as a device has it
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .signatures = new Signature[] {new Signature(key)};
        // The old logs are cleared so that index 0 and index 1 are the two showHashKey calls
        // below.
        ShadowLog.reset();
        utilities.showHashKey(game.getPackageName());
        utilities.showHashKey("no.such.app");
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("Johny");
        assertEquals(Log.INFO, logged.get(0).type);
        // java.util.Base64 adds no line break, so the expected text appends the newline that the
        // logged hash ends with.
        assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA").digest(key)) + "\n",
                logged.get(0).msg);
        assertEquals(Log.ERROR, logged.get(1).type);
        // An unknown package gives an error log that names it, not an exception.
        assertTrue(logged.get(1).msg.contains("no.such.app"));
    }

    @Test
    public void progressAndSavedData() throws Exception {
        SkullGear game = launch();
        ActivityUtilities utilities = (ActivityUtilities) field(game, TaleActivity.class, "mActivityUtilities");
        utilities.showProgressBar();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Please wait", shadowOf(progress).getMessage().toString());
        utilities.dismissProgressBar();
        assertFalse(progress.isShowing());

        SaveData data = SaveData.getInstance(game.getPackageName());
        // Keys that were never stored read as 0, false and null.
        assertEquals(0, data.getInt(game, "coins"));
        assertFalse(data.getBoolean(game, "muted"));
        assertNull(data.getString(game, "player"));
        data.storeInt(game, "coins", 42);
        data.storeBoolean(game, "muted", true);
        data.storeString(game, "player", "Rider");
        assertEquals(42, data.getInt(game, "coins"));
        assertTrue(data.getBoolean(game, "muted"));
        assertEquals("Rider", data.getString(game, "player"));
        // The launch count is kept in the preferences file named after the package, under the
        // package name plus "total_launch_app", so a single launch leaves 1.
        assertEquals(1, game.getSharedPreferences(game.getPackageName(), 0)
                .getInt(game.getPackageName() + "total_launch_app", 0));
    }

    @Test
    public void dialogButtonsRunTheirActions() {
        SkullGear game = launch();
        List<String> ran = new ArrayList<>();
        DialogHandler dialogs = new DialogHandler();

        dialogs.Confirm(game, null, "Quit", "Leave the game?", "No", "Yes",
                () -> ran.add("no"), () -> ran.add("yes"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button runs only the second action, and the dialog closes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("yes"), ran);
        assertFalse(confirm.isShowing());

        dialogs.MessageBox(game, null, "Saved", "Your game is saved");
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        // A message box shows only the neutral "Ok" button.
        assertEquals(View.GONE, box.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, box.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Ok", box.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        box.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(box.isShowing());
        // Closing the box runs none of the earlier actions.
        assertEquals(List.of("yes"), ran);
    }
}
