/*
 * A popup that shows the state of the JobManager download job and lets the user start or stop it
 * with one button. The constructor inflates the layout, saves the layout's original texts for the
 * idle states, registers as a state listener and requests the current state. Each state change
 * then flows through onJobStateChanged into setJobState. dismiss unregisters the listener, so a
 * dismissed window stops receiving updates.
 */
package cn.briroza.kfc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.net.JobManager;

public class JobWindow extends PopupWindow implements View.OnClickListener, JobManager.OnJobStateChangedListener {
    private Context mContext;

    private ImageView ivJob;
    private TextView tvJob;
    private TextView tvGet;
    private CharSequence mIdleJobText;
    private CharSequence mIdleGetText;

    private View mWindowView;

    @SuppressLint("InflateParams")
    public JobWindow(Context context) {
        super(context);
        mContext = context;
        mWindowView = LayoutInflater.from(mContext).inflate(R.layout.window_job, null);

        ivJob = (ImageView) mWindowView.findViewById(R.id.iv_job);
        tvJob = (TextView) mWindowView.findViewById(R.id.tv_job);
        tvGet = (TextView) mWindowView.findViewById(R.id.tv_get);
        // Kept so that states 0 and 2 can restore these texts after state 1 has replaced them.
        mIdleJobText = tvJob.getText();
        mIdleGetText = tvGet.getText();
        tvGet.setOnClickListener(this);

        setContentView(mWindowView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside touchable and focusable, lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        JobManager.getInstance(mContext).addOnJobStateChangedListener(this);
        // Called after registering, so the window is already a listener when the current state is
        // requested.
        JobManager.getInstance(mContext).getCurrentState(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvGet) {
            // One button toggles the job, asking JobManager whether it is running on each tap
            // rather than keeping that state in the window.
            if (JobManager.getInstance(mContext).isRunning()) {
                JobManager.getInstance(mContext).stop();
            } else {
                JobManager.getInstance(mContext).start();
            }
        }
    }

    @Override
    public void dismiss() {
        // Removed before the window closes so JobManager does not keep calling into a dismissed
        // popup.
        JobManager.getInstance(mContext).removeOnJobStateChangedListener(this);
        super.dismiss();
    }

    @Override
    public void onJobStateChanged(int state, int downloadedCount, int totalCount) {
        setJobState(state, downloadedCount, totalCount);
    }

    /**
     * States 0 and 2 show the warning icon, the layout's texts and the button; 3 hides the button;
     * 1 shows counts such as "3/10" and labels the button to stop. Any other value changes nothing.
     */
    private void setJobState(int state, int downloadedCount, int totalCount) {
        if (state == 0) {
            ivJob.setImageResource(R.drawable.ic_warn);
            tvJob.setText(mIdleJobText);
            tvGet.setText(mIdleGetText);
            tvGet.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            ivJob.setImageResource(R.drawable.ic_yes);
            // Reports that the download has finished; no button is needed in this state.
            tvJob.setText("您的优惠券已下载完成！优惠券如有更新，小麦会第一时间提醒您哦！");
            tvGet.setVisibility(View.GONE);
        } else if (state == 1) {
            ivJob.setImageResource(R.drawable.ic_ing);
            tvJob.setText("优惠券图片加载中:" + downloadedCount + "/" + totalCount + ",您可");
            tvGet.setText("停止");
            tvGet.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            ivJob.setImageResource(R.drawable.ic_warn);
            tvJob.setText(mIdleJobText);
            tvGet.setText(mIdleGetText);
            tvGet.setVisibility(View.VISIBLE);
        }
    }
}
