/*
 * Lists nearby stores for the user's current location and lets a tap open the chosen store on a
 * web map. startLocation runs GetLocationTask, which reports through one of three callbacks.
 * OnLocatedSuccess passes an address straight on. OnGetLocate passes raw coordinates, which are
 * reverse-geocoded first, and onRegeocodeSearched then stores the result in GlobalValue and the
 * address cache. Either path starts a GetShopTask, whose outcome is posted to the handler. All
 * dialog and visibility changes run on the main thread as numbered handler messages.
 */
package cn.briroza.kfc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.briletia.common.widget.MyToast;
import cn.briletia.coupon3.rpc.independent.SubShop;
import cn.briroza.kfc.R;
import cn.briroza.kfc.adapter.ShopAdapter;
import cn.briroza.kfc.io.PersistenceManager;
import cn.briroza.kfc.model.MAddress;
import cn.briroza.kfc.net.NetUtil;
import cn.briroza.kfc.task.BaseTask;
import cn.briroza.kfc.task.GetLocationTask;
import cn.briroza.kfc.task.GetShopTask;
import cn.briroza.kfc.util.GlobalValue;
import cn.briroza.kfc.widget.LoadingDialog;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * 门店activity
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GetLocationTask.OnLocationTaskListener, BaseTask.Callback, GeocodeSearch.OnGeocodeSearchListener
{

	/**
	 * PersistenceManager key under which the whole address list from GlobalValue is written after
	 * each successful reverse geocode.
	 */
	private static final String KEY_ADDRESS_CACHE_LIST = "key_address_cache_list";

	private ListView mListView;

	private LinearLayout mLlLocation;

	private TextView mTvAddress;

	/**
	 * The same list object handed to the adapter; onItemClick indexes into it by the clicked
	 * position.
	 */
	private List<SubShop> mShopList;

	private ShopAdapter mAdapter;

	/**
	 * Replaced on every message 1, so messages 2 to 4 dismiss only the most recently created
	 * dialog.
	 */
	private LoadingDialog dialog;

	private LinearLayout mLlNoLocation;

	private ImageButton mIbLocation;

	private GetLocationTask mGetLocationTask;

	private GetShopTask mGetShopTask;

	private GeocodeSearch mGeocoder;

	/**
	 * 处理地址转换后查找门店线程消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		// Codes: 1 shows a loading dialog with msg.obj as its text; 2 dismisses it; 3 dismisses it
		// and shows the no-location view; 4 dismisses it and shows the list for the address stored
		// in GlobalValue.
		@Override
		public void handleMessage(Message msg)
		{
			//获取定位信息或者获取门店信息，加载弹出框
			if (msg.what == 1)
			{
				dialog = new LoadingDialog(ShopActivity.this);
				dialog.setCancelable(true);
				dialog.setIconResource(R.drawable.ic_location_big);
				dialog.setMessageText(msg.obj.toString());
				if (!ShopActivity.this.isFinishing())
				{
					dialog.show();
				}
			}
			//关闭弹出框
			else if (msg.what == 2)
			{
				// dialog is still null if no message 1 has run yet; the catch keeps that from
				// stopping the handler.
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			//没有定位信息或定位失败
			else if (msg.what == 3)
			{
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				mLlNoLocation.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mTvAddress.setText("暂无定位信息");
			}
			//获取数据成功
			else if (msg.what ==4)
			{
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Reads the address set in onRegeocodeSearched or elsewhere, so the global address
				// must be stored before message 4 is sent.
				MAddress mAddress = GlobalValue.getInstance(ShopActivity.this).getMAddress();
				mLlNoLocation.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mTvAddress.setText(mAddress.address);
				mAdapter.setMAddress(mAddress);
				// Redraws from mShopList as obtained in initViews; nothing here replaces that
				// list.
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected int getLayout()
	{
		return R.layout.activity_shop;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGeocoder = new GeocodeSearch(this);
		mGeocoder.setOnGeocodeSearchListener(this);
		// The geocoder is created before initViews because initViews starts locating, and a
		// located position may lead to getAddress.
		initViews();
	}

	//初始化view组件
	protected void initViews()
	{
		mIbLocation = (ImageButton) findViewById(R.id.ib_location);
		mIbLocation.setOnClickListener(this);
		mLlNoLocation = (LinearLayout) findViewById(R.id.ll_no_location);
		mLlLocation = (LinearLayout) findViewById(R.id.ll_location);
		mLlLocation.setOnClickListener(this);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mShopList = GlobalValue.getInstance(this).getShopList();
		mAdapter = new ShopAdapter(this, mShopList);
		mListView = (ListView) findViewById(R.id.lv_shop);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		//位置初始化
		startLocation();
		MAddress mAddress = GlobalValue.getInstance(this).getMAddress();
		//位置为空
		if (mAddress.isEmpty())
		{
			mLlNoLocation.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mTvAddress.setText("暂无定位信息");
		}
		//位置不为空
		else
		{
			mLlNoLocation.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mTvAddress.setText(mAddress.address);
			mAdapter.setMAddress(mAddress);
		}
	}
	/**
	 * 点击监听
	 * @param v
     */
	@Override
	public void onClick(View v)
	{
		// The location button and the address bar both restart locating; startLocation ignores the
		// request while a location task is still running.
		if (v == mIbLocation)
		{
			startLocation();
		}
		else if (v == mLlLocation)
		{
			startLocation();
		}
	}

	//列表点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//获取选择的选项模型
		SubShop shop = mShopList.get(position);
		//调用Google查看地图
		String url = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=";
		// Latitude comes before longitude; for example, 31.2 and 121.5 give the query
		// "31.2,121.5".
		Uri uri = Uri.parse(url + shop.getLatitude() + "," + shop.getLongitude());
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "查看地图"));
	}

	@Override
	public void OnLocatedSuccess(MAddress mAddress)
	{
		// Message 2 closes the "locating" dialog before message 1 opens the store-search dialog;
		// the handler runs messages in the order they are sent.
		handler.sendEmptyMessage(2);
		// Only one store search runs at a time; a newer address cancels the older search.
		if (mGetShopTask != null && mGetShopTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			mGetShopTask.cancel(true);
		}
		mGetShopTask = new GetShopTask(this, mAddress);
		mGetShopTask.setCallback(this);
		mGetShopTask.execute();
		Message msg = new Message();
		msg.what = 1;
		msg.obj = "正在获取附近分店...";
		handler.sendMessage(msg);
	}

	@Override
	public void OnLocatedFail()
	{
		// A failed location skips geocoding and goes straight to the no-location view.
		handler.sendEmptyMessage(3);
	}
	/**
	 * 异步回调
	 * @param task
     */
	@Override
	public void onSuccess(BaseTask task)
	{
		if (task instanceof GetShopTask)
		{
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onFail(BaseTask task)
	{
		// A failed or cancelled store search shows the same no-location view as a failed location.
		if (task instanceof GetShopTask)
		{
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onCancel(BaseTask task)
	{
		if (task instanceof GetShopTask)
		{
			handler.sendEmptyMessage(3);
		}
	}

	//启动定位
	private void startLocation()
	{
		if (mGetLocationTask == null || mGetLocationTask.getStatus() != AsyncTask.Status.RUNNING)
		{
			// Without a network connection no task is created, and only a toast is shown.
			if (!NetUtil.isNetworkAvailable(this))
			{
				MyToast.makeText(this, "当前网络无连接,请稍后重试").show();
			}
			else
			{
				mGetLocationTask = new GetLocationTask(this);
				mGetLocationTask.setOnLocationTaskListener(this);
				mGetLocationTask.execute();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "正在定位...";
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void OnGetLocate(Location loc)
	{
		// Raw coordinates still need an address, so they go through reverse geocoding before any
		// store search.
		getAddress(new LatLonPoint(loc.getLatitude(), loc.getLongitude()));
	}

	/**
	 * 响应逆地理编码
	 */
	private void getAddress(final LatLonPoint latLonPoint)
	{

		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		// The result arrives later in onRegeocodeSearched on the listener set in onCreate.
		mGeocoder.getFromLocationAsyn(query);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode)
	{
		// Only code 0 with a non-null formatted address counts as success; every other case falls
		// through to message 3.
		if (rCode == 0)
		{
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null)
			{

				String addr = result.getRegeocodeAddress().getFormatAddress();
				MAddress mAddress = new MAddress();
				mAddress.address = addr;
				LatLonPoint point = result.getRegeocodeQuery().getPoint();
				mAddress.latitude = point.getLatitude();
				mAddress.longitude = point.getLongitude();
				GlobalValue.getInstance(this).setAddress(mAddress);
				handler.sendEmptyMessage(2);
				List<MAddress>	mAddressList = GlobalValue.getInstance(this).getAddressList();
				// Appended without checking for duplicates, so locating the same place twice
				// stores two entries.
				mAddressList.add(mAddress);
				PersistenceManager.getInstance(this).putObject(KEY_ADDRESS_CACHE_LIST, mAddressList);
				// This repeats the single-search rule from OnLocatedSuccess.
				if (mGetShopTask != null && mGetShopTask.getStatus() == AsyncTask.Status.RUNNING)
				{
					mGetShopTask.cancel(true);
				}
				mGetShopTask = new GetShopTask(this, mAddress);
				mGetShopTask.setCallback(this);
				mGetShopTask.execute();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "正在获取附近分店...";
				handler.sendMessage(msg);
				// The return skips the message 3 below, which is reached only when there is no
				// usable result.
				return;
			}
		}
		handler.sendEmptyMessage(3);
	}

	/**
	 * Left empty because only reverse geocoding is requested.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode)
	{
	}

}
