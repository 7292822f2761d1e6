/*
 * Counts app launches in shared preferences and, once a threshold is reached, shows a three-button
 * prompt asking the user to rate the app. The constructor raises and stores the launch count, and
 * the setters override the labels and icon. run checks the never-rate flag, the network state and
 * the count before it hands the default-filled text and the three actions to DialogHandler.
 * Choosing either the positive or the negative button sets the flag, so later runs show nothing.
 */
package com.lansaria.utilities;

import android.graphics.drawable.Drawable;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RateApp {
	/**
	 * This placeholder in the message is replaced by the current launch count in run.
	 */
	public static final String TOTAL_MASKER = "%totalLauch%s";
	
    private final String mMessageDefault = "You really seem to like this Game, since you have already used it %totalLauch%s times! It would be great if you take a moment to rate it.\nThank you!";
	private final String mTitleDefault = "Rate this app";
	private final String mNeutralDefault = "Later";
	private final String mNegativeDefault = "Never";
	private final String mPossitiveDefault = "Rate Now";
	
	private String mSharePreference = null;
	private int mMaxLaunchPrompt = 0;
	private int mTotalLaunchPrompt = 0;
	
	private String mMessage = null;
	private String mTitle = null;
	private String mNegative = null;
	private String mPossitive = null;
	private String mNeutral = null;
	private Drawable mIcon = null;
	private Cocos2dxActivity mActivity = null;
	private ActivityUtilities mActivityUtilities = null;

	public RateApp(Cocos2dxActivity activity, String sharePreference,
			ActivityUtilities activityUtilities, int maxLaunchPrompt) {
		mActivity = activity;
		mActivityUtilities = activityUtilities;
		mMaxLaunchPrompt = maxLaunchPrompt;
		mSharePreference = sharePreference;
		// Each construction counts as one launch, so a stored count of 4 becomes 5 and is written
		// back before any prompt check happens.
		mTotalLaunchPrompt = SaveData.getInstance(mSharePreference).getInt(activity, Constant.STRING_PROPERTY_TOTAL_LAUNCH) + 1;
		SaveData.getInstance(mSharePreference).storeInt(activity, Constant.STRING_PROPERTY_TOTAL_LAUNCH, mTotalLaunchPrompt);
		Assert.InfoLog("mTotalLaunchPrompt: " + mTotalLaunchPrompt);
	}

	public void setTitle(String title) {
		mTitle = title;
	}
	
	public void setIcon(Drawable icon) {
		mIcon = icon;
	}
	
	public void setNeutral(String neutral) {
		mNeutral = neutral;
	}
	
	public void setPossitive(String possitive) {
		mPossitive = possitive;
	}
	
	public void setNegative(String negative) {
		mNegative = negative;
	}
	
	protected Runnable negativeAction() {
		return new Runnable() {			
			@Override
			public void run() {
				SaveData.getInstance(mSharePreference).storeBoolean(mActivity, Constant.STRING_PROPERTY_NEVER_RATE, true);
			}
		};
	}
	
	/**
	 * The neutral action does nothing, so the flag stays unset and the prompt appears again on a
	 * later run.
	 */
	protected Runnable neutralAction() {
		return new Runnable() {			
			@Override
			public void run() {
				
			}
		};
	}
	
	protected Runnable possitiveAction() {
		return new Runnable() {			
			@Override
			public void run() {
				mActivityUtilities.showRate();
				SaveData.getInstance(mSharePreference).storeBoolean(mActivity, Constant.STRING_PROPERTY_NEVER_RATE, true);
			}
		};
	}
	
	public void run() {
		if (SaveData.getInstance(mSharePreference).getBoolean(mActivity, Constant.STRING_PROPERTY_NEVER_RATE)) {
			return;
		}
		
		if (!ActivityUtilities.isNetworkOnline()) {
			return;
		}
		
		// For example, with maxLaunchPrompt set to 5, a count of 4 returns here, while a count of
		// 5 or more goes on to the dialog.
		if (mTotalLaunchPrompt < mMaxLaunchPrompt) {
			return;
		}
		DialogHandler dlgRate = new DialogHandler();
		
		// Null fields take their defaults here, and the result is written back into the fields, so
		// later calls to run reuse it.
		mTitle = (mTitle == null ? mTitleDefault : mTitle);
		mMessage = (mMessage == null ? mMessageDefault : mMessage);
		mNegative = (mNegative == null ? mNegativeDefault : mNegative);
		mNeutral = (mNeutral == null ? mNeutralDefault : mNeutral);
		mPossitive = (mPossitive == null ? mPossitiveDefault : mPossitive);
		
		try {
			// With a count of 7, the default message reads "...already used it 7 times!...".
			mMessage = mMessage.replace(TOTAL_MASKER, "" + mTotalLaunchPrompt);
		} catch (Exception e) {
			Assert.ErrorLog(e.toString());
		}
		
		dlgRate.DialogBox(mActivity, mIcon, mTitle, mMessage, mNegative, mNeutral, mPossitive, 
				negativeAction(), neutralAction(), possitiveAction());
	}

}
