/*
 * Drives the app's screens under Robolectric against a local MockWebServer, which the gps.server
 * property makes Request use. Each test queues the JSON reply, starts a screen through an Intent,
 * checks the form body the screen posted, then checks what it shows. await and the list and dialog
 * helpers step the main looper until the asynchronous reply has been handled.
 */
package com.teltenex.hosttab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.gps.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**各界面按应用的方式启动, 后台由本地 MockWebServer 代替*/
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

	/**
	 * JUnit builds one instance per test, so queued replies and request counts never carry over
	 * between tests.
	 */
	private final MockWebServer server = new MockWebServer();

	@Before
	public void startServer() throws Exception {
		server.start();
		// Set before any screen starts, because Request reads it on each post. The base has no
		// trailing slash, so /gps/ follows directly.
		System.setProperty("gps.server", "http://" + server.getHostName() + ":" + server.getPort());
	}

	@After
	public void stopServer() throws Exception {
		System.clearProperty("gps.server");
		server.shutdown();
	}

	/**以 extras (键, 值, ...) 启动界面*/
	private <T extends Activity> ActivityController<T> start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup runs create, start, postCreate, resume and visible, so any post a screen makes on
		// opening has already gone out when this returns.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/**等待异步回复送到主线程*/
	private void await(Callable<Boolean> done) throws Exception {
		// Up to 250 rounds of 20 ms, about five seconds. Each round gives the HTTP thread time and
		// then runs whatever it posted to the main looper.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private void assertPosted(String path, String... fields) throws Exception {
		// takeRequest gives null after five seconds with no request, so a screen that never posted
		// fails here with a NullPointerException.
		RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
		assertEquals("/gps/" + path, request.getPath());
		// Fields are compared as a set of raw key=value pairs. Order and duplicates don't matter,
		// but each value must match its URL-encoded form exactly.
		assertEquals(new HashSet<>(Arrays.asList(fields)),
				new HashSet<>(Arrays.asList(request.getBody().readUtf8().split("&"))));
	}

	private String dialogMessage() throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private ListAdapter awaitList(Activity activity) throws Exception {
		ListView list = activity.findViewById(R.id.message_lv);
		// A non-null adapter is taken as the sign that the list reply has been applied.
		await(() -> list.getAdapter() != null);
		return list.getAdapter();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String rowText(ListAdapter adapter, int position) {
		// With no convertView the adapter inflates a new row on each call, so these rows are not
		// the ones the ListView holds.
		return ((TextView) adapter.getView(position, null, null)).getText().toString();
	}

	@Test
	public void guideShowsTitleAndBackCloses() {
		Guide guide = start(Guide.class).get();
		assertEquals("新手指南", text(guide, R.id.main_title));
		guide.findViewById(R.id.back).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void weChatRefreshRegistersAppId() {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("registerApp YOUR_WECHAT_APP_ID", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
	}

	@Test
	public void dockingScreenPostsSysMsgIdAndShowsReply() throws Exception {
		// The screen takes the sender from the log preferences: 13900000001 stored here goes out
		// as linkmanPhone.
		RuntimeEnvironment.getApplication().getSharedPreferences("log", 0).edit()
				.putString("phoneNo", "13900000001").commit();
		server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"对接成功\"}"));
		// sysMsg is passed as the text 12.0, the same form LinkmanPhoneAdapter hands on. The post
		// below expects it to arrive as sysMsgId=12.
		DockingFragActivity docking = start(DockingFragActivity.class,
				"RecipientPhone", "13900000002", "sysMsg", "12.0").get();

		docking.findViewById(R.id.tv_docking).performClick();

		assertPosted("linkMsgMobileController/saveLinkMsg.do",
				"linkmanPhone=13900000001", "recipientPhone=13900000002", "sysMsgId=12");
		assertEquals("对接成功", dialogMessage());
	}

	@Test
	public void dockingRejectsWrongNumber() {
		// Seven digits: the screen must clear the field, show a toast and send nothing.
		DockingFragActivity docking = start(DockingFragActivity.class, "RecipientPhone", "1390000").get();

		docking.findViewById(R.id.tv_docking).performClick();

		assertEquals("", text(docking, R.id.et_phone_number_login_information));
		assertEquals("请输入正确号码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getRequestCount());
	}

	@Test
	public void dockingTabPostsAndClearsOnPause() throws Exception {
		// No login number is stored in this test, so linkmanPhone goes out empty, sysMsgId falls
		// back to 0, and the queued reply is a failure.
		server.enqueue(new MockResponse().setBody("{\"success\":false,\"message\":\"请先登录\"}"));
		ActivityController<OrderActivity> order = start(OrderActivity.class);
		((TextView) order.get().findViewById(R.id.et_phone_number_login_information)).setText("13900000002");

		order.get().findViewById(R.id.tv_docking).performClick();

		assertPosted("linkMsgMobileController/saveLinkMsg.do",
				"linkmanPhone=", "recipientPhone=13900000002", "sysMsgId=0");
		assertEquals("请先登录", dialogMessage());
		order.pause();
		assertEquals("", text(order.get(), R.id.et_phone_number_login_information));

		// The 200 ms header delay keeps this reply in flight while the screen is stopped and
		// destroyed.
		server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"对接成功\"}")
				.setHeadersDelay(200, TimeUnit.MILLISECONDS));
		((TextView) order.get().findViewById(R.id.et_phone_number_login_information)).setText("13900000002");
		order.get().findViewById(R.id.tv_docking).performClick();
		server.takeRequest(5, TimeUnit.SECONDS);
		order.stop().destroy();
		// About one second of idling lets the late reply arrive after destroy. The test passes if
		// handling it on a destroyed screen throws nothing.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void connectionMessagesListBothSides() throws Exception {
		// One link sent by 13900000001 and one sent to it, so both wordings of
		// ConnectionMessageAdp appear.
		server.enqueue(new MockResponse().setBody("{\"success\":true,\"object\":["
				+ "{\"linkmanPhone\":\"13900000001\",\"recipientPhone\":\"13900000002\"},"
				+ "{\"linkmanPhone\":\"13900000003\",\"recipientPhone\":\"13900000001\"}]}"));
		ConnectionMessage messages = start(ConnectionMessage.class, "phoneNo", "13900000001").get();

		assertPosted("linkMsgMobileController/loadLinkMsg.do", "phone=13900000001");
		ListAdapter adapter = awaitList(messages);
		assertEquals(2, adapter.getCount());
		assertEquals("已向 13900000002 发起对接", rowText(adapter, 0));
		assertEquals("13900000003 向您发起对接", rowText(adapter, 1));
	}

	@Test
	public void systemMessageTapDocksBack() throws Exception {
		// id is a JSON number, yet the tap below must hand it on as the string 12.0.
		server.enqueue(new MockResponse().setBody("{\"success\":true,\"object\":"
				+ "[{\"id\":12,\"linkmanPhone\":\"13900000001\",\"content\":\"请求对接\"}]}"));
		MessageNotificationA messages = start(MessageNotificationA.class, "phoneNo", "13900000002").get();

		assertPosted("sysMsgMobileController/findUserSysMsg.do", "linkmanPhone=13900000002");
		ListAdapter adapter = awaitList(messages);
		assertEquals("请求对接", rowText(adapter, 0));
		adapter.getView(0, null, null).performClick();

		Intent started = shadowOf(messages).getNextStartedActivity();
		assertEquals(DockingFragActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("13900000001", started.getStringExtra("RecipientPhone"));
		assertEquals("12.0", started.getStringExtra("sysMsg"));
	}
}
