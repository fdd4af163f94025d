/*
 * Shows the locally stored messages in a list and pulls new ones from the server when the screen
 * opens and whenever the refresh icon is tapped. Server results are saved through MessageHandler,
 * and the list is then rebuilt from a fresh queryAll cursor. MessageAdapter turns each cursor row
 * into a JGetMessageResp with MessageHandler.makeMessage. A tap marks a message read and opens its
 * jump target according to its type, and a long press asks whether to delete it. The refresh icon
 * spins while GetMessageListTask runs and stops when run() fires, which is posted one second after
 * success or failure.
 */
package cn.briroza.kfc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.IntentUtil;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.R;
import cn.briroza.kfc.db.MessageHandler;
import cn.briroza.kfc.net.response.JGetMessageResp;
import cn.briroza.kfc.task.GetMessageListTask;
import cn.briroza.kfc.widget.AsyncImageView;

import java.util.List;

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, Runnable {
	
	private View mBack;
	private View mRefresh;
	private ListView mContainer;
	private GetMessageListTask mTask;
	private MessageHandler mMessageHandler;
	private MessageAdapter mAdapter;
	private Animation mAnimRefresh;
	private View mNoMessage;
	private Handler mAnimaHandler;
	
	/**
	 * Values matched against message.type in onItemClick; UNABLE (2), and any value not listed,
	 * has no case, so tapping such a message only marks it read.
	 */
	private static final int SHOW_WITH_WEBVIEW = 0;
	private static final int SHOW_OUTAPP = 1;
	private static final int UNABLE = 2;
	private static final int SHOW_IN_APP = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initElement();
		refresh();
	}
	
	//初始化控件
	private void initElement() {
		mContainer = (ListView)findViewById(R.id.lv_container);
		mNoMessage = findViewById(R.id.ll_no_message);
		mMessageHandler = new MessageHandler(MessageActivity.this);
		mAnimaHandler = new Handler();
		// The adapter starts from whatever is already stored, so old messages show before the
		// network task returns.
		mAdapter = new MessageAdapter(MessageActivity.this,mMessageHandler.queryAll());
		mBack = findViewById(R.id.iv_back);
		mRefresh = findViewById(R.id.iv_refresh);
		mContainer.setAdapter(mAdapter);
		mContainer.setOnItemClickListener(MessageActivity.this);
		mContainer.setOnItemLongClickListener(MessageActivity.this);
		mBack.setOnClickListener(MessageActivity.this);
		mRefresh.setOnClickListener(MessageActivity.this);
		//设置旋转动画
		mAnimRefresh = AnimationUtils.loadAnimation(MessageActivity.this, R.anim.anticlockwise_rotation);
		// A linear interpolator gives the rotation a constant speed, and fill-after keeps the icon
		// at its last angle until run() clears the animation.
		mAnimRefresh.setInterpolator(new LinearInterpolator());
		mAnimRefresh.setFillAfter(true);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_message;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_refresh :
			refresh();
			break;
		}
	}
	
	//插入服务器返回的消息
	private void insertMessage(List<JGetMessageResp> msgList) {
		// A null or empty server list inserts nothing, and the list is left as stored.
		if(msgList != null && !msgList.isEmpty()) {
			for(int i = 0 ; i < msgList.size() ; i++) {
				JGetMessageResp message = msgList.get(i);
				mMessageHandler.insert(message);
			}
		}
	}
	
	//根据当前消息的个数决定要不要显示没有消息
	private void refreshView() {
		// With zero stored messages the list is hidden and the empty-state view shown; INVISIBLE
		// keeps both views' layout space.
		int msgCount = mMessageHandler.getCount();
		if(msgCount == 0) {
			mContainer.setVisibility(View.INVISIBLE);
			mNoMessage.setVisibility(View.VISIBLE);
		}else {
			mContainer.setVisibility(View.VISIBLE);
			mNoMessage.setVisibility(View.INVISIBLE);
		}
	}
	
	//刷新列表
	private void refresh() {
		mTask = new GetMessageListTask(MessageActivity.this);
		mRefresh.setAnimation(mAnimRefresh);
		mRefresh.startAnimation(mAnimRefresh);
		// Both callbacks end the spin through the same one-second delayed run(), so the icon turns
		// for at least a second after the result arrives.
		mTask.setCallback(new HandlerMessageTask.Callback() {
			
			@Override
			public void onSuccess(HandlerMessageTask task, Object result) {
				mAnimaHandler.postDelayed(MessageActivity.this, 1000);
				List<JGetMessageResp> msgList = mTask.getResult();
				insertMessage(msgList);
				refreshView();
				// changeCursor(null) closes the old cursor; initElement then builds a new
				// MessageHandler and adapter over a fresh query and reattaches the listeners and
				// the animation.
				mAdapter.changeCursor(null);
				initElement();
			}
			
			@Override
			public void onFail(HandlerMessageTask task, Object result) {
				refreshView();
				mAnimaHandler.postDelayed(MessageActivity.this, 1000);
				MyToast.makeText(MessageActivity.this, "网络连接失败，请稍候重试", 0).show();
			}
		});
		mTask.execute();
	}

	@Override
	public void run() {
		mRefresh.clearAnimation();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final JGetMessageResp message = mAdapter.getItem(position);
		// If no message is built for the row, returning false leaves the long press unconsumed.
		if(message == null) return false;
		else {
			showDeleteDialog(message);
		}
		// Returning true consumes the long press so the normal item click does not also fire.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final JGetMessageResp message = mAdapter.getItem(position);
		if(message != null) {
			// The message is marked read before navigating, and the requery below reloads the list
			// so its unread mark is hidden.
			mMessageHandler.updateUnreadById(message.msg_id,false);
			Intent intent = null;
			switch (message.type) {
			case SHOW_WITH_WEBVIEW:
				intent = new Intent();
				intent.putExtra("extra_url", message.jump);
				intent.putExtra("extra_title", message.title);
				intent.putExtra("extra_show_share", true);
				intent.setClass(MessageActivity.this, WebViewActivity.class);
				startActivity(intent);
				break;
			case SHOW_OUTAPP:
				IntentUtil.startWeb(MessageActivity.this, message.jump);
				break;
			case SHOW_IN_APP:
				intent = new Intent();
				// SHOW_IN_APP sends the jump string as a browsable VIEW URI, so any app registered
				// for that URI can handle it.
				intent.setAction("android.intent.action.VIEW");    
				intent.addCategory("android.intent.category.DEFAULT");
			    intent.addCategory("android.intent.category.BROWSABLE");     
			    intent.setData(Uri.parse(message.jump));
			    startActivity(intent);
				break;
			}
			// Requery runs for every type, including ones without a case, so the read state always
			// updates.
			mAdapter.changeCursor(mMessageHandler.queryAll());
		}
	}
	
	//显示删除对话框
	private void showDeleteDialog(final JGetMessageResp message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);
		builder.setMessage("您确定删除这条消息吗！");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletion is by msg_id; the list is requeried and refreshView switches to the
				// empty state if this was the last message.
				mMessageHandler.removeMessageById(message.msg_id);
				mAdapter.changeCursor(mMessageHandler.queryAll());
				refreshView();
			}
		});
		// The dialog is shown only while the activity is not finishing, since a dialog on a
		// closing window cannot be displayed.
		if(!isFinishing()) builder.create().show();
	}
	
	//适配器
	private class MessageAdapter extends CursorAdapter {

		public MessageAdapter(Context context, Cursor c) {
			// The third argument turns on auto-requery, so the adapter requeries when the cursor
			// reports that its content has changed.
			super(context, c,true);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Rows are inflated without a parent; bindView fills them and may be called again on
			// recycled rows.
			return getLayoutInflater().inflate(R.layout.list_item_message_subject, null);
		}
		
		@Override
		public JGetMessageResp getItem(int position) {
			Cursor c = (Cursor)super.getItem(position);
			return MessageHandler.makeMessage(c);
		}

		@Override
		public void bindView(View view, Context context,
				Cursor cursor) {
			View unreadMark = view.findViewById(R.id.unread_mark);
			AsyncImageView image = (AsyncImageView)view.findViewById(R.id.iv_message_image);
			TextView tvTitle = (TextView)view.findViewById(R.id.title);
			TextView tvTime = (TextView)view.findViewById(R.id.time);
			TextView tvContent = (TextView)view.findViewById(R.id.content);
			JGetMessageResp msg = MessageHandler.makeMessage(cursor);
			boolean unread = MessageHandler.isUnread(cursor);
			// The launcher icon is set before the URL so a recycled row never shows the previous
			// message's picture while the new one loads.
			image.setProgressBarVisible(false);
			image.setImageResource(R.drawable.ic_launcher);
			image.setImageUrl(msg.img_url);
			tvTitle.setText(msg.title);
			tvTime.setText(msg.time);
			tvContent.setText(msg.content);
			if(unread){
				unreadMark.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE rather than GONE keeps read and unread rows aligned.
				unreadMark.setVisibility(View.INVISIBLE);
			}
		}
	}
}
