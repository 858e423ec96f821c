// Stand-in for Facebook's SDK (Facebook can't be had here): hands the shared link on to the
// browser.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return FacebookSdk.isInitialized();
    }

    public void show(ShareContent content, Mode mode) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, content.getContentUrl()));
    }
}
