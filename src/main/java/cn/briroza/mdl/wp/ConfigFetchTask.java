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
			e.printStackTrace();
		}
		return str;
	}

	protected void deliverConfig(String paramString) {
		if (this.listener != null)
			this.listener.onGetConfig(paramString);
	}

	@Override
	protected String doInBackground(String[] paramArrayOfString) {
		return fetchConfig(paramArrayOfString);
	}

	@Override
	protected void onPostExecute(String paramString) {
		deliverConfig(paramString);
	}
}
