/*
 * Stand-in for the Facebook SDK's FacebookDialog (a social service that these machines lack): the
 * share dialog starts the Facebook app's share screen for a result, carrying the link, name,
 * description and picture.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookDialog {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_PICTURE = "picture";
    private static final int REQUEST_CODE = 0xfb;

    private final Activity mActivity;
    private final Intent mIntent;

    private FacebookDialog(Activity activity, Intent intent) {
        mActivity = activity;
        mIntent = intent;
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
        private final int mRequestCode;

        PendingCall(int requestCode) {
            mRequestCode = requestCode;
        }

        public int getRequestCode() {
            return mRequestCode;
        }
    }

    public PendingCall present() {
        mActivity.startActivityForResult(mIntent, REQUEST_CODE);
        return new PendingCall(REQUEST_CODE);
    }

    public static class ShareDialogBuilder {
        private final Activity mActivity;
        private final Intent mIntent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(FACEBOOK_PACKAGE);

        public ShareDialogBuilder(Activity activity) {
            mActivity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            mIntent.putExtra(EXTRA_LINK, link);
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            mIntent.putExtra(EXTRA_NAME, name);
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            mIntent.putExtra(EXTRA_DESCRIPTION, description);
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            mIntent.putExtra(EXTRA_PICTURE, picture);
            return this;
        }

        /**
         * build() never fails here, even without the Facebook app; the SDK's builder throws a
         * FacebookException when no Facebook app can take the call.
         */
        public FacebookDialog build() {
            return new FacebookDialog(mActivity, mIntent);
        }
    }
}
