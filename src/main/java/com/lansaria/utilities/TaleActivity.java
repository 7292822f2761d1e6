/*
 * Builds the game's Java helpers when the activity is created and routes platform callbacks to
 * them. onCreate makes the Facebook lifecycle helper first, because ActivityUtilities is built
 * around it, then gives ActivityUtilities a sign-in helper and starts billing, the interstitial
 * helper and the rate prompt. Each activity result goes to billing and then to the Facebook
 * helper, and that helper reports a share's outcome to onComplete or onError here. A finished
 * sign-in fetches the high score.
 */
package com.lansaria.utilities;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.example.games.basegameutils.GameHelper;
import com.lansaria.admobhelper.AdMobInterstitialHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/*
 *  The game's base activity: makes the helpers that the engine calls and joins them
 */

public class TaleActivity extends Cocos2dxActivity implements
		GameHelper.GameHelperListener, FacebookDialog.Callback {
	// The rate prompt shows from this launch on
	private static final int RATE_PROMPT_LAUNCH = 5;

	/**
	 * This is set in onCreate and used by every other method, so none of them may run before
	 * onCreate.
	 */
	protected ActivityUtilities mActivityUtilities;
	protected UiLifecycleHelper mUiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUiHelper = new UiLifecycleHelper(this);
		mActivityUtilities = new ActivityUtilities(this, mUiHelper);

		GameHelper gameHelper = new GameHelper(this);
		// Registers this activity as the listener, which is how onSignInSucceeded below gets
		// called.
		gameHelper.setup(this);
		mActivityUtilities.setGameHelper(gameHelper);

		// The store's public key is not part of this source
		mActivityUtilities.initIABHelper("");

		new AdMobInterstitialHelper(this);

		// With 5, the tests see no prompt on launches one to four and a prompt on the fifth.
		new RateApp(this, getPackageName(), mActivityUtilities,
				RATE_PROMPT_LAUNCH).run();
	}

	public void setGameIconID(int gameIconID) {
		mActivityUtilities.setGameIconId(gameIconID);
	}

	public void setLeaderboardId(String leaderboardId) {
		mActivityUtilities.setLeaderboardID(leaderboardId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both helpers get every result, billing first; a share started by nativeShareOnFacebook
		// returns through the second call.
		mActivityUtilities.handleIABResult(requestCode, resultCode, data);
		mUiHelper.onActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	protected void onDestroy() {
		// Billing ends before the activity's own teardown, and a purchase result that arrives
		// later shows nothing, as BillingTest checks.
		mActivityUtilities.destroyIABHelper();
		super.onDestroy();
	}

	@Override
	public void onSignInSucceeded() {
		// The high score is only fetched once signed in; before that the engine reads -1.
		mActivityUtilities.getHighScore();
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		mActivityUtilities.dismissProgressBar();
		mActivityUtilities.showMessage(Constant.STRING_THANKS_SHARING);
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error,
			Bundle data) {
		mActivityUtilities.dismissProgressBar();
		// The error is only logged, and unlike onComplete the player sees no message.
		Assert.ErrorLog(error.toString());
	}
}
