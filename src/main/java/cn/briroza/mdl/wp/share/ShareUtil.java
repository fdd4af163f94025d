package cn.briroza.mdl.wp.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The SDK's share dialog: the channels asked for, each handing the text to the system. */
public class ShareUtil
{
	/** Channels, as bits of showShare's second argument. */
	public static final int SHARE_SMS = 1;
	public static final int SHARE_MORE = 8;

	private static ShareUtil instance;

	public static ShareUtil getInstance(Context context)
	{
		if (instance == null)
			instance = new ShareUtil();
		return instance;
	}

	public void showShare(final Context context, int channels, String content, String icon, String url,
			final String title)
	{
		final String text = url == null || url.length() == 0 ? content : content + " " + url;
		List<String> labels = new ArrayList<String>();
		final List<Integer> ids = new ArrayList<Integer>();
		if ((channels & SHARE_SMS) != 0) {
			labels.add("短信");
			ids.add(SHARE_SMS);
		}
		if ((channels & SHARE_MORE) != 0) {
			labels.add("更多");
			ids.add(SHARE_MORE);
		}
		new AlertDialog.Builder(context)
				.setTitle(title == null ? "分享" : title)
				.setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						share(context, ids.get(which), text, title);
					}
				})
				.show();
	}

	void share(Context context, int channel, String text, String title)
	{
		Intent intent;
		if (channel == SHARE_SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, text);
			intent = Intent.createChooser(send, title == null ? "分享" : title);
		}
		context.startActivity(intent);
	}
}
