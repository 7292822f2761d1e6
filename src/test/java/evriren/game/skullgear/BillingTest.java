/*
 * Drives buying coins the way the engine does and checks the billing setup. Each purchase starts a
 * store activity whose result the test feeds back. Only a store that answers "paid" leads to a
 * provisioning dialog. Without the store package, setup fails with a toast, and after destroy a
 * result is ignored.
 */
package evriren.game.skullgear;

import static evriren.game.skullgear.TestGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.lansaria.iab.utils.IabHelper;
import com.lansaria.iab.utils.SkuDefines;
import com.lansaria.utilities.ActivityUtilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying coins and the billing setup. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The paid flag is static and lives for the whole process, so it is reset after each test to
     * keep it from reaching the next one.
     */
    @After
    public void storeAnswersUnpaidAgain() {
        IabHelper.setStoreAnswersPaid(false);
    }

    /**
     * Returns the started purchase intent so that the caller can send it back as the activity's
     * result.
     */
    private static Intent buy(SkullGear game) throws Exception {
        engine(ActivityUtilities.class, "nativeBuyECoin", SkuDefines.SKU_ITEM_IAB_099_MONEY);
        Intent purchase = shadowOf(game).getNextStartedActivity();
        assertEquals(SkuDefines.SKU_ITEM_IAB_099_MONEY, purchase.getStringExtra(IabHelper.EXTRA_SKU));
        return purchase;
    }

    @Test
    public void buyCoinsCreditsOnlyWhatIsPaid() throws Exception {
        // The store must be installed before launch, because billing is set up in onCreate.
        installPackage(IabHelper.STORE_PACKAGE);
        SkullGear game = launch();

        // The store still answers unpaid here, so a RESULT_OK alone credits nothing and shows no
        // dialog.
        shadowOf(game).receiveResult(buy(game), Activity.RESULT_OK, new Intent());
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        IabHelper.setStoreAnswersPaid(true);
        shadowOf(game).receiveResult(buy(game), Activity.RESULT_OK, new Intent());
        idle();
        AlertDialog provisioned = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Consumption successful. Provisioning",
                shadowOf(provisioned).getMessage().toString());
    }

    @Test
    public void setupWithoutStoreFailsAndDestroyEndsBilling() throws Exception {
        launch();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem setting up in-app billing: "));

        installPackage(IabHelper.STORE_PACKAGE);
        IabHelper.setStoreAnswersPaid(true);
        // The controller is kept so that the same activity can be destroyed and still be handed
        // the result.
        ActivityController<SkullGear> controller = Robolectric.buildActivity(SkullGear.class).setup();
        Intent purchase = buy(controller.get());
        controller.pause().stop().destroy();
        shadowOf(controller.get()).receiveResult(purchase, Activity.RESULT_OK, new Intent());
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
