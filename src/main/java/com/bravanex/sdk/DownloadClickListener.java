/*
 * Click handler for a row's download button. When the app is not installed, it greys out and
 * disables the button with a decoded label. In every case it then starts DownloadService with an
 * intent whose action is SdkConstants.firstValue followed by the ad id.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.bravanex.sdk.service.DownloadService;

final class DownloadClickListener implements View.OnClickListener {

	private final AdInfo info;
	private final Context context;
	private final Button button;
	private AdItemView owner;

	DownloadClickListener(AdItemView itemView, Context context, AdInfo info, Button button) {
		this.owner = itemView;
		this.context = context;
		this.info = info;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		// 应用未安装
		if (!AdHelper.isInstalled(this.context, this.info)) {
			button.setText(decodeString(0, 3, 19979));
			button.setTextColor(Color.rgb(131, 131, 131));
			button.setBackgroundColor(Color.rgb(226, 226, 226));
			button.setEnabled(false);
		}

		Intent intent = new Intent(this.context, DownloadService.class);
		// The ad id travels inside the action string rather than as an intent extra.
		intent.setAction(SdkConstants.firstValue+info.id.toString());
		this.context.startService(intent);   
	}
	
	private static final short[] encodedShorts = new short[]{};

	// 解码内置的字符串
	private static String decodeString(int startIndex, int decodeAt, int keyOffset) {
	    // Builds 3 + startIndex chars starting from keyOffset. Each later char adds the
	    // encodedShorts entry after the current position, plus 17.
	    int key = keyOffset;
	    int charCount = 3 + startIndex;
	    short[] shorts = encodedShorts;
	    int shortPos = decodeAt;
	    char[] chars = new char[charCount];
	    int charIndex = 0;

	    short encodedShort;
	    if(shorts == null) {
	        key = charCount + key + 17;
	    }

	    while(true) {
	        shortPos = shortPos + 1;
	        chars[charIndex] = (char)key;
	        charIndex = charIndex + 1;
	        if(charIndex == charCount) {
	            break;
	        }

	        encodedShort = shorts[shortPos];
	        key += encodedShort;
	        key += 17;
	    }

	    return new String(chars);
	}
}
