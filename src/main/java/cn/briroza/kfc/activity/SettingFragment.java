/*
 * Settings screen whose rows open the shop, messages, phone binding, about and update-check pages.
 * On create, it fetches new messages, stores each one through MessageHandler and lights the
 * message badge when any arrived. The update row either opens the update page directly from cached
 * version data, or runs GetVersionTask behind a loading dialog and handles the result in the
 * BaseTask callbacks. Both badge flags, both badge views and the host listener are static, so
 * setNeedUpdate can change them without an instance. Every change is reported to the host through
 * OnAppUpdateListener, which onAttach requires the host activity to implement.
 */
package cn.briroza.kfc.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.MyToast;
import cn.briletia.coupon3.rpc.independent.Version;
import cn.briroza.kfc.R;
import cn.briroza.kfc.db.MessageHandler;
import cn.briroza.kfc.net.NetUtil;
import cn.briroza.kfc.net.response.JGetMessageResp;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.task.BaseTask;
import cn.briroza.kfc.task.GetMessageListTask;
import cn.briroza.kfc.task.GetVersionTask;
import cn.briroza.kfc.task.QueryMoneyInfoTask;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.util.GlobalValue;
import cn.briroza.kfc.widget.LoadingDialog;
import cn.briroza.kfc.widget.UpdateToast;

import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener,
		BaseTask.Callback {
	private View mRlUpdate, mRlAbout, mRlNear, mRlMesage, mBinDingPhone;
	private TextView mPhoneNum;
	private View mBinDingPhoneArrow;

	/**
	 * Set in initViews and cleared in onDetach. They are static so that the static setNeedUpdate
	 * can reach them.
	 */
	private static ImageView mIvUpdateNew, mIvMessgeNew;
	private LoadingDialog mDialog;
	private GetVersionTask mGetVersionTask;
	private GetMessageListTask mTask;
	private MessageHandler mHandler;
	private static OnAppUpdateListener mAppUpdateListener;
	/**
	 * Both flags are reported together in every onAppUpdate call, so each change resends the
	 * current value of the other.
	 */
	private static boolean mIsHasNewMessage = false;
	private static boolean mIsNeedUpdate = false;

	public static interface OnAppUpdateListener {
		public void onAppUpdate(boolean isNeedUpdate, boolean isHasNewMessage);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created before initTask so that insertMessage has it when the callback
		// fires.
		mHandler = new MessageHandler(mContext);
		initTask();
	}

	private void initTask() {
		mTask = new GetMessageListTask(getActivity());
		mTask.setCallback(new HandlerMessageTask.Callback() {
			@Override
			public void onSuccess(HandlerMessageTask task, Object result) {
				// The list comes from the task, not from the callback's result argument. A null or
				// empty list leaves the badge and flag as they were; it never clears them.
				List<JGetMessageResp> msgList = mTask.getResult();
				insertMessage(msgList);
				if (msgList != null && msgList.size() > 0) {
					mIsHasNewMessage = true;
					if (mIvMessgeNew != null) {
						mIvMessgeNew.setVisibility(View.VISIBLE);
					}
					if (mAppUpdateListener != null) {
						mAppUpdateListener.onAppUpdate(mIsNeedUpdate,
								mIsHasNewMessage);
					}
				}
			}

			@Override
			public void onFail(HandlerMessageTask task, Object result) {

			}
		});
		mTask.execute();
	}

	private void insertMessage(List<JGetMessageResp> msgList) {
		if (msgList == null) {
			return;
		}
		JGetMessageResp message;
		for (int i = 0; i < msgList.size(); i++) {
			message = msgList.get(i);
			mHandler.insert(message);
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement OnAppUpdateListener makes this cast throw
		// ClassCastException.
		mAppUpdateListener = (OnAppUpdateListener) activity;
	}

	@Override
	public void onDetach() {
		// The shared static state is cleared only while the stored listener is still this
		// fragment's activity. A listener stored by a later attach to a different activity is left
		// in place.
		if (mAppUpdateListener == getActivity()) {
			mAppUpdateListener = null;
			mIvUpdateNew = null;
			mIvMessgeNew = null;
		}
		super.onDetach();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_setting;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A cached phone number fills the row at once. Otherwise the money info is queried and the
		// row is filled only on success; a failure leaves the row as it was laid out.
		if (mContext != null) {
			GlobalConfig gc = GlobalConfig.getIns(mContext);
			JGetUserMoneyResp resp = gc.getCachedMoney();
			if (resp != null && !StringUtils.isEmpty(resp.phone)) {
				initPhoneItem();
			} else {
				QueryMoneyInfoTask task = new QueryMoneyInfoTask(mContext);
				task.setCallback(new HandlerMessageTask.Callback() {

					@Override
					public void onSuccess(HandlerMessageTask task,
							Object result) {
						initPhoneItem();
					}

					@Override
					public void onFail(HandlerMessageTask task, Object result) {
					}
				});
				task.execute();
			}
		}
	}

	private void initPhoneItem() {
		GlobalConfig gc = GlobalConfig.getIns(mContext);
		// Reads the cache again rather than the query task's result, so after a query the row
		// reflects whatever the query left in GlobalConfig.
		JGetUserMoneyResp resp = gc.getCachedMoney();
		boolean isBinDing = false;
		if (resp != null && !StringUtils.isEmpty(resp.phone)) {
			isBinDing = true;
		}
		mPhoneNum.setText(isBinDing ? resp.phone : "绑定手机号");
		if (isBinDing) {
			mBinDingPhone.setEnabled(false);
			// A bound number disables the row, so it can no longer open the binding page.
			mBinDingPhoneArrow.setVisibility(View.INVISIBLE); // 绑定后，不能修改
		} else {
			mBinDingPhone.setEnabled(true);
			mBinDingPhoneArrow.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initViews() {
		super.initViews();
		mRlUpdate = findViewById(R.id.rl_update);
		mRlAbout = findViewById(R.id.rl_about);
		mRlNear = findViewById(R.id.rl_near);
		mRlMesage = findViewById(R.id.rl_message);

		mBinDingPhone = findViewById(R.id.rl_binding_phone);
		mPhoneNum = (TextView) findViewById(R.id.tv_phone);
		mBinDingPhoneArrow = findViewById(R.id.iv_binding_phone_arrow);

		mRlUpdate.setOnClickListener(this);
		mRlAbout.setOnClickListener(this);
		mRlNear.setOnClickListener(this);
		mRlMesage.setOnClickListener(this);
		mBinDingPhone.setOnClickListener(this);

		mIvUpdateNew = (ImageView) findViewById(R.id.iv_update_new);
		mIvMessgeNew = (ImageView) findViewById(R.id.iv_message_new);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_near:
			startActivity(new Intent(mContext, ShopActivity.class));
			break;
		case R.id.rl_message:
			mIvMessgeNew.setVisibility(View.INVISIBLE);
			// Opening messages clears the badge and flag and reports the change to the host before
			// the message page starts.
			mIsHasNewMessage = false;
			mAppUpdateListener.onAppUpdate(mIsNeedUpdate, mIsHasNewMessage);
			startActivity(new Intent(mContext, MessageActivity.class));
			break;
		case R.id.rl_update:
			checkUpdate();
			break;
		case R.id.rl_binding_phone:
			startActivity(new Intent(mContext, BinDingPhoneActivity.class));
			break;
		case R.id.rl_about:
			intent = new Intent();
			intent.setClass(mContext, AboutActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Checks run in order. With no network, a toast is shown and nothing else happens. If cached
	 * version data already says an update is needed (need_update > 0, e.g. 1), the update page
	 * opens directly and the badge is cleared. If a version task is still running, no second one
	 * starts. Otherwise a loading dialog is shown and a new GetVersionTask is run.
	 */
	private void checkUpdate() {
		if (!NetUtil.isNetworkAvailable(mContext)) {
			MyToast.makeText(mContext, "网络连接失败，请稍后重试",
					Toast.LENGTH_SHORT).show();
			return;
		}
		GlobalValue g = GlobalValue.getInstance(mContext);
		Version version = g.getVersion();
		// 如果有版本信息并且需要更新，直接启动更新页面
		if (version != null && version.getNeed_update() > 0) {
			Intent intent = new Intent(mContext, UpdateActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			setNeedUpdate(false);
			return;
		}
		// 如果version_task还在运行，不可再开
		if (mGetVersionTask != null
				&& mGetVersionTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		mDialog = new LoadingDialog(mContext);
		mDialog.setCancelable(false);
		mDialog.setIconResource(R.drawable.ic_update_big);
		mDialog.setMessageText("检查更新中");
		// Although the dialog is not cancelable, Back with no repeat still dismisses it. Returning
		// false passes the key on. The task keeps running, and its callback's later dismiss is
		// wrapped in try.
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
		// If the activity is gone or finishing, the dialog is never shown and no task starts.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		mDialog.show();

		mGetVersionTask = new GetVersionTask(mContext);
		// Results arrive in onSuccess, onFail or onCancel below, each of which filters by task
		// type.
		mGetVersionTask.setCallback(this);
		mGetVersionTask.execute();
	}

	/**
	 * Updates the static badge view and listener when they are set by initViews() and onAttach().
	 */
	public static void setNeedUpdate(boolean isNeedUpdate) {
		// Runs whether or not a fragment is attached; the view and the listener are each updated
		// only when set.
		mIsNeedUpdate = isNeedUpdate;
		if (mIvUpdateNew != null) {
			mIvUpdateNew.setVisibility(isNeedUpdate ? View.VISIBLE
					: View.INVISIBLE);
		}
		if (mAppUpdateListener != null) {
			mAppUpdateListener.onAppUpdate(isNeedUpdate, mIsHasNewMessage);
		}
	}

	@Override
	public void onSuccess(BaseTask task) {
		if (task instanceof GetVersionTask) {
			try {
				// Dismiss is wrapped so that an exception from a dialog whose window has gone is
				// only printed.
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			GlobalValue g = GlobalValue.getInstance(mContext);
			Version version = g.getVersion();
			// The outcome is read from GlobalValue rather than from the task. Need_update > 0
			// lights the badge and opens the update page. Anything else clears the badge and shows
			// the up-to-date toast.
			if (version != null && version.getNeed_update() > 0) {
				setNeedUpdate(true);
				Intent intent2 = new Intent(mContext, UpdateActivity.class);
				startActivity(intent2);
			} else {
				setNeedUpdate(false);
				Toast toast = UpdateToast.makeToast(mContext);
				toast.show();
			}
		}
	}

	@Override
	public void onFail(BaseTask task) {
		if (task instanceof GetVersionTask) {
			try {
				// A failed check only closes the dialog; the badge and flag keep their previous
				// values.
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCancel(BaseTask task) {
		if (task instanceof GetVersionTask) {
			try {
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A cancelled check shows the same toast as an up-to-date result, and leaves the
			// update flag unchanged.
			Toast toast = UpdateToast.makeToast(mContext);
			toast.show();
		}

	}
}
