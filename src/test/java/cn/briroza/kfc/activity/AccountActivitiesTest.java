package cn.briroza.kfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.briletia.common.util.CodecUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.TestSupport;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.task.QueryInfoTask;
import cn.briroza.kfc.util.GlobalConfig;
import stubserver.StubServer;

/** Renaming the account and logging in as another user, from the device's own signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {
    private Application app;
    private JGetSigninResp own;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        assertTrue(WithdrawActivityTest.run(new QueryInfoTask(app)));
        own = GlobalConfig.getIns(app).getCachedSignIn();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JGetSigninResp cached() {
        return GlobalConfig.getIns(RuntimeEnvironment.getApplication()).getCachedSignIn();
    }

    @Test
    public void renamingNeedsTheNewPasswordTwiceAndLogsInWithIt() throws Exception {
        Activity a = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        String name = "renamed" + own.username.substring(1);
        type(a, R.id.et_nickname, name);
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_password_confirm, "abc124");
        a.findViewById(R.id.btn_confirm).performClick();
        confirm();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(own.username, cached().username);

        type(a, R.id.et_password_confirm, "abc123");
        a.findViewById(R.id.btn_confirm).performClick();
        confirm();
        TestSupport.await(a::isFinishing);
        assertEquals(name, cached().username);
        assertEquals(CodecUtils.md5Hex("abc123"), cached().pwd);
        assertEquals(name, GetResponse.getUserMoney().username);
        assertEquals(-2, GetResponse.getLoginMkqUser(own.username, own.pwd).result);
    }

    @Test
    public void loggingInAsAnotherUserRefusesAWrongPassword() throws Exception {
        Activity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        edit.findViewById(R.id.btn_switch).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(SwitchOverActivity.class, next).setup().get();

        type(a, R.id.et_login_name, "kfcfan");
        type(a, R.id.et_password, "kfc654321");
        a.findViewById(R.id.btn_login).performClick();
        // the task's progress dialog is an AlertDialog too
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名或密码错误", shadowOf(refused).getMessage().toString());
        assertFalse(a.isFinishing());
        assertEquals(own.username, cached().username);

        type(a, R.id.et_password, "kfc123456");
        a.findViewById(R.id.btn_login).performClick();
        TestSupport.await(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("kfcfan", cached().username);
        assertEquals(CodecUtils.md5Hex("kfc123456"), cached().pwd);
        assertEquals("kfcfan", GetResponse.getUserMoney().username);
    }
}
