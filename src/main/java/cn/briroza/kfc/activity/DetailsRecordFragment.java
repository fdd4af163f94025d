/*
 * Shows the account's detail records (time, description, balance and signed amount) in a list
 * whose rows cannot be clicked. The list comes from GlobalConfig's detail list. initViews attaches
 * the inner adapter to the ListView. Each onResume calls refresh, which copies the current list
 * into the adapter. The adapter then redraws its rows, colouring each amount by its sign.
 */
package cn.briroza.kfc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.net.response.JGetDetailListResp.JDetail;
import cn.briroza.kfc.util.GlobalConfig;

import java.util.ArrayList;

public class DetailsRecordFragment extends BaseFragment {

    /**
     * Set in onCreate from the hosting activity; both the adapter and refresh's GlobalConfig
     * lookup use it.
     */
    private Context mContext;
    private DetailsRecordAdapter mAdapter;
    private ListView mDetailsList;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    protected void initViews() {
        mDetailsList = (ListView) this.findViewById(R.id.lv_details_list);
        mAdapter = new DetailsRecordAdapter(mContext);
        mDetailsList.setAdapter(mAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_details_recorde;
    }

    public void onResume(){
        super.onResume();
        // Reloading on every resume picks up detail records that changed while the fragment was
        // hidden.
        refresh();
    }

    /**
     * If initViews has not yet built the adapter, the fetched list is dropped and only a later
     * call shows it.
     */
    public void refresh(){
        ArrayList<JDetail> data= GlobalConfig.getIns(mContext).getDetailList();
        if(mAdapter!=null){
            mAdapter.setData(data);
        }
    }

    private class DetailsRecordAdapter extends BaseAdapter {
        /**
         * The adapter owns this list and only setData changes it, so edits to GlobalConfig's list
         * show up only after the next setData.
         */
        private final ArrayList<JDetail> mData = new ArrayList<JDetail>();
        private Context mContext;

        public DetailsRecordAdapter(Context context) {
            mContext = context;
        }

        public void setData(ArrayList<JDetail> data) {
            // A null list keeps the rows already shown and skips the redraw.
            if (data != null) {
                mData.clear();
                mData.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView passes one in, and only inflates a new one
            // otherwise.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_details_recorde, null);
            }

            if (getCount() == 0 || position > getCount() || mData == null) {
            	convertView = null;
            } else {
                JDetail detail = mData.get(position);

                if (detail != null) {

                    TextView tvDetailsTime = (TextView)convertView.findViewById(R.id.tv_details_time);
                    tvDetailsTime.setText(detail.time);

                    TextView tvDetailsAbstract = (TextView)convertView.findViewById(R.id.tv_details_abstract);
                    tvDetailsAbstract.setText(detail.info);

                    TextView tvDetailsBalance = (TextView)convertView.findViewById(R.id.tv_details_balance);
                    tvDetailsBalance.setText(detail.current_balance);

                    TextView tvDetailsMoney = (TextView)convertView.findViewById(R.id.tv_details_money);
                    // Concatenating with "" turns the numeric amount into text, e.g. 12 shows as
                    // "12".
                    tvDetailsMoney.setText(detail.money + "");

                    // income in green, expense in orange
                    if(detail.money>0) {
                        tvDetailsMoney.setTextColor(getResources().getColor(R.color.text_green));
                    } else {
                        tvDetailsMoney.setTextColor(getResources().getColor(R.color.text_orange));
                    }
                }
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position doubles as the id.
            return position;
        }

        /**
         * Returning false for every position makes all rows non-clickable and non-selectable.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

    }

}
