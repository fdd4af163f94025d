/*
 * Renders a URL, optionally appends a checksum of its query, and asks the host's loader for it
 * with a timeout. A synchronous request pauses the runner until the callback stores the result in
 * the host data and resumes it. Failures come back through the same path with a null result, which
 * also restarts the root view's httpfail runner.
 */
package cn.briletia.coupon.dr.action;

import cn.briletia.coupon.dr.util.DrLogger;
import cn.briletia.coupon.dr.request.ResultCallback;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.SignatureUtil;
import cn.briletia.coupon.dr.view.DRView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * "Request" command, sends http request to the given url, and get the response
 */
final public class HttpAction extends BaseAction implements ResultCallback {
	
	private final static String TAG = "DRHttpAction";

	/**
	 * The one instance in the runner's handler table is shared, so these fields hold the settings
	 * of the latest execute call when a callback arrives.
	 */
	private ActionRunner runner = null;
	private boolean async = false;
	private String resultKey = null;
	private String resultType = null;

	/**
	 * Stores only when a key is set; json results are parsed first and skipped if parsing yields
	 * null.
	 */
	private static void storeResult(ActionRunner runner, String key, String result, String type) {
		if (!DRUtil.isEmpty(key)) {
			if (type.equals("text") && result != null) {
				runner.getHost().getData().put(key, result);
			} else if (type.equals("json") && result != null) {
				Object json = DRUtil.parseJson(result);
				if (json != null) {
					runner.getHost().getData().put(key, json);
				}
			}
		}
	}

	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist == null || (paramlist.size() != 1 && paramlist.size() != 2)) {
			return false;
		}

		String url = (String)paramlist.get(0);
		if (url == null) return false;
		
		url = runner.host.render(url, runner.getView());
		this.runner = runner;
		this.async = false;
		this.resultType = "json";
		this.resultKey = null;

		// Parameters: timeout in ms (default 20000), async, and result key; cache is accepted but
		// ignored.
		int timeout = 20000;
		if (params != null) {
			for (Object o : params.keySet()) {
				String s = (String)o;
				String v = (String)params.get(s);
				if (s.equals("timeout")) {
					timeout = Integer.parseInt(v);
				} else if (s.equals("async")) {
					this.async = Boolean.parseBoolean(v);
				} else if (s.equals("cache")) {
				} else if (s.equals("result")) {
					this.resultKey = v;
				}
			}
		}

		String check = null;
		if (paramlist.size() == 2) check = (String)paramlist.get(1);
		if (check == null) check = "0";
		int checksum = Integer.parseInt(check);
		
		try {
			if (checksum == 1) {
				URL u = new URL(url);
				String sumString = DRUtil.hashString(u.getQuery() == null ? "" : u.getQuery());
				url = url + (u.getQuery() == null ? "?" : "&") + "checksum=" + sumString;
			} else if (checksum == 2) {
				URL u = new URL(url);
				String sumString = DRUtil.hashStringSeeded(u.getQuery() == null ? "" : u.getQuery());
				url = url + (u.getQuery() == null ? "?" : "&") + "checksum=" + sumString;
			} else if (checksum == 3){
				URL u = new URL(url);
				String sign = SignatureUtil.sign(u.getQuery() == null ? "" : u.getQuery());
				url = url + (u.getQuery() == null ? "?" : "&") + "checksum=" + sign;
			}
		} catch (MalformedURLException e) {
			DrLogger.logDebug("drsdk", "请求url格式出问题了" + url);
			return false;
		}

		if (!DRUtil.isEmpty(url)) {
			// Pausing stops the runner after this action returns; onSuccess resumes it at the next
			// action.
			if (!async) runner.pause();
			runner.host.getLoader().requestWithTimeout(url, 1, timeout, this);
		}
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String url, Object result) {
		// Async responses are dropped; the runner was never paused for them.
		if (!async) {
			storeResult(runner, resultKey, (String)result, resultType);
			runner.resume();
			if (result == null) {
				DRView rootView = (DRView)runner.getView();
				Map viewData = rootView.getData();
				ActionRunner failAction = (ActionRunner)viewData.get("httpfail");
				if (failAction != null) {
					failAction.restart();
	        	}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		DrLogger.logError(TAG, "DRHttpAction request failure" + ":" + error);
		onSuccess(statusCode, null, null);
	}
}
