package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.exception.CustomException;
import cn.briletia.common.json.JSONBean;
import cn.briletia.common.json.JSONUtils;
import cn.briletia.common.net.ApiRequestParam;
import cn.briletia.common.net.BaseHttpsManager;
import cn.briletia.common.net.HttpResp;
import cn.briletia.common.util.Dog;
import cn.briroza.kfc.io.PreferenceManager;

/**
 * An AuthTask that sends one API request and reads a successful reply into getGenericClass().
 * In cache mode the last good reply is kept, so getCachedData() can show it before the request
 * returns.
 */
public abstract class TAuthTask<T> extends AuthTask {
	private static final String KEY_CACHE_PREFIX = "key_api_cache_";

	private final ApiRequestParam mRequestParam;
	private T mResult;
	private boolean mReadCache;
	private boolean mWriteCache;

	public TAuthTask(Context context, ApiRequestParam requestParam) {
		super(context);
		mRequestParam = requestParam;
	}

	protected abstract Class<? extends JSONBean> getGenericClass();

	/**
	 * readCache lets getCachedData() return the kept reply; writeCache keeps each good reply.
	 */
	public void setCacheMode(boolean readCache, boolean writeCache) {
		mReadCache = readCache;
		mWriteCache = writeCache;
	}

	@Override
	protected HttpResp process() throws CustomException {
		try {
			return BaseHttpsManager.execute(mRequestParam.getParam());
		} catch (Exception e) {
			throw new CustomException("request failed: " + mRequestParam.getServerApi(), e);
		}
	}

	@Override
	protected Object runTask() {
		mResult = null;
		Object code = super.runTask();
		if (code instanceof Integer && (Integer) code > 0) {
			mResult = parse(mResp.mBodyContent);
			if (mResult == null) {
				code = -1;
			} else if (mWriteCache) {
				PreferenceManager.getInstance(mContext).putString(getCacheKey(), mResp.mBodyContent);
			}
		}
		return code;
	}

	public T getResult() {
		return mResult;
	}

	/**
	 * The reply kept by an earlier run, or null when there is none or cache mode is off.
	 */
	public T getCachedData() {
		if (!mReadCache) {
			return null;
		}
		return parse(PreferenceManager.getInstance(mContext).getString(getCacheKey(), null));
	}

	@SuppressWarnings("unchecked")
	private T parse(String body) {
		if (body == null) {
			return null;
		}
		try {
			return (T) JSONUtils.parseJSONToObject(getGenericClass(), body);
		} catch (Exception e) {
			Dog.v("in tauth task. json error: " + e);
			return null;
		}
	}

	private String getCacheKey() {
		return KEY_CACHE_PREFIX + mRequestParam.getServerApi().getApi();
	}
}
