/*
 * Drives the main activity end to end under Robolectric against the stub server. launch builds and
 * sets up the activity, rows reads whatever an adapter holds, and Host.runUntil idles the main
 * looper until the background fetches land. The tests cover the two tab lists, settings read from
 * the server, a server that answers with HTML, closing, row clicks that search and open the ad
 * screen, and the own-ad banner after a resume.
 */
package com.calvaria.turk.sinemasi;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaria.stubs.Host;
import com.calvaria.stubs.StubServer;
import com.sun.net.httpserver.HttpServer;
import com.syvania.lib.GrayAppSettings;
import com.syvania.lib.GrayCustomAdBanner;
import com.syvania.lib.GrayMidAd;
import com.syvania.lib.GrayVideoPlayer;
import com.syvania.lib.VideoObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurkSinemalasiActivityTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	/**
	 * setup runs create, start and resume, so the activity's startup fetches begin before this
	 * returns.
	 */
	private static TurkSinemalasiActivity launch() {
		return Robolectric.buildActivity(TurkSinemalasiActivity.class).setup().get();
	}

	private static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// A list with no adapter yet gives an empty list instead of failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	@Test
	public void tabsListTheServersNewAndFavoriVideosWithTheirThumbnails() throws Exception {
		TurkSinemalasiActivity activity = launch();
		ListView anasayfa = activity.findViewById(R.id.listViewAnasayfa);
		ListView favori = activity.findViewById(R.id.listViewFavori);
		// The adapter is set only once the fetched lists are parsed, so its presence marks the
		// tabs as loaded.
		assertTrue(Host.runUntil(() -> anasayfa.getAdapter() != null));

		assertEquals(Arrays.asList("Tosun Pasa", "Hababam Sinifi"), rows(anasayfa));
		assertEquals(Arrays.asList("Selvi Boylum Al Yazmalim", "Kibar Feyzo"), rows(favori));
		// getView builds row 1 directly. The thumbnail loads later, so the test waits for its
		// drawable instead of checking it at once.
		View row = favori.getAdapter().getView(1, null, favori);
		assertEquals("Kibar Feyzo", ((TextView) row.findViewById(R.id.titleLabel)).getText().toString());
		ImageView thumb = row.findViewById(R.id.logo);
		assertTrue(Host.runUntil(() -> thumb.getDrawable() != null));
	}

	@Test
	public void settingsComeFromTheServerAndZeroAdsReadAsThree() throws Exception {
		// Cleared so the wait below ends only on settings fetched by this launch.
		GrayAppSettings.settings = null;
		launch();
		assertTrue(Host.runUntil(() -> GrayAppSettings.settings != null));

		// The test expects an ad count of zero from the server to be read as 3.
		assertEquals(3, GrayAppSettings.getSettingForInt(GrayAppSettings.NUMBER_OF_AD));
		assertEquals("http://apphost.example/images/ownad.png",
				GrayAppSettings.getSettingForString(GrayAppSettings.OWN_AD_IMAGEURL));
		assertEquals(5, GrayAppSettings.getSettingForInt(GrayAppSettings.KAZANMAMODU_COUNT));
	}

	@Test
	public void aServerAnsweringNoJsonLeavesBothListsEmpty() throws Exception {
		StubServer.stop();
		AtomicInteger served = new AtomicInteger();
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		broken.createContext("/", exchange -> {
			byte[] page = "<html>Bakimdayiz</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
			// The counter rises only after the page is sent; reaching 2 means at least two
			// requests were answered.
			served.incrementAndGet();
		});
		broken.start();
		try {
			TurkSinemalasiActivity activity = launch();
			assertTrue(Host.runUntil(() -> served.get() >= 2));
			// Parsing the last answer may finish after the counter rises, so the test waits and
			// idles the looper once more before it checks the lists.
			Thread.sleep(500);
			Host.runUntil(() -> true);

			assertEquals(0, rows((ListView) activity.findViewById(R.id.listViewAnasayfa)).size());
			assertEquals(0, rows((ListView) activity.findViewById(R.id.listViewFavori)).size());
		} finally {
			// Stopped with no delay so the port is free again for later tests.
			broken.stop(0);
		}
	}

	@Test
	public void backAndTheCloseFlagFinishTheActivity() {
		TurkSinemalasiActivity activity = launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());

		TurkSinemalasiActivity other = launch();
		// onProcessFinishCallback also finishes the activity, whatever request code it gets.
		other.onProcessFinishCallback(12);
		assertTrue(other.isFinishing());
	}

	@Test
	public void aRowClickSearchesItsNameAndOpensTheAdScreenForTheEntryWithItsId() throws Exception {
		TurkSinemalasiActivity activity = launch();
		ListView anasayfa = activity.findViewById(R.id.listViewAnasayfa);
		assertTrue(Host.runUntil(() -> anasayfa.getAdapter() != null));
		// Cleared so only the searches caused by the clicks below are recorded.
		StubServer.searches.clear();

		// Clicking the row runs the adapter's own listener. It searches the video's name on the
		// server, sets the player's static path and name, and starts GrayMidAd.
		anasayfa.getAdapter().getView(0, null, anasayfa).performClick();
		Intent[] opened = new Intent[1];
		assertTrue(Host.runUntil(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null));
		assertEquals(GrayMidAd.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(Arrays.asList("Tosun Pasa"), StubServer.searches);
		assertEquals("http://media.example/video/1001.mp4", GrayVideoPlayer.VIDEO_PATH);
		assertEquals("Tosun Pasa", GrayVideoPlayer.VIDEO_NAME);

		VideoObject unknown = new VideoObject();
		unknown.setLink("9999");
		unknown.setName("Kibar Feyzo Nerede?");
		// A fresh TableCellAdapter over one entry with link 9999, which the server does not know.
		// Its name is still searched, but no activity may start.
		new TableCellAdapter(activity, new ArrayList<>(Arrays.asList(unknown))).getView(0, null, anasayfa).performClick();
		assertTrue(Host.runUntil(() -> StubServer.searches.size() == 2));
		assertEquals("Kibar Feyzo Nerede?", StubServer.searches.get(1));
		// Waits past the search answer so that a late start would be caught by the null check.
		Thread.sleep(500);
		Host.runUntil(() -> true);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void onceSettingsAreInAResumeShowsTheOwnAdAndATapOpensItsClickUrl() throws Exception {
		GrayAppSettings.settings = null;
		ActivityController<TurkSinemalasiActivity> controller = Robolectric.buildActivity(TurkSinemalasiActivity.class).setup();
		assertTrue(Host.runUntil(() -> GrayAppSettings.settings != null));

		// Resumes again now that the settings are in, since a resume with settings present is what
		// should add the own-ad banner.
		controller.pause().resume();
		FrameLayout frame = controller.get().findViewById(R.id.customAdBannerLayout);
		assertEquals(1, frame.getChildCount());
		GrayCustomAdBanner banner = (GrayCustomAdBanner) frame.getChildAt(0);
		assertTrue(Host.runUntil(() -> banner.getDrawable() != null));
		banner.performClick();
		// A tap on the banner opens the click URL from the settings as a view intent.
		Intent browser = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://apphost.example/kampanya.html", browser.getDataString());
	}
}
