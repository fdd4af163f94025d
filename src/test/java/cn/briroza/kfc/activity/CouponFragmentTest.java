package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briroza.kfc.R;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.io.ImageManager;
import cn.briroza.kfc.net.JobManager;
import cn.briroza.kfc.util.GlobalValue;
import cn.briroza.kfc.widget.JobWindow;
import stubserver.StubServer;

/** The coupon tab of MainActivity and the detail pager it opens, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        forget(JobManager.class, "instance");
        forget(GlobalValue.class, "mInstance");
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as under a finger
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = ((PullToRefreshListView) main.findViewById(R.id.lv_coupon)).getRefreshableView();
        // the stand-in's five coupons under the list's own header and the banner pager
        TestSupport.await(() -> list.getHeaderViewsCount() == 2 && list.getCount() == 7);
    }

    private static void forget(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The shown coupons' names, in list order. */
    private List<String> names() {
        List<String> names = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            names.add(((IndCoupon) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    private View row(String name) {
        int position = list.getHeaderViewsCount() + names().indexOf(name);
        return list.getAdapter().getView(position, null, list);
    }

    private void pickTag(String tag) {
        main.findViewById(R.id.btn_tag).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup tags = window.getContentView().findViewById(R.id.ll_tag);
        for (int i = 0; i < tags.getChildCount(); i++) {
            View v = tags.getChildAt(i);
            if (v instanceof TextView && tag.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tag, ((TextView) main.findViewById(R.id.btn_tag)).getText().toString());
    }

    /** The page the pager shows. */
    private static View shownPage(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    private static boolean starredAfterRestart(int couponId) throws Exception {
        forget(GlobalValue.class, "mInstance");
        Boolean star = GlobalValue.getInstance(RuntimeEnvironment.getApplication()).getStarMap().get(couponId);
        return star != null && star;
    }

    @Test
    public void listShowsCouponsFiltersByTagAndKeepsStars() throws Exception {
        assertEquals(new HashSet<String>(Arrays.asList("香辣鸡腿堡套餐", "早餐粥配油条", "原味鸡两块", "夜宵全家桶", "蛋挞四只")),
                new HashSet<String>(names()));
        assertEquals("￥16.5", ((TextView) row("蛋挞四只").findViewById(R.id.tv_price)).getText().toString());

        pickTag("小食");
        assertEquals(new HashSet<String>(Arrays.asList("原味鸡两块", "蛋挞四只")), new HashSet<String>(names()));

        View star = row("蛋挞四只").findViewById(R.id.miv_star);
        star.performClick();
        assertTrue(((android.widget.Checkable) star).isChecked());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(starredAfterRestart(105));

        pickTag(GlobalValue.TAG_STAR);
        assertEquals(Arrays.asList("蛋挞四只"), names());
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_star).getVisibility());

        row("蛋挞四只").findViewById(R.id.miv_star).performClick();
        assertFalse(starredAfterRestart(105));
        pickTag(GlobalValue.TAG_STAR);
        assertEquals(0, names().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_star).getVisibility());
    }

    @Test
    public void bannerOpensItsPage() throws Exception {
        ViewPager pager = main.findViewById(R.id.pager);
        shownPage(pager).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.couponsite.example/coupon3.7/view/android/web.php", web.getStringExtra(WebViewActivity.EXTRA_URL));

        // the read banner leaves the pager; the next one is a bd-coupon link
        shownPage(pager).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("bd-coupon://offerwall"), link.getData());
    }

    @Test
    public void bannersScrollOnlyWhileTheTabIsResumed() throws Exception {
        ViewPager pager = main.findViewById(R.id.pager);
        int shown = pager.getCurrentItem();
        controller.pause();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(shown, pager.getCurrentItem());
        controller.resume();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNotEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void preDownloadFetchesEveryPicture() throws Exception {
        final View job = main.findViewById(R.id.ib_job);
        job.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> shadowOf(((android.widget.ImageButton) job).getDrawable()).getCreatedFromResId() == R.drawable.ic_yes_round);

        for (IndCoupon coupon : GlobalValue.getInstance(main).getCouponList()) {
            assertTrue(coupon.getBig_pic_url(), ImageManager.getInstance(main).isImageExists(coupon.getBig_pic_url()));
        }
        job.performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) window.getContentView().findViewById(R.id.tv_job)).getText().toString().contains("下载完成"));

        // a job stopped midway offers to download again, no longer to stop
        JobWindow stopped = new JobWindow(main);
        stopped.onJobStateChanged(1, 3, 5);
        stopped.onJobStateChanged(0, 0, 0);
        assertEquals("下载", ((TextView) stopped.getContentView().findViewById(R.id.tv_get)).getText().toString());
    }

    @Test
    public void detailShowsTheChosenCouponOfAFilteredListAndSavesItsStar() throws Exception {
        pickTag("小食");
        int position = list.getHeaderViewsCount() + names().indexOf("蛋挞四只");
        list.performItemClick(row("蛋挞四只"), position, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller.pause().stop();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        ViewPager pager = detail.findViewById(R.id.pager);
        View page = shownPage(pager);
        assertEquals("蛋挞四只", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        page.findViewById(R.id.miv_star).performClick();
        assertTrue(starredAfterRestart(105));
    }
}
