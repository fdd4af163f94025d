package cn.briletia.coupon.dr.sdk;

/**
 * 积分查询与消费的结果回调（HttpUtil.getScoreAsync / spendScoreAsync）
 */
public interface DRScoreInterface {
	/** 查询到的积分，无结果时为 0 */
	public abstract void scoreResultCallback(int score);

	/** 消费积分是否成功 */
	public abstract void spendScoreCallback(boolean success);
}
