/*
 * Public entry point for host apps that build their own ad views. init marks sdkReady, enables the
 * guide and runs BravaNex.init once. After that, the guide and list-ad methods may be used, and
 * each one throws if sdkReady is false. A guide view can be created only while guideShowing is
 * false; finishGuideView clears that flag and, if the view's checkbox is ticked, starts
 * DownloadService with the guide ad's download URL. useDefaultLayout picks an image layout filled
 * by ImageThread or a text layout with a title and description. Every resource name is resolved by
 * name in the host package through decode.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanex.sdk.service.DownloadService;

public final class BravaNexCustom {

	private static final short[] encodedChars = { 10, 17, -62, -63, 415, 402, 411, 483, 360, 409, 1631, -9289, 14283,
			-1554, 2129, -4359, -1408, 28206, 368, 412, 415, 453, 375, 399, 432, 399, 455, 362, 414, 411, 417, 414, 475,
			353, 407, 417, 401, 488, 353, 400, 413, 406, 427, 393, 416, 487, -14106, 18639, -14623, 6263, 30299, 402,
			456, 366, 424, 417, 411, 430, 391, 405, 404, 491, 411, -20575, -4589, 282, 5029, -16702, 3867, 11976,
			-6985, 7255, 3025, 400, 412, 415, 421, 407, 399, 432, 399, 427, 404, 398, 424, 417, 411, 418, 408, 407, 415,
			414, 404, 421, 399, 403, 400, 412, 415, 421, 407, 399, 432, 399, 427, 404, 398, 424, 417, 411, 418, 402,
			408, 424, 406, 414, 423, 388, 422, 406, 413, 400, 412, 415, 421, 407, 399, 432, 399, 427, 404, 398, 424,
			417, 411, 418, 391, 427, 393, 416, 433, 389, 425, 416, 394, 400, 412, 415, 421, 407, 399, 432, 399, 427,
			404, 398, 424, 417, 411, 418, 391, 423, 401, 420, 419, -14106, 18639, -3971, -9289, -30299, 368, 412, 415,
			453, 375, 399, 432, 399, 455, 362, 414, 411, 417, 414, 475, 356, 409, 407, 417, 402, 423, 445, 366, 424,
			417, 411, 427, 393, 416, 394, 491, 366, 393, 416, 394, 490, 28667, 11816, 26227, 398, 424, 417, 411, 427,
			393, 416, 394, 423, 388, 422, 406, 413, 433, 402, 407, 420, 406, 423, 393, 427, 399, 417, 400, 412, 415,
			421, 407, 399, 432, 399, 427, 404, 398, 424, 417, 411, 418, 407, 411, 398, 428, 400, 412, 415, 421, 407,
			399, 432, 399, 427, 404, 398, 424, 417, 411, 418, 389, 425, 416, 394 };
	/**
	 * 252 is 0b11111100, so layoutSeed & 0x7 is 4 and layoutSeed & 0x17 is 20. These are the seeds
	 * used for the resource type lookups.
	 */
	private static int layoutSeed ;
	private static volatile boolean sdkReady;
	private static volatile boolean guideShowing;
	/**
	 * Defaults to true and is changed only through setCreateInstallShortcut.
	 */
	private static volatile boolean createShortcut ;
	/**
	 * Fixed by the first init call that sets sdkReady. It selects the image layout when true and
	 * the text layout when false.
	 */
	private static volatile boolean useDefaultLayout ;

	static {
		BravaNexCustom.layoutSeed = 252;
		BravaNexCustom.sdkReady = false;
		BravaNexCustom.guideShowing = false;
		BravaNexCustom.createShortcut = true;
		BravaNexCustom.useDefaultLayout = true;
	}

	// Rebuilds a string from the delta-encoded char table
	private static String decode(final int lengthSeed, final int valueSeed, final int indexSeed) {
		final char[] buffer = new char[lengthSeed + 2];
		final short[] data = encodedChars;
		int value = 26410 - valueSeed;
		int i = 250 - indexSeed;
		final int length = buffer.length - 1;
		int count = 0;
		if (data == null) {
			value = length - value + 412;
			count = 0;
		}
		while (true) {
			buffer[count] = (char) value;
			++i;
			if (count == length) {
				break;
			}
			value = value - data[i] + 412;
			++count;
		}
		return new String(buffer);
	}

	public static View createGuideView(final Context context) {
		if (!BravaNexCustom.sdkReady) {
			throw new RuntimeException(decode(35, 0, 241));
		}
		// Only one guide view may be outstanding at a time; finishGuideView must be called before
		// another can be created.
		if (BravaNexCustom.guideShowing) {
			throw new RuntimeException(decode(51, 1893, 86));
		}
		final AdInfo adInfo = AdHelper.getGuideAd();
		if (adInfo == null) {
			throw new RuntimeException(decode(26, 1893, 205));
		}
		// The flag is set before inflation, so if a lookup or inflate throws afterwards, later
		// calls still see a guide as showing.
		BravaNexCustom.guideShowing = true;
		final Resources resources = context.getResources();
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(decode(13, 26302, 34));
		View view;
		if (BravaNexCustom.useDefaultLayout) {
			// encodedChars[1] is 17, so the name has 19 chars. The type seed (4, 26302) is shared
			// with every layout lookup.
			final int layoutId = resources.getIdentifier(decode(BravaNexCustom.encodedChars[1] + 1, 26311, 0),
					decode(BravaNexCustom.layoutSeed & 0x7, (BravaNexCustom.layoutSeed & 0x7) | 26298, 135),
					context.getPackageName());
			final int iconId = resources.getIdentifier(decode(19, 26311, 155),
					decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
			view = inflater.inflate(layoutId, null);
			final ImageView imageView = (ImageView) view.findViewById(iconId);
			// ImageThread is started and not awaited, so the view is returned before the image
			// work finishes.
			setGuideImg(context, imageView);
		} else {
			final int layoutId = resources.getIdentifier(decode(23, 26311, 130),
					decode(BravaNexCustom.layoutSeed & 0x7, (BravaNexCustom.layoutSeed & 0x7) | 26298, 135),
					context.getPackageName());
			final int titleId = resources.getIdentifier(decode(19, 26311, 106),
					decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
			view = inflater.inflate(layoutId, null);
			((TextView) view.findViewById(titleId)).setText(adInfo.title);
			// If the text layout has no description view, getIdentifier returns 0, findViewById
			// returns null and setText throws. The empty catch lets such layouts still work.
			try {
				final int descId = resources.getIdentifier(decode(BravaNexCustom.encodedChars[1] + 1, 26311, 19),
						decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
				((TextView) view.findViewById(descId)).setText(adInfo.description);
			} catch (Exception ex) {
			}
		}
		// Queues a report for this ad on SdkCore's executor before returning the view.
		SdkCore.submitRequestOne(adInfo);
		return view;
	}

	/**
	 * Same as the one-argument version, except that it also resizes the layout's checkbox to
	 * checkBoxSize, given in dp.
	 */
	public static View createGuideView(final Context context, final int checkBoxSize) {
		if (!BravaNexCustom.sdkReady) {
			throw new RuntimeException(decode(35, 0, 241));
		}
		if (BravaNexCustom.guideShowing) {
			throw new RuntimeException(decode(51, 1893, 86));
		}
		final AdInfo adInfo = AdHelper.getGuideAd();
		if (adInfo == null) {
			throw new RuntimeException(decode(26, 1893, 205));
		}
		BravaNexCustom.guideShowing = true;
		final Resources resources = context.getResources();
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(decode(13, 26302, 34));
		View view;
		if (BravaNexCustom.useDefaultLayout) {
			final int layoutId = resources.getIdentifier(decode(BravaNexCustom.encodedChars[1] + 1, 26311, 0),
					decode(BravaNexCustom.layoutSeed & 0x7, (BravaNexCustom.layoutSeed & 0x7) | 26298, 135),
					context.getPackageName());
			final int iconId = resources.getIdentifier(decode(19, 26311, 155),
					decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
			view = inflater.inflate(layoutId, null);
			final ImageView imageView = (ImageView) view.findViewById(iconId);
			setGuideImg(context, imageView);
		} else {
			final int layoutId = resources.getIdentifier(decode(23, 26311, 130),
					decode(BravaNexCustom.layoutSeed & 0x7, (BravaNexCustom.layoutSeed & 0x7) | 26298, 135),
					context.getPackageName());
			final int titleId = resources.getIdentifier(decode(19, 26311, 106),
					decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
			view = inflater.inflate(layoutId, null);
			((TextView) view.findViewById(titleId)).setText(adInfo.title);
			try {
				final int descId = resources.getIdentifier(decode(BravaNexCustom.encodedChars[1] + 1, 26311, 19),
						decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
				((TextView) view.findViewById(descId)).setText(adInfo.description);
			} catch (Exception ex) {
			}
		}
		final int checkBoxId = resources.getIdentifier(decode(22, 26311, 178),
				decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
		final CheckBox checkBox = (CheckBox) view.findViewById(checkBoxId);
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels, rounding to nearest. For example, 24 dp at density 2.0 gives 48
		// px.
		final int targetSize = (int) (checkBoxSize * scale + 0.5f);
		final Drawable originalDrawable = DrawableProvider.getCheckBoxDrawable(context);
		final int originalSize = originalDrawable.getIntrinsicHeight();
		final int padding = checkBox.getPaddingLeft();
		// The checkbox drawable is wrapped so it can be scaled. The scale starts at 1 and is set
		// once the target size is known.
		final ScaledDrawable scaledDrawable = new ScaledDrawable(originalDrawable, 1.0f);
		checkBox.setButtonDrawable(scaledDrawable);
		// The ratio of the target height to the drawable's intrinsic height. For example, 48 px
		// over a 32 px drawable gives 1.5, so a left padding of 10 becomes 15.
		final float finalScale = (float) targetSize / originalSize;
		scaledDrawable.scaleX = finalScale;
		scaledDrawable.scaleY = finalScale;
		checkBox.setPadding((int) (padding * finalScale), 0, 0, 0);
		checkBox.setHeight(targetSize);
		SdkCore.submitRequestOne(adInfo);
		return view;
	}

	public static boolean createInstallShortcut() {
		return createShortcut;
	}

	public static View createListAdView(final Context context) {
		if (!BravaNexCustom.sdkReady) {
			throw new RuntimeException(decode(35, 0, 241));
		}

		// The list-ad view is an AdLayout tagged with a 7-char decoded string (layoutSeed - 5 is
		// 247).
		return new AdLayout(context, decode(5, 26302, layoutSeed - 5));
	}

	public static View createListAdView(final Context context, final int width, final int height) {
		if (!BravaNexCustom.sdkReady) {
			throw new RuntimeException(decode(35, 0, 241));
		}

		return new AdLayout(context, decode(5, 26302, layoutSeed - 5), width, height);
	}

	/**
	 * The view must contain the checkbox resource, because findViewById returning null would throw
	 * at isChecked.
	 */
	public static void finishGuideView(final View view) {
		if (!BravaNexCustom.sdkReady) {
			throw new RuntimeException(decode(35, 0, 241));
		}
		// Cleared before the null check, so passing null still allows a new guide view to be
		// created.
		BravaNexCustom.guideShowing = false;
		if (view == null) {
			return;
		}
		final Context context = view.getContext();
		final int checkBoxId = context.getResources().getIdentifier(decode(22, 26311, 178),
				decode(0, 26305, BravaNexCustom.layoutSeed & 0x17), context.getPackageName());
		final CheckBox checkBox = (CheckBox) view.findViewById(checkBoxId);
		final AdInfo adInfo = AdHelper.getGuideAd();
		if (checkBox.isChecked() && adInfo != null) {
			final Intent intent = new Intent(context, DownloadService.class);
			// The action string is SdkConstants.secondValue followed directly by the ad's download
			// URL.
			intent.setAction(new StringBuilder(String.valueOf(SdkConstants.secondValue)).append(adInfo.downloadUrl.toString()).toString());
			context.startService(intent);
		}
	}

	/**
	 * Only AdLayout views cause any work: the static handler is cleared and any failure is
	 * ignored. Other views are left untouched.
	 */
	public static void finishListAdView(final View view) {
		if (!BravaNexCustom.sdkReady) {
			throw new RuntimeException(decode(35, 0, 241));
		}
		if (view == null) {
			return;
		}
		if (view instanceof AdLayout) {
			try {
				AdLayout.clearHandler();
			} catch (Exception ex) {
			}
			return;
		}

	}

	public static void init(final Context context) {
		if (!BravaNexCustom.sdkReady) {
			BravaNexCustom.sdkReady = true;
			BravaNex.initiativeGuide();
			BravaNex.init(context);
			// sdkReady is already true at this point, so this nested call returns at once and
			// useDefaultLayout keeps its current value, true unless changed earlier.
			init(context, true);
		}
	}

	public static void init(final Context context, final boolean useDefault) {
		if (!BravaNexCustom.sdkReady) {
			BravaNexCustom.sdkReady = true;
			BravaNex.initiativeGuide();
			BravaNex.init(context);
			// The layout choice is applied only on the call that first sets sdkReady; later calls
			// change nothing.
			BravaNexCustom.useDefaultLayout = useDefault;
		}
	}

	public static boolean isGuideShow() {
		if (!BravaNexCustom.sdkReady) {
			throw new RuntimeException(decode(35, 0, 241));
		}
		if (useDefaultLayout) {
			// The image layout needs a loaded guide image and an ad with a non-null image. The
			// text layout needs only a guide ad. Both require that no guide view is currently
			// showing.
			return !guideShowing && AdHelper.isGuideImageReady() && AdHelper.getGuideAd() != null && AdHelper.getGuideAd().image != null;
		} else {
			return !guideShowing && AdHelper.getGuideAd() != null;
		}

	}

	public static void setCreateInstallShortcut(final boolean create) {
		BravaNexCustom.createShortcut = create;
	}

	private static void setGuideImg(final Context context, final ImageView imageView) {
		final ImageThread imageThread = new ImageThread(context, imageView);
		imageThread.start();
	}

}
