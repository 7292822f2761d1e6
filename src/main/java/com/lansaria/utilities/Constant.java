/*
 * Shared string constants for UI text and preference keys; appending a package name to the Play
 * Store URL prefix forms an app's store link.
 */
package com.lansaria.utilities;

public class Constant {
	public static final String STRING_PLEASE_WAIT = "Please wait";
	public static final String STRING_PROPERTY_NEVER_RATE = "never_rate_app";
	public static final String STRING_PROPERTY_TOTAL_LAUNCH = "total_launch_app";
	public static final String STRING_THANKS_SHARING = "Thanks for your sharing!";
	public static final String STRING_OK = "Ok";
	public static final String STRING_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
}
