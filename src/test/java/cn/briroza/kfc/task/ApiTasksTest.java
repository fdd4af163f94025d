package cn.briroza.kfc.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import cn.briletia.common.net.ApiRequestParam;
import cn.briletia.common.net.ServerApi;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.BannerList;
import cn.briroza.kfc.net.response.JGetMessageResp;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.net.response.SubmitTaskResp;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/**
 * The tasks of cn/briroza/kfc/task against the stand-in API: each returns what the server
 * computed, or shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTasksTest {
    private Application app;

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        TestSupport.appInFront(app);
    }

    private GlobalConfig signIn() throws Exception {
        assertTrue(Outcome.run(new QueryInfoTask(app)));
        return GlobalConfig.getIns(app);
    }

    @Test
    public void infoSignsTheDeviceInAndCachesConfigMoneyAndNews() throws Exception {
        GlobalConfig config = signIn();
        JGetSigninResp sign = config.getCachedSignIn();
        assertTrue(sign.username.startsWith("u"));
        assertEquals(32, sign.pwd.length());
        assertEquals(1, sign.dispatch);
        assertEquals(4, config.getCachedBasic().prizeList.length);
        assertEquals("10", config.getCachedBasic().prizeList[0].text);
        assertEquals("有米", config.getCachedBasic().getYoumi().getName());
        assertFalse(config.getCachedBasic().getCustom().isHidden());
        assertEquals(sign.username, config.getCachedMoney().username);
        assertEquals("0.00", config.getCachedMoney().balance);
        assertTrue(config.getCachedNews().todayTotalMoney.matches("\\d+\\.\\d\\d"));

        QueryUserInfoTask user = new QueryUserInfoTask(app);
        assertTrue(Outcome.run(user));
        assertEquals(sign.username, user.getResult().username);
    }

    @Test
    public void advertStateBannersAndTaskListsComeFromTheServer() throws Exception {
        GetAdvertStateTask advert = new GetAdvertStateTask(app);
        assertTrue(Outcome.run(advert));
        assertTrue(advert.getResult().show_ad);

        BannerTask banners = new BannerTask(app, GetResponse.getBannerParam());
        assertTrue(Outcome.run(banners));
        BannerList list = banners.getResult();
        assertEquals(2, list.size());
        assertEquals("b2", list.get(1).getBanner_id());
        assertEquals(3, list.get(1).getType());
        assertEquals("http://api.example/img/banner1.png", list.get(0).getImg());

        signIn();
        QueryDownloadTaskListTask downloads = new QueryDownloadTaskListTask(app, GetResponse.getDownloadTaskListParam());
        assertTrue(Outcome.run(downloads));
        TaskInfoList tasks = downloads.getResult();
        assertEquals(2, tasks.size());
        assertEquals("101", tasks.get(0).getTask_id());
        assertEquals(30, tasks.get(0).livetime);
        assertEquals("http://api.example/apps/fruitlink.apk", tasks.get(0).download_url);
        // the list is kept for the next screen to show at once
        TaskInfoList cached = new QueryDownloadTaskListTask(app, GetResponse.getDownloadTaskListParam()).getCachedData();
        assertEquals(2, cached.size());

        QuerySignTaskListTask signs = new QuerySignTaskListTask(app, GetResponse.getSignTaskListParam());
        assertTrue(Outcome.run(signs));
        assertEquals(1, signs.getResult().get(0).is_activated);
    }

    @Test
    public void phoneIsBoundWithTheCodeTheServerSent() throws Exception {
        GlobalConfig config = signIn();
        String phone = "13912345678";
        assertTrue(Outcome.run(new GetCodeTask(app, GetResponse.getSendCodeParam(phone))));
        String code = ApiRoutes.sentCode(phone);

        String wrong = code.equals("000000") ? "111111" : "000000";
        assertFalse(Outcome.run(new VerifyCodeTask(app, GetResponse.getVerifyCodeParam(phone, wrong))));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        assertTrue(Outcome.run(new VerifyCodeTask(app, GetResponse.getVerifyCodeParam(phone, code))));
        assertTrue(Outcome.run(new QueryMoneyInfoTask(app)));
        assertEquals(phone, config.getCachedMoney().phone);
    }

    @Test
    public void submittedTaskPaysOnceWhenRunLongEnough() throws Exception {
        GlobalConfig config = signIn();
        assertFalse(Outcome.run(new SubmitTask(app, GetResponse.getSubmitTaskParam("101", "10", 1))));
        assertEquals("试玩时间不足30秒", ShadowToast.getTextOfLatestToast());

        SubmitTask submit = new SubmitTask(app, GetResponse.getSubmitTaskParam("101", "30", 1));
        assertTrue(Outcome.run(submit));
        SubmitTaskResp resp = submit.getResult();
        assertEquals("完成任务「安装体验 果蔬连连看」获得1.50元", resp.push[0].title);
        assertTrue(Outcome.run(new QueryMoneyInfoTask(app)));
        assertEquals("1.50", config.getCachedMoney().balance);
        assertEquals("1.50", config.getCachedMoney().todayIncome);

        assertFalse(Outcome.run(new SubmitTask(app, GetResponse.getSubmitTaskParam("101", "40", 1))));
        assertEquals("该任务已经完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesAfterTheNewestStoredOneAreFetched() throws Exception {
        GetMessageListTask task = new GetMessageListTask(app);
        assertTrue(Outcome.run(task));
        List<JGetMessageResp> messages = task.getResult();
        assertEquals(3, messages.size());
        assertEquals("新任务上线", messages.get(1).title);
        assertEquals(3, messages.get(1).type);
        assertEquals("bd-coupon://taskdetail?id=101", messages.get(1).jump);
    }

    @Test
    public void aCallWithoutAccountShowsTheServersMessage() throws Exception {
        QueryDownloadTaskListTask task = new QueryDownloadTaskListTask(app, GetResponse.getDownloadTaskListParam());
        assertFalse(Outcome.run(task));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // no task in front (the app in the background): the message is dropped
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        assertFalse(Outcome.run(new QueryDownloadTaskListTask(app, GetResponse.getDownloadTaskListParam())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedRequestShowsTheNetworkMessage() throws Exception {
        ApiRequestParam missing = new ApiRequestParam.ApiNVPairParam(new ServerApi("http://api.example", "/no/such/call"));
        assertFalse(Outcome.run(new GetCodeTask(app, missing)));
        assertEquals("网络连接失败，请稍候重试", ShadowToast.getTextOfLatestToast());
    }
}
