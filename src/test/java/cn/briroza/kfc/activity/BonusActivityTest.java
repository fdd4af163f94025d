package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.briroza.kfc.R;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.task.QueryInfoTask;
import stubserver.StubServer;

/** The new-user bonus of a freshly signed-in device, and the records that list it. */
@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(WithdrawActivityTest.run(new QueryInfoTask(app)));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void theBonusOpensOnceGrowsTheBalanceAndShowsAsIncome() throws Exception {
        assertEquals("0.00", GetResponse.getUserMoney().balance);
        Activity a = Robolectric.buildActivity(BonusActivity.class).setup().get();
        a.findViewById(R.id.btn_open_bonus).performClick();
        TestSupport.await(() -> a.findViewById(R.id.rl_bonus_success).getVisibility() == View.VISIBLE);
        String shown = WithdrawActivityTest.text(a.getWindow().getDecorView(), R.id.tv_bonus);
        assertTrue(shown, shown.matches("\\d+\\.\\d\\d元"));
        String bonus = shown.substring(0, shown.length() - 1);
        double amount = Double.parseDouble(bonus);
        assertTrue(amount >= 0.5 && amount <= 2.0);
        assertEquals(bonus, GetResponse.getUserMoney().balance);

        Activity records = Robolectric.buildActivity(RecordesActivity.class).setup().get();
        ((TabHost) records.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        TestSupport.await(() -> ((ListView) records.findViewById(R.id.lv_income_list)).getCount() == 1);
        View income = WithdrawActivityTest.row(records, R.id.lv_income_list, 0);
        assertEquals("新手红包", WithdrawActivityTest.text(income, R.id.tv_income_abstract));
        assertEquals(amount, Double.parseDouble(WithdrawActivityTest.text(income, R.id.tv_income_money)), 0.001);
        assertEquals(bonus, WithdrawActivityTest.text(income, R.id.tv_income_balance));

        Activity again = Robolectric.buildActivity(BonusActivity.class).setup().get();
        again.findViewById(R.id.btn_open_bonus).performClick();
        TestSupport.await(again::isFinishing);
        assertEquals("您已经领取过新手红包", ShadowToast.getTextOfLatestToast());
        assertEquals(bonus, GetResponse.getUserMoney().balance);
    }
}
