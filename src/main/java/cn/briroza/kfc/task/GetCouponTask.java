/*
 * Fetches the KFC coupon list over the Thrift client that BaseTask prepares, and caches it through
 * PersistenceManager under key_coupon_list.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.coupon3.rpc.independent.IIndependentCouponService;
import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briletia.coupon3.rpc.independent.ShopId;
import cn.briroza.kfc.io.PersistenceManager;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;

public class GetCouponTask extends BaseTask {

	private static final String KEY_COUPON_LIST = "key_coupon_list";
	
	public GetCouponTask(Context context) {
		super(context);
	}

	@Override
	protected void process(TServiceClient client) throws TException {
		IIndependentCouponService.Client iclient = ((IIndependentCouponService.Client)client);
		List<IndCoupon> list = iclient.getCoupons(ShopId.KFC);
		// A null or empty reply leaves the previously cached list untouched and still counts as
		// success in BaseTask.
		if(list != null && !list.isEmpty()){
			PersistenceManager.getInstance(mContext).putObject(KEY_COUPON_LIST, list);
		}
	}

}
