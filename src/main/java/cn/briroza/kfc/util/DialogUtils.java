package cn.briroza.kfc.util;

import android.support.v4.app.FragmentActivity;

import cn.briroza.kfc.R;
import cn.briroza.kfc.widget.CustomDialogFragment;

/**
 * The app's dialogs.
 */
public class DialogUtils {

    /**
     * The share panel: WeChat, Moments, Weibo and QQ. A click goes to the activity's
     * CustomDialogFragment.CustomDialogClickListener with the channel's id.
     */
    public static void showShareDialog(FragmentActivity activity) {
        int[] ids = {R.id.weixin, R.id.friend_circle, R.id.weibo, R.id.qq};
        int[] icons = {R.drawable.ic_weixin, R.drawable.ic_friend_circle, R.drawable.ic_weibo, R.drawable.ic_qq};
        String[] names = {"微信", "朋友圈", "微博", "QQ"};
        CustomDialogFragment.newInstance(false, ids, icons, names).show(activity.getSupportFragmentManager(), "share");
    }
}
