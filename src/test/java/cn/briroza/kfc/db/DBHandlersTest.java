package cn.briroza.kfc.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.CodecUtils;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetDetailListResp;
import cn.briroza.kfc.net.response.JGetMessageResp;
import cn.briroza.kfc.net.response.JGetWithdrawListResp;
import cn.briroza.kfc.task.GetMessageListTask;
import cn.briroza.kfc.task.QueryInfoTask;
import cn.briroza.kfc.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The SQLite tables keep the profile, the records and the messages the server sent, so that the
 * next start shows them before anything is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHandlersTest {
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

    private static boolean run(HandlerMessageTask task) throws InterruptedException {
        final Boolean[] done = new Boolean[1];
        task.setCallback(new HandlerMessageTask.Callback() {
            @Override
            public void onSuccess(HandlerMessageTask t, Object r) {
                done[0] = true;
            }

            @Override
            public void onFail(HandlerMessageTask t, Object r) {
                done[0] = false;
            }
        });
        task.execute();
        TestSupport.await(() -> done[0] != null);
        return done[0];
    }

    @Test
    public void profileIsReadBackAfterARestart() throws Exception {
        assertTrue(run(new QueryInfoTask(app)));
        String user = GlobalConfig.getIns(app).getCachedSignIn().username;

        TestSupport.resetSingletons();
        GlobalConfig config = GlobalConfig.getIns(app);
        assertEquals(user, config.getCachedSignIn().username);
        assertEquals(4, config.getCachedBasic().prizeList.length);
        assertEquals("0.00", config.getCachedMoney().balance);

        // a login keeps the new account in the profile
        config.updateUserInfo("kfcfan", CodecUtils.md5Hex("kfc123456"));
        TestSupport.resetSingletons();
        assertEquals("kfcfan", GlobalConfig.getIns(app).getCachedSignIn().username);
    }

    @Test
    public void recordsOfBonusAndWithdrawalAreKept() throws Exception {
        assertEquals(-2, GetResponse.getLoginMkqUser("kfcfan", CodecUtils.md5Hex("wrong")).result);
        assertEquals(1, GetResponse.getLoginMkqUser("kfcfan", CodecUtils.md5Hex("kfc123456")).result);
        GlobalConfig.getIns(app).updateUserInfo("kfcfan", CodecUtils.md5Hex("kfc123456"));
        double before = Double.parseDouble(GetResponse.getUserMoney().balance);

        assertEquals(1, GetResponse.getSubmitBonusRequest("1.20").result);
        assertEquals("您已经领取过新手红包", GetResponse.getSubmitBonusRequest("1.20").errormsg);
        assertEquals(1, GetResponse.getSubmitWithdrawRequest("1", "kfc@example.com", "张三").result);
        assertEquals("余额不足", GetResponse.getSubmitWithdrawRequest("4", "kfc@example.com", "张三").errormsg);
        assertEquals(before + 1.20 - 10, Double.parseDouble(GetResponse.getUserMoney().balance), 0.001);

        GlobalConfig.getIns(app).updateDetailList(GetResponse.getDetailList(null));
        TestSupport.resetSingletons();
        ArrayList<JGetDetailListResp.JDetail> details = GlobalConfig.getIns(app).getDetailList();
        assertEquals(2, details.size());
        assertEquals(2, details.get(0).type);
        assertEquals(-10.0, details.get(0).money, 0.001);
        assertEquals(1, details.get(1).type);
        assertEquals("新手红包", details.get(1).info);

        JGetWithdrawListResp.withdrawList.clear();
        GetResponse.getWithdrawList(null);
        assertEquals("10.00", JGetWithdrawListResp.withdrawList.get(0).money);
        assertEquals("审核中", JGetWithdrawListResp.withdrawList.get(0).status);
    }

    @Test
    public void messagesAreStoredOnceAndMarkedReadOrRemoved() throws Exception {
        MessageHandler handler = new MessageHandler(app);
        GetMessageListTask task = new GetMessageListTask(app);
        assertTrue(run(task));
        for (JGetMessageResp m : task.getResult()) {
            handler.insert(m);
        }
        assertEquals(3, handler.getUnreadCount());
        assertEquals(3, handler.getMaxId());

        // only messages after the newest stored one come again
        GetMessageListTask again = new GetMessageListTask(app);
        assertTrue(run(again));
        assertEquals(0, again.getResult().size());

        handler.updateUnreadById(1, false);
        handler.removeMessageById(2);
        assertEquals(2, handler.getCount());
        assertEquals(1, handler.getUnreadCount());
        List<String> titles = new ArrayList<String>();
        Cursor c = handler.queryAll();
        while (c.moveToNext()) {
            titles.add(MessageHandler.makeMessage(c).title);
        }
        c.close();
        assertEquals("[提现说明, 欢迎使用]", titles.toString());
        assertEquals(1, handler.insert(task.getResult().get(1)));
        assertEquals(2, handler.getCount());
    }
}
