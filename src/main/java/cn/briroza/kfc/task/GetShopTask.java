/*
 * Fetches KFC shops near the given address through BaseTask's Thrift client. It copies them into
 * GlobalValue's shared shop list and persists both that list and the address used for the query.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.coupon3.rpc.independent.IIndependentCouponService;
import cn.briletia.coupon3.rpc.independent.ShopId;
import cn.briletia.coupon3.rpc.independent.SubShop;
import cn.briroza.kfc.io.PersistenceManager;
import cn.briroza.kfc.model.MAddress;
import cn.briroza.kfc.util.GlobalValue;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;

public class GetShopTask extends BaseTask {

	private static final String KEY_SHOP_LIST = "key_shop_list";
	private static final String KEY_MADDRESS = "key_maddress";
	private MAddress mAddress;
	
	public GetShopTask(Context context, MAddress mAddress) {
		super(context);
		this.mAddress = mAddress;
	}

	@Override
	protected void process(TServiceClient client) throws TException {
		IIndependentCouponService.Client iclient = ((IIndependentCouponService.Client)client);
		List<SubShop> list = iclient.getShops(mAddress.latitude, mAddress.longitude, ShopId.KFC);
		if(list != null && !list.isEmpty()){
			List<SubShop> mShopList = GlobalValue.getInstance(mContext).getShopList();
			// The list is cleared and refilled in place, so every holder of the shared list sees
			// the new shops. A null or empty reply leaves the old list and cache as they were.
			mShopList.clear();
			for(SubShop shop : list){
				mShopList.add(shop);
			}
			PersistenceManager.getInstance(mContext).putObject(KEY_SHOP_LIST, mShopList);
			PersistenceManager.getInstance(mContext).putObject(KEY_MADDRESS, mAddress);
		}
	}

}
