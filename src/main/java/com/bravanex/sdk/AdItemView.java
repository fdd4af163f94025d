/*
 * Builds one row of the ad list. The row has a square icon on the left. On the right it has the
 * app name, a download button whose label and colors follow install or download state, and a
 * trimmed description. All sizes are scaled from a 720-pixel-wide design through dpToPx. The row
 * wires a DownloadClickListener to the button and starts an ImageLoadThread that later replaces
 * the placeholder icon. The row background and every spacer view use the owning AdLayout's divider
 * color, so the gaps blend into the row.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdItemView extends LinearLayout {

	private AdLayout owner;

	/**
	 * Shared setup for the public constructor: a full-width, wrap-content row painted in the
	 * owner's divider color. owner must be non-null because its dividerColor is read here and
	 * dpToPx may read its context.
	 */
	private AdItemView(AdLayout owner, Context context) {
		super(context);
		this.owner = owner;

		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setBackgroundColor(owner.dividerColor);
		setGravity(Gravity.TOP);
	}

	public AdItemView(AdLayout owner, Context context, AdInfo info) {
		this(owner, context);

		// The icon is 161 design units square. On a 720 px wide screen that is 161 px, and on a
		// 1080 px screen it is round(1080*161/720) = round(241.5) = 242 px.
		final int width = dpToPx(161);
		final ImageView icon = new ImageView(context);
		final TextView appName = new TextView(context);
		final TextView appDesc = new TextView(context);
		final Button downloadBtn = new Button(context);

		icon.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		icon.setMaxHeight(width);
		icon.setMaxWidth(width);
		icon.setMinimumHeight(width);
		icon.setMinimumWidth(width);
		// A failure loading the placeholder is only logged, and the icon stays blank until
		// ImageLoadThread succeeds.
		try {
			icon.setImageBitmap(AdHelper.getDefaultIcon());
		} catch (Exception e) {
			e.printStackTrace();
		}
		appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(50));
		appName.setTextColor(Color.rgb(35, 35, 35));
		appDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(25));
		appDesc.setTextColor(Color.rgb(35, 35, 35));

		// There are three button states: installed, a download already in progress (grey and
		// disabled), or available to download.
		if (AdHelper.isInstalled(context, info)) {
			downloadBtn.setText(decodeString(3, 2, 0));
			downloadBtn.setTextColor(Color.WHITE);
			downloadBtn.setBackgroundColor(Color.rgb(16, 209, 28));
		} else {
			if (UrlValidator.isDownloading(info.downloadUrl)) {
				downloadBtn.setText(decodeString(2, 8, 3454));
				downloadBtn.setTextColor(Color.rgb(131, 131, 131));
				downloadBtn.setBackgroundColor(Color.rgb(226, 226, 226));
				downloadBtn.setEnabled(false);
			} else {
				downloadBtn.setText(decodeString(3, 1, seed | 0xd2a));
				downloadBtn.setTextColor(Color.WHITE);
				downloadBtn.setBackgroundColor(Color.rgb(81, 183, 241));
			}
		}
		downloadBtn.setWidth(dpToPx(111));
		downloadBtn.setHeight(dpToPx(56));
		downloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(26));
		downloadBtn.setTextColor(Color.WHITE);
		downloadBtn.setPadding(0, 0, 0, 0);

		downloadBtn.setOnClickListener(new DownloadClickListener(this, context, info, downloadBtn));

		// 包含appName和分割线
		LinearLayout gp1 = new LinearLayout(context);
		gp1.setOrientation(LinearLayout.VERTICAL);
		gp1.setGravity(Gravity.TOP);
		gp1.setPadding(0, dpToPx(30), 0, 0);
		gp1.addView(appName);
		gp1.addView(new DividerView(context, owner.dividerColor, dpToPx(3)));

		// 包含downloadBtn
		LinearLayout gp2 = new LinearLayout(context);
		gp2.setOrientation(LinearLayout.VERTICAL);
		gp2.setGravity(Gravity.TOP);
		gp2.setPadding(0, dpToPx(34), 0, 0);
		gp2.addView(downloadBtn);

		// Name column width is the screen width minus 391 scaled units. The same value caps the
		// measured name width in the trimming below.
		int txtW = AdHelper.getScreenWidth() - dpToPx(391);

		// 包含gp1和gp2
		LinearLayout gp3 = new LinearLayout(context);
		gp3.setOrientation(LinearLayout.HORIZONTAL);
		gp3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		gp3.setGravity(Gravity.TOP);
		gp3.setPadding(0, 0, 0, 0);
		gp3.addView(gp1, txtW, LinearLayout.LayoutParams.WRAP_CONTENT);
		gp3.addView(gp2);

		// Description width is the screen width minus 276 scaled units. The trimming below lets
		// the text fill up to twice this width.
		int descW = AdHelper.getScreenWidth() - dpToPx(276);

		// 包含gp3和appDesc
		LinearLayout gp4 = new LinearLayout(context);
		gp4.setOrientation(LinearLayout.VERTICAL);
		gp4.addView(gp3);
		gp4.addView(new DividerView(context, owner.dividerColor, dpToPx(13)));
		gp4.addView(appDesc, descW, LinearLayout.LayoutParams.WRAP_CONTENT);

		View gapLeft = new View(context);
		gapLeft.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(23), LinearLayout.LayoutParams.MATCH_PARENT));
		gapLeft.setBackgroundColor(owner.dividerColor);

		View gapRight = new View(context);
		gapRight.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(23), LinearLayout.LayoutParams.MATCH_PARENT));
		gapRight.setBackgroundColor(owner.dividerColor);

		View gapTop = new View(context);
		gapTop.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(30), dpToPx(30)));
		gapTop.setBackgroundColor(owner.dividerColor);

		View gapBottom = new View(context);
		gapBottom.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32)));
		gapBottom.setBackgroundColor(owner.dividerColor);

		LinearLayout gp8 = new LinearLayout(context);
		gp8.setOrientation(LinearLayout.VERTICAL);
		gp8.setPadding(0, 0, 0, 0);
		gp8.addView(gapTop);
		gp8.addView(icon, width, width);
		gp8.addView(gapBottom);

		this.addView(gapLeft);
		this.addView(gp8);
		this.addView(gapRight);
		// -1 is MATCH_PARENT, so the text column takes whatever width remains in the row.
		this.addView(gp4, -1, LinearLayout.LayoutParams.WRAP_CONTENT);

		try {
			// The name is cut to 16 chars, then shortened one char at a time until its measured
			// width fits txtW, but never below 6 chars. For example, a 10-char name that first
			// fits at 8 chars exits at i=2. If no length fits, the loop stops at i=4 with 6 chars.
			String name = StringUtils2.safeSubstring(info.name, 0, 16);
			int nameLen = name == null ? 0 : name.length();
			if (nameLen > 6) {
				for (int i = 0; i <= nameLen - 6; i++) {
					int nameW = (int) appName.getPaint().measureText(name, 0, nameLen - i);
					if (nameW <= txtW) {
						name = name.substring(0, nameLen - i);
						break;
					}
					if (i == nameLen - 6) {
						name = name.substring(0, nameLen - i);
						break;
					}
				}
			}
			appName.setText(name);

			// The description is cut to 66 chars. If it is longer than 32, it is shortened until
			// its width fits twice descW minus the suffix width, keeping at least 27 chars. The
			// suffix is appended only when something was removed (i > 0).
			String desc = StringUtils2.safeSubstring(info.description, 0, 66);
			int descLen = desc == null ? 0 : desc.length();
			if (descLen > 32) {
				// The width of the first 5 chars of a decoded string is reserved, so the appended
				// suffix still fits in the two lines.
				int ellipsisW = (int) appDesc.getPaint().measureText(decodeString(0, 6, 23387), 0, 5);
				for (int i = 0; i <= descLen - 27; i++) {
					int descW2 = (int) appDesc.getPaint().measureText(desc, 0, descLen - i);
					if (descW2 <= (descW << 1) - ellipsisW) {
						desc = desc.substring(0, descLen - i);
						if (i > 0)
							desc = desc + decodeString(2, 0, 23387);
						break;
					}
					if (i == descLen - 27) {
						desc = desc.substring(0, descLen - i);
						if (i > 0)
							desc = desc + decodeString(2, 0, 23387);
						break;
					}
				}
			}
			appDesc.setText(desc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The icon download runs off the UI thread. It is started only after the view tree exists,
		// so the posted result has an ImageView to land in.
		new ImageLoadThread(this, info, icon).start();
	}

	/**
	 * Scales design units from a 720 px wide layout to the current screen width; for example, 30
	 * on a 1440 px screen gives 60. When the screen width is not positive, it falls back to dp/2
	 * times display density, where dp/2 is integer division.
	 */
	private int dpToPx(int dp) {
		int px=0;
		int screenWidth = AdHelper.getScreenWidth();
		if(screenWidth>0){px = Math.round(screenWidth * dp / 720.0F);	
		}else{px = (int) (dp / 2 * this.owner.context.getResources().getDisplayMetrics().density + 0.5f);}
		return px;
	}
	
	private static final short[] encodedShorts = new short[]{};
	private static int seed = 84;

	// 解码内置的字符串
	private static String decodeString(int startIndex, int decodeAt, int keyOffset) {
	    // Builds 5 - startIndex chars. The first char is the key 23433 - keyOffset. Each later
	    // char adds the next encodedShorts entry plus 5606, reading from index 12 - decodeAt.
	    int key = 23433 - keyOffset;
	    int charCount = 5 - startIndex;
	    short[] shorts = encodedShorts;
	    int shortPos = 12 - decodeAt;
	    char[] chars = new char[charCount];
	    int charIndex = 0;

	    short encodedShort;
	    
	    if(shorts == null) {
	        shortPos = shortPos + 1;
	        key = charCount + key + 5606;
	    }

	    while(true) {
	        chars[charIndex] = (char)key;
	        charIndex = charIndex + 1;
	        if(charIndex == charCount) {
	            break;
	        }

	        encodedShort = shorts[shortPos];
	        shortPos = shortPos + 1;
	        key += encodedShort;
	        key += 5606;
	    }

	    return new String(chars);
	}
	
}
