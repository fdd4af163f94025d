package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.CodecUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.task.QueryInfoTask;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.widget.wheelview.WheelView;
import stubserver.StubServer;

/**
 * The withdrawal screen and the records, for the seeded account (12.50 yuan) as the app leaves it
 * after logging in as that user and the offer-wall tab's sign-in (config and balance cached).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private static final String ACCOUNT = "alice@pay.example";
    private Application app;

    /** Runs a task to its callback; true on success. */
    static boolean run(HandlerMessageTask task) throws InterruptedException {
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>();
        task.setCallback(new HandlerMessageTask.Callback() {
            public void onSuccess(HandlerMessageTask t, Object r) {
                done.set(true);
            }

            public void onFail(HandlerMessageTask t, Object r) {
                done.set(false);
            }
        });
        task.execute();
        TestSupport.await(() -> done.get() != null);
        return done.get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row the list shows at that position. */
    static View row(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.getIns(app).updateUserInfo("kfcfan", CodecUtils.md5Hex("kfc123456"));
        assertTrue(run(new QueryInfoTask(app)));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    private Activity open() {
        Activity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) a.findViewById(R.id.et_account_number)).setText(ACCOUNT);
        ((TextView) a.findViewById(R.id.et_account_name)).setText("张三");
        return a;
    }

    /** Drags the wheel down by one row: the item above becomes the current one. */
    private static void dragOneRowDown(WheelView wheel) {
        float row = wheel.getHeight() / (float) wheel.getChildCount(), x = wheel.getWidth() / 2f, y = row / 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + row + 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + row + 1, 0));
    }

    /** Taps withdraw and answers the confirmation dialog, which shows what will be submitted. */
    private static void withdrawAndConfirm(Activity a, String amount) {
        a.findViewById(R.id.btn_withdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ACCOUNT, text(dialog.getWindow().getDecorView(), R.id.tv_account_num));
        assertEquals("张三", text(dialog.getWindow().getDecorView(), R.id.tv_account_name));
        assertEquals(amount, text(dialog.getWindow().getDecorView(), R.id.tv_amount));
        dialog.findViewById(R.id.btn_transaction_confirm).performClick();
    }

    @Test
    public void aPrizePickedOnTheWheelIsWithdrawnAndShowsInTheRecords() throws Exception {
        double before = Double.parseDouble(GetResponse.getUserMoney().balance);
        Activity a = open();
        assertEquals("可用余额￥" + GlobalConfig.getIns(app).getCachedMoney().balance + "元", text(a.getWindow().getDecorView(), R.id.tv_balance));
        WheelView wheel = (WheelView) a.findViewById(R.id.wheelview);
        assertEquals(1, wheel.getCurrentItem());
        dragOneRowDown(wheel);
        assertEquals(0, wheel.getCurrentItem());

        withdrawAndConfirm(a, "10");
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(before - 10, Double.parseDouble(GetResponse.getUserMoney().balance), 0.001);

        // the account is offered next time
        AutoCompleteTextView num = (AutoCompleteTextView) open().findViewById(R.id.et_account_number);
        assertEquals(ACCOUNT, num.getAdapter().getItem(0));

        Activity records = Robolectric.buildActivity(RecordesActivity.class).setup().get();
        TestSupport.await(() -> ((ListView) records.findViewById(R.id.lv_withdraw_list)).getCount() > 0
                && ((ListView) records.findViewById(R.id.lv_details_list)).getCount() > 0);
        View draw = row(records, R.id.lv_withdraw_list, 0);
        assertEquals("10.00", text(draw, R.id.tv_withdraw_money));
        assertEquals("审核中", text(draw, R.id.tv_withdraw_status));
        View detail = row(records, R.id.lv_details_list, 0);
        assertEquals("提现到支付宝 " + ACCOUNT, text(detail, R.id.tv_details_abstract));
        assertEquals(String.format("%.2f", before - 10), text(detail, R.id.tv_details_balance));
        // an expense: negative, in the expense colour
        TextView money = (TextView) detail.findViewById(R.id.tv_details_money);
        assertEquals("-10.0", money.getText().toString());
        assertEquals(app.getResources().getColor(R.color.text_orange), money.getCurrentTextColor());
    }

    @Test
    public void aWithdrawalPastTheBalanceOrWithoutAnAccountIsRefused() throws Exception {
        String before = GetResponse.getUserMoney().balance;
        Activity a = open();
        ((TextView) a.findViewById(R.id.et_account_name)).setText("");
        a.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请输入完整账号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((TextView) a.findViewById(R.id.et_account_name)).setText("张三");
        withdrawAndConfirm(a, "20");
        TestSupport.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals(before, GetResponse.getUserMoney().balance);
    }
}
