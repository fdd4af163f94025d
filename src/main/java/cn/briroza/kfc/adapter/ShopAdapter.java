/*
 * Lists shops with name and address. Once setMAddress has supplied a reference point, each row
 * also shows the straight-line distance from that point to the shop, computed with
 * Location.distanceTo. Distances under 1000 m show in metres and the rest in whole kilometres.
 * Both badge icons are hidden on every row.
 */
package cn.briroza.kfc.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briletia.coupon3.rpc.independent.SubShop;
import cn.briroza.kfc.R;
import cn.briroza.kfc.model.MAddress;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private List<SubShop> mShopList;
    private Context mContext;

    private MAddress mAddress;

    public ShopAdapter(Context context, List<SubShop> shopList) {
        mContext = context;
        mShopList = shopList;
    }

    /**
     * Doesn't call notifyDataSetChanged, so rows already shown keep their old distance until they
     * are bound again.
     */
    public void setMAddress(MAddress address) {
        this.mAddress = address;
    }

    @Override
    public int getCount() {
        return mShopList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
        }
        SubShop shop = mShopList.get(position);

        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_address);

        tvName.setText(shop.getName());
        tvAddress.setText(shop.getAddress());

        ImageView iv24Hours = (ImageView) convertView.findViewById(R.id.iv_24hours);
        ImageView ivMccafe = (ImageView) convertView.findViewById(R.id.iv_mccafe);
        // Hidden for every shop whatever its data, so recycled rows never show a badge.
        iv24Hours.setVisibility(View.GONE);
        ivMccafe.setVisibility(View.GONE);

        /**
         * 计算距离
         */
        TextView tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
        if (mAddress == null) {
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setVisibility(View.VISIBLE);
            // The provider string only labels the Location; only the coordinates count.
            Location l1 = new Location("kfc");
            l1.setLatitude(mAddress.latitude);
            l1.setLongitude(mAddress.longitude);
            Location l2 = new Location("kfc");
            l2.setLatitude(shop.getLatitude());
            l2.setLongitude(shop.getLongitude());
            // The cast truncates the float metres, so 999.9 m shows as "999m".
            int distance = (int) l1.distanceTo(l2);
            if (distance < 1000) {
                tvDistance.setText(distance + "m");
            } else {
                // Integer division truncates: 1999 m shows "1km" and 2500 m shows "2km".
                tvDistance.setText(distance / 1000 + "km");
            }
        }

        return convertView;
    }

}
