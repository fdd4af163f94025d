package cn.briletia.coupon.dr.request;

/**
 * 结果回调
 */
public interface ResultCallback {
	/**
	 * 请求失败时回调
	 * @param statusCode 错误码
	 * @param throwable 错误信息
	 */
	public abstract void onFailure(int statusCode, Throwable throwable);
	/**
	 * 请求成功时回调
	 * @param statusCode 结果码
	 * @param url 回调请求url
	 * @param result 请求結果
	 */
	public abstract void onSuccess(int statusCode, String url, Object result);

}
