/*
 * Tests push registration and delivery through PushService, which answers for the C2DM service,
 * and StubServer, which records each post to the push backend as a map. Starting the main activity
 * sends a REGISTER service intent. The registration id in the answer is then posted along with the
 * device id, app name and version. deliver posts a push message and returns only the notification
 * it added. opened follows a notification's content intent through NotificationRouter, which must
 * finish itself after starting the real target.
 */
package com.syvania.lib;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.calvaria.stubs.Host;
import com.calvaria.stubs.PushService;
import com.calvaria.stubs.StubServer;
import com.calvaria.turk.sinemasi.R;
import com.calvaria.turk.sinemasi.TurkSinemalasiActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrayPushNotificationTest {
	private Application app;

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		// The static list survives across tests, so it is cleared; an empty list is how the error
		// test proves that nothing was posted.
		StubServer.pushPosts.clear();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theServicesRegistrationIdIsPostedToThePushBackend() throws Exception {
		// A fixed Android ID lets the test compare the posted deviceid.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d4c0ffee42");
		Robolectric.buildActivity(TurkSinemalasiActivity.class).setup();
		// peek leaves the intent queued, unlike getNextStartedService in the next test, which
		// removes it.
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).peekNextStartedService().getAction());
		// The app posts the answered registration id in the background, so the test waits for the
		// server to record it.
		String id = PushService.answer(app);
		assertTrue(Host.runUntil(() -> !StubServer.pushPosts.isEmpty()));

		Map<String, String> post = StubServer.pushPosts.get(0);
		assertEquals(id, post.get("devicetoken"));
		assertEquals("5e1f00d4c0ffee42", post.get("deviceid"));
		assertEquals("yesilcam", post.get("app_name"));
		assertEquals("1.0", post.get("app_ver"));
	}

	@Test
	public void anErrorOrUnregisteredAnswerPostsNothing() throws Exception {
		TurkSinemalasiActivity activity = Robolectric.buildActivity(TurkSinemalasiActivity.class).setup().get();
		// Removes the REGISTER intent so that the next peek sees the UNREGISTER one.
		shadowOf(app).getNextStartedService();
		// A registration reply carrying an error extra, sent to this package and its own category;
		// it must lead to no post.
		app.sendBroadcast(new Intent(PushService.REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE")
				.setPackage(app.getPackageName()).addCategory(app.getPackageName()));

		new GrayPushNotification().unregisterFromC2DM(activity);
		Intent unregister = shadowOf(app).peekNextStartedService();
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", unregister.getAction());
		assertEquals(PushService.PACKAGE, unregister.getPackage());
		PushService.answer(app);
		// Gives any post time to reach the server before the list is checked as empty.
		Thread.sleep(500);
		Host.runUntil(() -> true);
		assertTrue(StubServer.pushPosts.isEmpty());
	}

	private Notification deliver(String pushtype) throws Exception {
		List<Notification> before = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		PushService.deliver(app, "Yeni filmler eklendi", "Yeni", pushtype, "http://apphost.example/yeni.apk");
		Host.runUntil(() -> true);
		List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		// Dropping the notifications shown before leaves only those this delivery added.
		all.removeAll(before);
		return all.get(0);
	}

	private static Intent opened(Notification notification) {
		// The content intent is read from the PendingIntent's saved intent instead of being sent.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationRouter.class.getName(), intent.getComponent().getClassName());
		NotificationRouter router = Robolectric.buildActivity(NotificationRouter.class, intent).setup().get();
		assertTrue(router.isFinishing());
		return shadowOf(router).getNextStartedActivity();
	}

	@Test
	public void aNotificationMessageOpensTheAppEvenAfterALaterDownloadPush() throws Exception {
		Notification notification = deliver("notification");
		assertEquals(R.drawable.icon, notification.icon);
		assertEquals("yesilcam", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// A later push of another type must not change where the first notification leads; its
		// icon only has to be a drawable resource.
		Notification cakal = deliver("cakal");
		assertEquals("drawable", app.getResources().getResourceTypeName(cakal.icon));

		assertEquals(TurkSinemalasiActivity.class.getName(), opened(notification).getComponent().getClassName());
	}

	@Test
	public void anAppDownloadMessageOpensItsUrlInTheBrowser() throws Exception {
		Notification notification = deliver("appdownload");
		// The appdownload type uses the info icon and the message title, while the notification
		// type uses the app icon and app name.
		assertEquals(R.drawable.info, notification.icon);
		assertEquals("Yeni", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		Intent browser = opened(notification);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://apphost.example/yeni.apk", browser.getDataString());
	}
}
