package com.bravanex.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;

import com.bravanex.sdk.AdHelper;
import com.bravanex.sdk.AdLayout;

// The SDK's full-screen ad list.
public class BravaNexActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ScrollView scroll = new ScrollView(this);
		scroll.addView(new AdLayout(this, AdHelper.getChannel()));
		setContentView(scroll);
	}

	@Override
	protected void onDestroy() {
		AdLayout.clearHandler();
		super.onDestroy();
	}
}
