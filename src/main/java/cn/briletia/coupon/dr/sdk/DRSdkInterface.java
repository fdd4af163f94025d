package cn.briletia.coupon.dr.sdk;

import android.view.View;

/**
 * 宿主实现的回调接口：DREngine.openView 打开空间后，通过它告知宿主视图的打开、关闭以及脚本的 notify 事件。
 */
public interface DRSdkInterface {
	/**
	 * 空间视图已加入容器；加载失败或无网络时为 null
	 */
	public abstract void didViewOpen(View view);

	public abstract void didViewClose(View view);

	/** notify jump */
	public abstract void didJumped(View view, Object param);

	/** notify click */
	public abstract void didClicked(View view, Object param);

	/** notify report */
	public abstract void didReported(View view, Object param);

	/**
	 * notify noitem 时为 -1，hasitem 时为 0
	 */
	public abstract void didDataReceived(View view, int state);
}
