/*
 * Fetches the config value for one key off the main thread and hands it to the listener on the
 * main thread. doInBackground calls the connection's synchronous getter and falls back to the
 * default when the result is empty. onPostExecute then passes the string to onGetConfig.
 */
package cn.briroza.mdl.wp;

import android.os.AsyncTask;

class ConfigFetchTask extends AsyncTask<String, Integer, String> {
	final AppConnect connect;
	String configKey;
	String defaultConfig;
	AppListener listener;

	ConfigFetchTask(AppConnect connect, String configKey, String defaultConfig, AppListener listener) {
		this.connect = connect;
		this.configKey = configKey;
		this.defaultConfig = defaultConfig;
		this.listener = listener;
	}

	protected String fetchConfig(String[] arrayOfParams) {
		String str = "";
		try {
			str = this.connect.getConfig_Sync(configKey);
			if (StringUtils2.isEmpty(str)) {
				str = defaultConfig;
			}
		} catch (Exception e) {
			// If the getter throws, the result stays the empty string rather than the default, and
			// the listener still receives it.
			e.printStackTrace();
		}
		return str;
	}

	protected void deliverConfig(String config) {
		if (this.listener != null)
			this.listener.onGetConfig(config);
	}

	@Override
	protected String doInBackground(String[] params) {
		return fetchConfig(params);
	}

	@Override
	protected void onPostExecute(String config) {
		deliverConfig(config);
	}
}
