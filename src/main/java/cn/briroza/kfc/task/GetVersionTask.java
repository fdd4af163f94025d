/*
 * Fetches the server's Version record, stores it in GlobalValue, and records the fetch time in
 * milliseconds under KEY_UPDATE_TIME.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.coupon3.rpc.independent.IIndependentCouponService;
import cn.briletia.coupon3.rpc.independent.Version;
import cn.briroza.kfc.util.DefaultProperties;
import cn.briroza.kfc.util.GlobalValue;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;

public class GetVersionTask extends BaseTask{

	public static String KEY_UPDATE_TIME = "key_update_time";
	
	public GetVersionTask(Context context) {
		super(context);
	}

	@Override
	protected void process(TServiceClient client) throws TException {
		IIndependentCouponService.Client iclient = ((IIndependentCouponService.Client)client);
		Version version = iclient.getVersion();
		GlobalValue.getInstance(mContext).setVersion(version);
		// This runs after setVersion, so the time is recorded even when getVersion returns null.
		// An exception from getVersion skips both steps.
		DefaultProperties.setLongPref(mContext, KEY_UPDATE_TIME, System.currentTimeMillis());
	}

}
