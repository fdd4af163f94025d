/*
 * Counts down once a second on a Handler bound to the creating thread, keeps the view disabled
 * while counting, and restores its label and enabled state at the end. For example,
 * startCountDown(3) shows 3, then run shows 3, 2 and 1 at one-second steps, and stopCountDown runs
 * at the fourth second.
 */
package cn.briroza.kfc.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView implements Runnable {
	private int mTime;
	private Handler handler = new Handler();
	
	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void startCountDown(int time) {
		if(time <= 0) {
			stopCountDown();
			return;
		}
        mTime = time;
        setText(time + "秒后重试");
        setEnabled(false);
        handler.postDelayed(this, 1000);
    }
	
	public void stopCountDown() {
		setEnabled(true);
		setText("收听验证码");
		handler.removeCallbacks(this);
	}
	
	public void run() {
		if(mTime <= 0) {
			stopCountDown();
			return;
		}
		setText(mTime + "秒后重试");
        mTime --;
        handler.postDelayed(this, 1000);
    }
}
