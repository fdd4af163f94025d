package app.ad.view;

/**
 * Result of one URL request made by {@link HttpRequestTask}.
 */
interface RequestListener {

	/** backType is the HTTP status, or -1 when no answer came; requestTime is the attempt number. */
	public void requestFailed(int backType, int requestTime, String url, Object result, String adid);

	public void requestSuccess(Object result, String adid, Object istest);
}
