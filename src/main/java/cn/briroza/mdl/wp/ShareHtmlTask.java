/*
 * Reads the bundled asset share.html as XML in the background and stores the text of its Content,
 * Icon and Url elements in fields. When that finishes, a ShareDialogRunnable shows a share dialog
 * built from those fields. The task's result string is always null, because the fields carry the
 * data.
 */
package cn.briroza.mdl.wp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

class ShareHtmlTask extends AsyncTask<String, Integer, String> {
	final AppConnect connect;
	String title = "";
	String content = "";
	String icon = "";
	String url = "";
	Context context;

	ShareHtmlTask(AppConnect connect, Context context) {
		this.connect = connect;
		this.context = context;
	}

	/**
	 * If opening or parsing fails, the error is logged and the fields keep their earlier values
	 * (empty by default), but the dialog is still shown. The finally block closes the stream on
	 * every path.
	 */
	protected String parseShareAssets(String[] arrayOfParams) {
		InputStream inputStream = null;
		try {
			inputStream = this.context.getAssets().open("share.html");
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
			content = connect.searchElementValue(document.getElementsByTagName("Content"));
			icon = connect.searchElementValue(document.getElementsByTagName("Icon"));
			url = connect.searchElementValue(document.getElementsByTagName("Url"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * The context must be an Activity, or the cast throws. onPostExecute already runs on the main
	 * thread, so runOnUiThread runs the runnable at once.
	 */
	protected void showShareDialog(String result) {
		((Activity) this.context).runOnUiThread(new ShareDialogRunnable(this));
	}

	@Override
	protected String doInBackground(String[] params) {
		return parseShareAssets(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showShareDialog(result);
	}
}
