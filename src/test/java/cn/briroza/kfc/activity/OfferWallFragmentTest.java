package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.net.GetResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.briroza.kfc.TestSupport;
import stubserver.StubServer;

/**
 * The offer-wall tab (MainActivity, tab 1): it signs the device in and shows the account, and
 * each wall of the grid opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
    }

    private MainActivity openTab() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_tab_index", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.await(() -> main.findViewById(R.id.rl_normal).getVisibility() == View.VISIBLE);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsTheAccountBalanceIncomeAndWithdrawalNews() throws Exception {
        // this device logs in as a known account, which then withdraws 10 of its 12.50
        GetResponse.getLoginMkqUser("kfcfan", "4c4ca4e54a7ca6e0664f27c5259b091e");
        assertEquals(1, GetResponse.getSubmitWithdrawRequest("1", "kfc@alipay.example", "Li").result);

        MainActivity main = openTab();
        assertEquals("kfcfan", text(main, R.id.user_num));
        assertEquals("2.50", text(main, R.id.tv_balance));
        assertEquals("0.00", text(main, R.id.tv_income));
        assertEquals("用户kfcfan支付宝提现10.00元\n", text(main, R.id.announcement));
        TestSupport.await(() -> text(main, R.id.tv_task_num).equals("今日任务数:2"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_quick_task).getVisibility());
        // walls not yet opened: the tab's badge shows
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_offer_new).getVisibility());

        // the account's screens; a logged-in account (not made for the device) switches rather than edits
        int[] clicks = {R.id.tv_balance, R.id.ll_withdraw, R.id.ll_quick_task, R.id.edit, R.id.help};
        Class<?>[] screens = {RecordesActivity.class, WithdrawActivity.class, TaskListActivity.class,
                SwitchOverActivity.class, WebViewActivity.class};
        for (int i = 0; i < clicks.length; i++) {
            main.findViewById(clicks[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 4) assertEquals("http://m.couponsite.example/coupon3.7/view/android/help.php", next.getStringExtra("extra_url"));
        }
    }

    @Test
    public void eachWallOfTheGridOpensItsScreen() throws Exception {
        MainActivity main = openTab();
        GridView grid = (GridView) main.findViewById(R.id.gv_tasks);
        // the walls the server shows, by position, then the custom web wall
        String[] expected = {"stubs.walls.OfferWallScreen", "stubs.walls.OfferWallScreen",
                "stubs.walls.OfferWallScreen", "cn.briroza.detail.sdk.view.WallActivity",
                "cn.briroza.mdl.wp.OffersActivity", DRActivity.class.getName(), LimeiWallActivity.class.getName(),
                "stubs.walls.OfferWallScreen", WebViewActivity.class.getName()};
        assertEquals(expected.length, grid.getAdapter().getCount());
        List<Intent> opened = new ArrayList<Intent>();
        for (int i = 0; i < expected.length; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            // a wall started from the screen, or by its SDK from the application
            TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(expected[i], next.getComponent().getClassName());
            opened.add(next);
        }
        assertEquals("有米", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_task)).getText().toString());
        assertEquals(1, opened.get(5).getIntExtra("type", 0));
        Intent web = opened.get(8);
        assertEquals("http://m.couponsite.example/coupon3.7/view/android/web.php", web.getStringExtra("extra_url"));
        assertEquals("每日任务", web.getStringExtra("extra_title"));
        assertTrue(web.getBooleanExtra("extra_show_share", false));
        // every wall has been opened: no "new" badge is left on its tile
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.iv_task_new).getVisibility());
    }
}
