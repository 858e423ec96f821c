/*
 * Shows the bundled twitter.html asset in a WebView with JavaScript on, under a header whose
 * panel, back icon and title all close the screen. All three views carry the tag TAG_BTN_BACK and
 * share one click listener. The listener reads that tag, swaps the back icon to its active
 * drawable and calls goback to finish the activity. onResume puts the normal icon back each time
 * the screen comes to the foreground.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TwitterActivity extends Activity {

	Context context;
	Activity activity;

	ImageButton btnFB, btnTwitter, back_button;
	RelativeLayout btnPanel;
	TextView textView1;
	WebView webView;

	/**
	 * Only tag the listener acts on; every view given that listener must hold an Integer tag.
	 */
	private final int TAG_BTN_BACK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter);

		context = this;
		activity = this;

		webView = (WebView) findViewById(R.id.webView);
		btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
		btnPanel.setTag(TAG_BTN_BACK);
		btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);
		back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setTag(TAG_BTN_BACK);
		back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTag(TAG_BTN_BACK);
		textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/twitter.html");
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

	}

	public void goback() {
		finish();
	}

	@Override
	protected void onResume() {
		// Undoes the active drawable set on click, so the icon shows its normal look.
		back_button.setBackgroundResource(R.drawable.top_icon);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int iTag;
			// A view with no tag, or with a tag that is not an Integer, would throw here in the
			// cast or the unboxing.
			iTag = ((Integer) v.getTag()).intValue();
			switch (iTag) {
			case TAG_BTN_BACK:
				back_button.setBackgroundResource(R.drawable.top_icon_active);
				goback();
				break;
			default:
				break;
			}
		}
	};
}
