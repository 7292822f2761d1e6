/*
 * Bridges a Cocos2d-x game's native code to Android services: sharing to Facebook and Twitter,
 * opening the store page, Google Play Games scores and achievements, and in-app billing for coin
 * packs. Most static native* methods are called from native code. They build a Message with a
 * request code and a payload object and send it to mHandler, whose switch unpacks the payload and
 * calls the matching instance method. The constructor fills the static mActivity, mContext,
 * mUiHelper and mHandler, so it must run before any static wrapper. Billing runs initIABHelper,
 * then launchPurchaseFlow and handleIABResult, then the purchase and consume listeners, which
 * credit coins through the native addCoin.
 */
package com.lansaria.utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.GameHelper;
import com.lansaria.iab.utils.IabHelper;
import com.lansaria.iab.utils.IabResult;
import com.lansaria.iab.utils.Inventory;
import com.lansaria.iab.utils.Purchase;
import com.lansaria.iab.utils.SkuDefines;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ActivityUtilities {
	/**
	 * Shared by every static wrapper. It is created in the constructor with no Looper argument, so
	 * handleMessage runs on the constructing thread, which must have a Looper.
	 */
	static Handler mHandler;
	static Cocos2dxActivity mActivity;

	/**
	 * Request codes carried as msg.what in the Messages sent to mHandler; each value selects one
	 * case of its switch.
	 */
	private static final int BUY_COIN = 2;
	static Context mContext;
	private static final String TAG = "Tale";

	protected IabHelper mIABHelper;

	private static final int SHARE_APP_TO_TWITTER = 0;
	private static final int SHARE_APP_TO_FACEBOOK = 1;
	private static final int RATE_APP = 3;
	private static final int SUBMIT_HIGH_SCORE = 4;
	private static final int GET_LEADER_BOARD = 5;
	private final static int SHOW_MESSAGE = 6;
	private static final int UNLOCK_ARCHIVEMENT = 8;
	private static final int INCREASE_ARCHIVEMENT = 9;
	private static final int SHOW_ARCHIVEMENT = 10;
	private static final int GET_HIGH_SCORE = 7;
	private ProgressDialog mProgressDialog;

	/**
	 * Request code passed to launchPurchaseFlow; the activity result for it must reach
	 * handleIABResult for the purchase listener to fire.
	 */
	static final int RC_REQUEST = 10001; // activity request code

	final static int REQUEST_ACHIEVEMENTS = 10002;

	protected GameHelper mGameHelper;
	/**
	 * Leaderboard used by the submit, show and load-score calls; empty until setLeaderboardID is
	 * called.
	 */
	protected String mLeaderboardID = "";
	/**
	 * Resource id of the image attached to Twitter shares through resIdToUri; 0 until
	 * setGameIconId is called.
	 */
	private int mGameIconID = 0;

	/**
	 * Payload classes: each carries a wrapper's arguments in Message.obj to the handler, which
	 * casts obj back to the class that matches msg.what.
	 */
	public static class ShareTwitterMessage {
		public String subject;
		public String description;

		public ShareTwitterMessage(String subject, String description) {
			this.subject = subject;
			this.description = description;
		}
	}

	public static class ShareFacebookMessage {
		public String appName;
		public String appDescription;
		public String appLinkIcon;

		public ShareFacebookMessage(String appName, String appDescription,
				String appLinkIcon) {
			this.appName = appName;
			this.appDescription = appDescription;
			this.appLinkIcon = appLinkIcon;
		}
	}

	public static class BuyCoinMessage {
		public String skuItem;

		public BuyCoinMessage(String skuItem) {
			this.skuItem = skuItem;
		}
	}

	public static class ShowBoxMessage {
		public String msg;

		public ShowBoxMessage(String msg) {
			this.msg = msg;
		}
	}

	public static class UnlockArchivementMessage {
		public String archivementID;

		public UnlockArchivementMessage(String archivementID) {
			this.archivementID = archivementID;
		}
	}

	public static class IncreaseArchivementMessage {
		public String archivementID;
		public int step;

		public IncreaseArchivementMessage(String archivementID, int step) {
			this.archivementID = archivementID;
			this.step = step;
		}
	}

	public static class SubmitHighScore {
		public int score;

		public SubmitHighScore(int score) {
			this.score = score;
		}
	}

	/**
	 * Stores the activity and helpers in static fields and registers this instance with native
	 * code through a WeakReference. It then builds the dispatch handler and fills the SKU-to-coin
	 * table.
	 */
	public ActivityUtilities(Cocos2dxActivity activity,
			UiLifecycleHelper uiHelper) {
		mActivity = activity;
		mContext = mActivity.getApplicationContext();
		mUiHelper = uiHelper;
		initJNI(new WeakReference<Object>(this));
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// msg.obj is cast to the payload class that the sending wrapper created for this
				// code. The RATE_APP, GET_LEADER_BOARD and SHOW_ARCHIVEMENT cases carry no
				// payload, and unknown codes fall to default and do nothing.
				switch (msg.what) {
				case SHARE_APP_TO_TWITTER:
					ShareTwitterMessage msgShareTwitter = (ShareTwitterMessage) msg.obj;
					shareToTwitter(msgShareTwitter.subject,
							msgShareTwitter.description);
					break;
				case SHARE_APP_TO_FACEBOOK:
					ShareFacebookMessage msgShareFacebook = (ShareFacebookMessage) msg.obj;
					shareAppLinkOnFB(msgShareFacebook.appName,
							msgShareFacebook.appDescription,
							msgShareFacebook.appLinkIcon);
					break;
				case BUY_COIN:
					BuyCoinMessage msgBuyCoin = (BuyCoinMessage) msg.obj;
					launchPurchaseFlow(msgBuyCoin.skuItem);
					break;
				case RATE_APP:
					showRate();
					break;
				case SUBMIT_HIGH_SCORE:
					SubmitHighScore msgSubmitScore = (SubmitHighScore) msg.obj;
					submitHighScore(msgSubmitScore.score);
					break;
				case GET_LEADER_BOARD:
					getLeaderBoard();
					break;
				case SHOW_MESSAGE:
					ShowBoxMessage msgShowBox = (ShowBoxMessage) msg.obj;
					showMessage(msgShowBox.msg);
					break;
				case UNLOCK_ARCHIVEMENT:
					UnlockArchivementMessage msgUnlockArchivement = (UnlockArchivementMessage) msg.obj;
					unlockArchivement(msgUnlockArchivement.archivementID);
					break;
				case INCREASE_ARCHIVEMENT:
					IncreaseArchivementMessage msgIncreaseArchivement = (IncreaseArchivementMessage) msg.obj;
					increaseArchivement(msgIncreaseArchivement.archivementID,
							msgIncreaseArchivement.step);
					break;
				case SHOW_ARCHIVEMENT:
					showArchivement();
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			}
		};

		// Coins credited per purchased SKU; for example, a purchase of the 499 SKU passes 55000 to
		// addCoin. The purchase listener unboxes the looked-up value, so each purchasable SKU
		// needs an entry here.
		mMapCoinBought = new HashMap<String, Integer>();
		mMapCoinBought.put(SkuDefines.SKU_ITEM_IAB_099_MONEY, 10000);
		mMapCoinBought.put(SkuDefines.SKU_ITEM_IAB_199_MONEY, 21000);
		mMapCoinBought.put(SkuDefines.SKU_ITEM_IAB_499_MONEY, 55000);
		mMapCoinBought.put(SkuDefines.SKU_ITEM_IAB_999_MONEY, 110000);
		mMapCoinBought.put(SkuDefines.SKU_ITEM_IAB_2999_MONEY, 390000);
	}

	public void setLeaderboardID(String leaderboardID) {
		this.mLeaderboardID = leaderboardID;
	}

	public GameHelper getGameHelper() {
		return mGameHelper;
	}

	public void setGameHelper(GameHelper gameHelper) {
		this.mGameHelper = gameHelper;
	}

	public void setGameIconId(int gameIconId) {
		this.mGameIconID = gameIconId;
	}

	public int getGameIconId() {
		return this.mGameIconID;
	}

	private HashMap<String, Integer> mMapCoinBought;

	static UiLifecycleHelper mUiHelper;

	/**
	 * Creates the billing helper with the license key and starts its asynchronous setup. On
	 * success the inventory query runs, and its listener closes the progress dialog. This must be
	 * called before launchPurchaseFlow, which dereferences mIABHelper directly.
	 */
	public void initIABHelper(String gameLicenseKey) {
		mIABHelper = new IabHelper(mActivity, gameLicenseKey);
		mIABHelper.enableDebugLogging(true);

		mIABHelper
				.startSetup(new IabHelper.OnIabSetupFinishedListener() {

					/**
					 * Called when IAB Helper is triggered setup
					 */
					@Override
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "Setup finished.");

						if (!result.isSuccess()) {
							// Oh noes, there was a problem.
							showMessage("Problem setting up in-app billing: "
									+ result);
							return;
						}

						// Have we been disposed of in the meantime? If so,
						// quit.
						if (mIABHelper == null)
							return;

						// IAB is fully set up. Now, let's get an inventory of
						// stuff we own.
						Log.d(TAG, "Setup successful. Querying inventory.");
						mIABHelper.queryInventoryAsync(mGotInventoryListener);
					}
				});
	}

	public void shareAppLinkOnFB(String sName, String sDescription,
			String urlIcon) {
		// The store link is the Play Store URL prefix followed by this app's package name.
		String appLink = Constant.STRING_PLAY_STORE_URL
				+ mContext.getPackageName();
		shareLinkOnFB(appLink, sName, sDescription, urlIcon);
	}

	public void shareLinkOnFB(String sLink, String sName, String sDescription,
			String urlIcon) {
		// Checks the network first, then checks for an ACTION_SEND activity whose class name
		// contains "com.facebook"; if either is missing, a toast says which one.
		if (isNetworkOnline()) {

			if (isExistApp("com.facebook")) {
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
						mActivity).setLink(sLink).setName(sName)
						.setDescription(sDescription)
						.setPicture(urlIcon).build();

				// Tracking the pending dialog call in the UiLifecycleHelper lets the share result
				// be handled when the activity result returns; a non-cancelable progress dialog is
				// then shown.
				mUiHelper.trackPendingDialogCall(shareDialog.present());
				showProgressBar();

			} else {
				showMessage("Please install Facebook app");
			}

		} else {
			showMessage("Wi-fi and mobile data are unavailable, please turn on your network");
		}

	}

	public String getDeviceId() {
		// Returns the Settings.Secure ANDROID_ID string for this device.
		return Settings.Secure.getString(
				mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public boolean isTablet() {
		// Masks the screen-size bits of screenLayout. LARGE and XLARGE are both greater than or
		// equal to LARGE, so both count as tablet, while SMALL and NORMAL do not.
		return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Logs the Base64 SHA-1 digest of each signing certificate of the named package; any failure
	 * is only logged.
	 */
	public void showHashKey(String packageName) {
		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.i("Johny", hashKey);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("Johny", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("Johny", e.toString());
		} catch (Exception e) {
			Log.e("Johny", e.toString());
		}

	}

	/**
	 * Returns true when the mobile network is connected, otherwise checks Wi-Fi; no other network
	 * type is checked, and any exception yields false. Because it is static, it needs mActivity to
	 * have been set by the constructor.
	 */
	public static boolean isNetworkOnline() {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) mActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (netInfo != null
					&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (netInfo != null
						&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
					status = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}
		return status;
	}

	public static boolean nativeIsNetworkOnline() {
		return isNetworkOnline();
	}

	public void showRate() {
		Log.i(TAG, "====================================");
		// Opens the app's store page with an ACTION_VIEW intent on the store URL plus the package
		// name.
		Context context = mActivity.getBaseContext();
		Uri uri = Uri.parse(Constant.STRING_PLAY_STORE_URL
				+ context.getPackageName());
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * Lists the activities that can handle a plain-text ACTION_SEND and returns true on the first
	 * whose class name contains appName, compared in lower case. For example, "Facebook" matches a
	 * class name containing "com.facebook". No match, or no handler at all, gives false.
	 */
	public boolean isExistApp(String appName) {
		boolean result = false;
		Intent target = new Intent();
		target.setAction(Intent.ACTION_SEND);
		target.setType("text/plain");

		PackageManager pm = mActivity.getApplicationContext().getPackageManager();
		List<ResolveInfo> intents = pm.queryIntentActivities(target, 0);

		for (final ResolveInfo app : intents) {
			Log.i("Johny", app.activityInfo.name);
			if (app.activityInfo.name.toLowerCase().contains(
					appName.toLowerCase())) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isExistFacebookApp() {
		return isExistApp("facebook");
	}

	/**
	 * Builds an android.resource URI from the package name, a slash and the numeric resource id.
	 */
	public static Uri resIdToUri(int resId) {
		return Uri.parse("android.resource://"
				+ mContext.getPackageName() + "/" + resId);
	}

	@SuppressWarnings("deprecation")
	public void shareToTwitter(String subject, String description) {
		if (isNetworkOnline()) {
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("*/*");

			String appLink = Constant.STRING_PLAY_STORE_URL
					+ mContext.getPackageName();
			List<ResolveInfo> resInfo = mContext.getPackageManager()
					.queryIntentActivities(share, 0);

			for (int i = 0, len = resInfo.size(); i < len; i++) {
				ResolveInfo info = resInfo.get(i);
				if (info.activityInfo.name.contains("com.twitter.android")) {
					ActivityInfo activity = info.activityInfo;
					ComponentName name = new ComponentName(
							activity.applicationInfo.packageName, activity.name);

					share.addCategory(Intent.CATEGORY_LAUNCHER);
					share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					share.setComponent(name);
					// share text
					share.putExtra(android.content.Intent.EXTRA_SUBJECT,
							subject);
					share.putExtra(android.content.Intent.EXTRA_TEXT,
							appLink + "\n" + description);

					// The icon URI comes from mGameIconID, so setGameIconId should be called
					// before sharing.
					share.putExtra(Intent.EXTRA_STREAM, resIdToUri(mGameIconID));

					// share to intent
					mActivity.startActivity(Intent.createChooser(share,
							"Share Game"));
					return;
				}
			}

			showMessage("Please install Twitter app");

		} else {
			showMessage("Wi-fi and mobile data are unavailable, please turn on your network");
		}

	}

	/**
	 * Posts the toast to the UI thread, so this can be called from billing callbacks or any other
	 * thread.
	 */
	public void showMessage(final String msg) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}

		});
	}

	/**
	 * These Play Games calls do nothing when offline or signed out. setGameHelper must have been
	 * called first, since mGameHelper is dereferenced directly.
	 */
	public void unlockArchivement(String archivementID) {
		if (isNetworkOnline()) {
			if (mGameHelper.isSignedIn())
				Games.Achievements
						.unlock(mGameHelper.getApiClient(), archivementID);
		}

	}

	public void increaseArchivement(String archivementID, int step) {
		if (isNetworkOnline()) {
			if (mGameHelper.isSignedIn())
				Games.Achievements.increment(mGameHelper.getApiClient(),
						archivementID, step);
		}
	}

	/**
	 * Opens the achievements screen with REQUEST_ACHIEVEMENTS as the request code.
	 */
	public void showArchivement() {
		if (isNetworkOnline()) {
			if (mGameHelper.isSignedIn())
				mActivity.startActivityForResult(Games.Achievements
						.getAchievementsIntent(mGameHelper.getApiClient()),
						REQUEST_ACHIEVEMENTS);
		}
	}

	public void showProgressBar() {
		showProgressBar(null);
	}

	public void showProgressBar(Bundle b) {
		showProgressBar(b, null);
	}

	/**
	 * All overloads end here. The dialog is created once with the please-wait text, made
	 * non-cancelable and reused on later calls, so it must be closed with dismissProgressBar.
	 */
	public void showProgressBar(Bundle b, Handler h) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setMessage(Constant.STRING_PLEASE_WAIT);
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.show();
	}

	public void dismissProgressBar() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Disposes the helper and clears mIABHelper; the billing listeners check for null and return,
	 * so any callback arriving after this does nothing.
	 */
	public void destroyIABHelper() {
		if (mIABHelper != null) {
			mIABHelper.dispose();
			mIABHelper = null;
		}
	}

	/**
	 * Must be called from the activity's result handling so the helper can finish a purchase
	 * started with RC_REQUEST.
	 */
	public void handleIABResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (mIABHelper != null) {
			mIABHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Starts the purchase for the given SKU with a fixed payload string; the result arrives in
	 * mPurchaseFinishedListener.
	 */
	public void launchPurchaseFlow(String productionID) {
		String payload = "mypurchasetoken";

		mIABHelper.launchPurchaseFlow(mActivity, productionID, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	public void submitHighScore(int score) {
		if (isNetworkOnline()) {

			if (mGameHelper.isSignedIn()) {
				Games.Leaderboards.submitScore(mGameHelper.getApiClient(),
						mLeaderboardID, score);
			}
		}
	}

	/**
	 * Unlike the other Play Games calls, this starts sign-in when the user is signed out and shows
	 * a toast when offline. It opens the leaderboard with request code 0.
	 */
	public void getLeaderBoard() {
		if (isNetworkOnline()) {

			if (mGameHelper.isSignedIn()) {
				mActivity.startActivityForResult(Games.Leaderboards
						.getLeaderboardIntent(mGameHelper.getApiClient(),
								mLeaderboardID), 0);
			} else {
				mGameHelper.beginUserInitiatedSignIn();
			}
		} else {
			showMessage("No connections are available");
		}
	}

	/**
	 * Last raw score loaded by getHighScore, read by nativeGetHighScore; it stays -1 until a load
	 * returns a score.
	 */
	public static int highScore = -1;

	/**
	 * Loads the signed-in player's all-time public score asynchronously and stores it in highScore
	 * from the callback. A read right after this call may still return the older value.
	 */
	public void getHighScore() {
		if (isNetworkOnline()) {
			if (mGameHelper.isSignedIn()) {
				PendingResult<Leaderboards.LoadPlayerScoreResult> p = Games.Leaderboards
						.loadCurrentPlayerLeaderboardScore(
								mGameHelper.getApiClient(), mLeaderboardID,
								LeaderboardVariant.TIME_SPAN_ALL_TIME,
								LeaderboardVariant.COLLECTION_PUBLIC);
				p.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

					@Override
					public void onResult(
							Leaderboards.LoadPlayerScoreResult result) {
						if (result != null && result.getScore() != null) {
							highScore = (int) result.getScore().getRawScore();
						}
					}
				});

			}
		}
	}

	/**
	 * Native entry points: addCoin credits coins on the native side, and initJNI receives a
	 * WeakReference to this instance.
	 */
	private native void addCoin(int coin);

	private native void initJNI(Object ref);

	// Callback listener for querying inventory
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		// On success this only closes the progress dialog, and the inventory itself is not read;
		// on failure it shows a toast.
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mIABHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				showMessage("Failed to query inventory: " + result);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");

			dismissProgressBar();
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		// After the purchased item is consumed, shows an alert on success or a toast on error,
		// then closes the progress dialog in both cases.
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mIABHelper == null)
				return;

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
				alert("Consumption successful. Provisioning");
			} else {
				showMessage("Error while consuming: " + result);
			}
			dismissProgressBar();
			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Builds a dialog with a single OK button that only closes it; it has to be shown from the UI
	 * thread.
	 */
	private void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		// The payload is not checked; every purchase is accepted.
		return true;
	}

	// Helper function
	public static int nativeDpToPx(int dp) {
		// Multiplies by the display density and truncates; at density 1.5, 10 dp gives 15 px and 7
		// dp gives 10 px (10.5 truncated).
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		return (int) (dp * metrics.density);
	}

	public static int nativePxToDp(int px) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Divides by the density and truncates; at density 1.5, both 15 px and 16 px give 10 dp
		// (16 / 1.5 is 10.67, truncated to 10).
		return (int) (px / metrics.density);
	}

	// Native Wrapper
	private static void nativeShareTwitter(String subject, String description) {
		Message msg = new Message();
		msg.what = SHARE_APP_TO_TWITTER;
		msg.obj = new ShareTwitterMessage(subject, description);
		mHandler.sendMessage(msg);
	}

	private static void nativeShareOnFacebook(String sName,
			String sDescription, String sIconLink) {
		Message msg = new Message();
		msg.what = SHARE_APP_TO_FACEBOOK;
		msg.obj = new ShareFacebookMessage(sName, sDescription, sIconLink);
		mHandler.sendMessage(msg);
	}

	private static void nativeBuyECoin(String skuItem) {
		Message msg = new Message();
		msg.what = BUY_COIN;
		msg.obj = new BuyCoinMessage(skuItem);
		mHandler.sendMessage(msg);
	}

	private static void nativeRateApp() {
		Message msg = new Message();
		msg.what = RATE_APP;
		msg.obj = null;
		mHandler.sendMessage(msg);
	}

	private static void nativeSubmitHighScore(int score) {
		Message msg = new Message();
		msg.what = SUBMIT_HIGH_SCORE;
		msg.obj = new SubmitHighScore(score);
		mHandler.sendMessage(msg);
	}

	/**
	 * Checks the network before queueing, and getLeaderBoard checks it again. When offline nothing
	 * is queued, so the no-connection toast is not shown on this path.
	 */
	private static void nativeGetLeaderBoard() {
		if (isNetworkOnline()) {
			Message msg = new Message();
			msg.what = GET_LEADER_BOARD;
			msg.obj = null;
			mHandler.sendMessage(msg);
		}
	}

	private static void nativeShowMessage(String strMsg) {
		Message msg = new Message();
		msg.what = SHOW_MESSAGE;
		msg.obj = new ShowBoxMessage(strMsg);
		mHandler.sendMessage(msg);
	}

	private static void nativeUnlockArchivement(String archievementID) {
		Message msg = new Message();
		msg.what = UNLOCK_ARCHIVEMENT;
		msg.obj = new UnlockArchivementMessage(archievementID);
		mHandler.sendMessage(msg);
	}

	private static void nativeIncreaseArchivement(String archievementID,
			int step) {
		Message msg = new Message();
		msg.what = INCREASE_ARCHIVEMENT;
		msg.obj = new IncreaseArchivementMessage(archievementID, step);
		mHandler.sendMessage(msg);
	}

	private static void nativeShowArchivement() {
		Message msg = new Message();
		msg.what = SHOW_ARCHIVEMENT;
		msg.obj = null;
		mHandler.sendMessage(msg);
	}

	/**
	 * Returns the cached value without loading anything; it stays -1 until a getHighScore load has
	 * completed.
	 */
	private static int nativeGetHighScore() {
		return highScore;
	}

	// IAB Helper

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		// On success, coins are credited through addCoin and then the purchase is consumed so it
		// can be bought again; failures only close the progress dialog.
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// if we were disposed of in the meantime, quit.
			if (mIABHelper == null)
				return;

			if (result.isFailure()) {
				dismissProgressBar();
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				showMessage("Error purchasing. Authenticity verification failed.");
				dismissProgressBar();
				return;
			}

			Log.d(TAG, "Purchase successful.");

			Log.d(TAG, "Purchase is 10K coin. Starting 10k consumption.");

			// Looks up the coin count for the SKU in mMapCoinBought; for example, the 999 SKU
			// credits 110000.
			addCoin(mMapCoinBought.get(purchase.getSku()));
			mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
	};

}
