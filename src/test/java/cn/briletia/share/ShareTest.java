package cn.briletia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shares through ShareAPIFactory as the app's share dialog does; the test plays the other app
 * (QQ, WeChat, Weibo) by answering the request it was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final int MOMENTS_API = 0x21020001;

	private Activity host;
	private final List<String> results = new ArrayList<String>();
	private final ShareCallbacks callbacks = new ShareCallbacks() {
		public void onSuccess(ShareChannel c, String t) { results.add("success " + c + " " + t); }
		public void onFailed(ShareChannel c, String t) { results.add("failed " + c + " " + t); }
		public void onCancel(ShareChannel c, String t) { results.add("cancel " + c + " " + t); }
		public void onChannelUnavaliable(ShareChannel c, String t) { results.add("unavailable " + c + " " + t); }
		public void onFeedbackTimeout(ShareChannel c, String t) { results.add("timeout " + c + " " + t); }
	};

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void eachChannelReachesItsResult() throws Exception {
		install("com.tencent.mobileqq", 1);
		install("com.tencent.mm", MOMENTS_API);
		install("com.sina.weibo", 1);

		assertTrue(share(ShareChannel.QQ, "Half price"));
		assertEquals("Half price", answer(0).getStringExtra("qq.title"));
		assertTrue(share(ShareChannel.QZONE, "Qzone"));
		answer(1);
		assertTrue(share(ShareChannel.WEIXIN, "Chat"));
		assertEquals(0, answer(-3).getIntExtra("scene", -1));
		assertTrue(share(ShareChannel.FRIEND_CIRCLE, "Moments"));
		assertEquals(1, answer(0).getIntExtra("scene", -1));
		assertTrue(share(ShareChannel.WEIBO, "Post"));
		launch(nextStarted());   // the app's own hand-off to its WeiboTransferActivity
		assertTrue(answer(0).getStringExtra(Intent.EXTRA_TEXT).startsWith("Post\n"));

		assertEquals(Arrays.asList("success QQ Half price", "cancel QZONE Qzone", "failed WEIXIN Chat",
				"success WEIXIN Moments", "success WEIBO Post"), results);
	}

	@Test
	public void missingOrTooOldAppIsUnavailable() {
		assertFalse(share(ShareChannel.QQ, "a"));
		assertFalse(share(ShareChannel.WEIXIN, "b"));
		install("com.tencent.mm", MOMENTS_API - 1);
		assertFalse(share(ShareChannel.FRIEND_CIRCLE, "c"));
		assertFalse(share(ShareChannel.WEIBO, "d"));
		assertEquals(Arrays.asList("unavailable QQ a", "unavailable WEIXIN b", "unavailable FRIEND_CIRCLE c",
				"unavailable WEIBO d"), results);
	}

	@Test
	public void refusedShareFails() throws Exception {
		install("com.tencent.mobileqq", 1);
		install("com.tencent.mm", MOMENTS_API);
		ShareEntity noLink = new ShareEntity(ShareEntity.Type.WEBVIEW, "d").setTitle("No link");
		assertTrue(ShareAPIFactory.getIns(host).getAPI(host, ShareChannel.QQ).sendMessage(noLink, callbacks));
		assertFalse(ShareAPIFactory.getIns(host).getAPI(host, ShareChannel.WEIXIN).sendMessage(noLink, callbacks));
		for (int i = 0; i < 200 && results.size() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(Arrays.asList("failed WEIXIN d", "failed QQ d"), results);
	}

	@Test
	public void unansweredShareTimesOut() throws Exception {
		install("com.tencent.mm", MOMENTS_API);
		assertTrue(share(ShareChannel.FRIEND_CIRCLE, "e"));
		nextStarted();
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertTrue(results.isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("timeout WEIXIN e"), results);
	}

	private boolean share(ShareChannel channel, String title) {
		ShareEntity entity = new ShareEntity(ShareEntity.Type.WEBVIEW, title).setTitle(title)
				.setSummary("Two burgers for one").setUrl("http://m.couponsite.example/c/1");
		return ShareAPIFactory.getIns(host).getAPI(host, channel).sendMessage(entity, callbacks);
	}

	private static void install(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The next activity start, waiting for one made from a background thread. */
	private static Intent nextStarted() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null)
				return intent;
			Thread.sleep(10);
		}
		fail("no activity started");
		return null;
	}

	/** Starts the app's activity that the intent resolves to, as the system would. */
	private static void launch(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).create();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays the other app: the user ends the share with this result; returns the request it got. */
	private static Intent answer(int result) throws Exception {
		Intent request = nextStarted();
		launch(((Intent) request.getParcelableExtra("reply")).putExtra("result", result));
		return request;
	}
}
