/*
 * Wraps one Android SharedPreferences file for storing ints, booleans and strings, and commits
 * each write as soon as it is made. getInstance keeps a single shared object. Every key is
 * prefixed with the file name, so key "x" in file "p" is stored as "px".
 */
package com.lansaria.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SaveData {
	protected static SaveData mInstance = null;
	private String mSharePreference = null;
	
	
	public SaveData(String sharePreference) {
		mSharePreference = sharePreference;
	}

	/**
	 * Only the name from the first call is kept, and later calls get that same instance whatever
	 * name they pass.
	 */
	public static SaveData getInstance(String sharePreference) {
		if (mInstance == null) {
			mInstance = new SaveData(sharePreference);
		}
		return mInstance;
	}
	
	public void storeInt(Activity activity, String key, int value) {
		SharedPreferences settings = activity.getSharedPreferences(
				mSharePreference, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(mSharePreference + key, value);
		// commit writes synchronously before the method returns.
		editor.commit();
	}

	public int getInt(Activity activity, String key) {
		SharedPreferences settings = activity.getSharedPreferences(
				mSharePreference, Context.MODE_PRIVATE);
		// A missing key reads as 0 here, as false from getBoolean and as null from getString.
		return settings.getInt(mSharePreference + key, 0);
	}
	
	public void storeBoolean(Activity activity, String key, boolean value) {
		SharedPreferences settings = activity.getSharedPreferences(
				mSharePreference, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(mSharePreference + key, value);
		editor.commit();
	}

	public boolean getBoolean(Activity activity, String key) {
		SharedPreferences settings = activity.getSharedPreferences(
				mSharePreference, Context.MODE_PRIVATE);
		return settings.getBoolean(mSharePreference + key, false);
	}
	

	public void storeString(Activity activity, String key, String value) {
		SharedPreferences settings = activity.getSharedPreferences(
				mSharePreference, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(mSharePreference + key, value);
		editor.commit();
	}

	public String getString(Activity activity, String key) {
		SharedPreferences settings = activity.getSharedPreferences(
				mSharePreference, Context.MODE_PRIVATE);
		return settings.getString(mSharePreference + key, null);
	}
}
