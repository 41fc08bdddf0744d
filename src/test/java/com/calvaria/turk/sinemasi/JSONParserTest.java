/*
 * Runs JSONParser against the stub server under Robolectric and checks what ends up in its static
 * lists anasayfaArray and favoriArray. The constructor's work finishes later, so the tests drive
 * the main looper through Host.runUntil until the callback or a toast appears. getJSONCustom
 * instead fills the lists before it returns, on the calling thread.
 */
package com.calvaria.turk.sinemasi;

import android.app.Application;

import com.calvaria.stubs.Host;
import com.calvaria.stubs.StubServer;
import com.syvania.lib.IGrayActivityCallback;
import com.syvania.lib.VideoObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
	private static final String LIST_URL = "http://apphost.example/lists/videos.json";
	/**
	 * Records every target class passed to onChangeActivityCallback, in order; an empty list means
	 * no call came.
	 */
	private final List<Class<?>> changes = new ArrayList<>();
	private final IGrayActivityCallback callback = new IGrayActivityCallback() {
		@Override
		public void onFinishActivityCallback() {
		}

		@Override
		public void onChangeActivityCallback(Class<?> targetClass) {
			changes.add(targetClass);
		}

		@Override
		public void onProcessFinishCallback(int requestCode) {
		}
	};
	private Application app;

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private static List<String> names(List<VideoObject> videos) {
		List<String> names = new ArrayList<>();
		for (VideoObject video : videos) {
			names.add(video.getName());
		}
		return names;
	}

	@Test
	public void fillsNewAndFavoriIgnoringCaseAndCallsBack() throws Exception {
		new JSONParser(app, LIST_URL, callback);
		assertTrue(Host.runUntil(() -> !changes.isEmpty()));

		// A successful parse gives exactly one call whose target class is null.
		assertEquals(Arrays.asList((Class<?>) null), changes);
		assertEquals(Arrays.asList("Tosun Pasa", "Hababam Sinifi"), names(JSONParser.anasayfaArray));
		assertEquals(Arrays.asList("Selvi Boylum Al Yazmalim"), names(JSONParser.favoriArray));
		assertEquals("http://apphost.example/images/thumb3.png", JSONParser.favoriArray.get(0).getThumb());
	}

	@Test
	public void anAnswerThatIsNoJsonShowsTheToastAndCallsNothing() throws Exception {
		// An image URL answers with bytes that are not JSON, which must lead to the Turkish error
		// toast and no callback at all.
		new JSONParser(app, "http://apphost.example/images/thumb1.png", callback);
		assertTrue(Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null));

		assertEquals("Geçici bir hata oluştu, lütfen tekrar deneyin!", ShadowToast.getTextOfLatestToast());
		assertTrue(changes.isEmpty());
	}

	@Test
	public void getJSONCustomFillsTheListsOnTheCallersThreadAndThrowsWithoutVideos() throws Exception {
		// The list is cleared first, so the size checks prove that this call refilled it.
		JSONParser.anasayfaArray = null;
		JSONParser.getJSONCustom(app, LIST_URL);
		assertEquals(2, JSONParser.anasayfaArray.size());
		assertEquals(1, JSONParser.favoriArray.size());

		// A list with no videos makes getJSONCustom throw instead of leaving the lists empty.
		assertThrows(Exception.class, () -> JSONParser.getJSONCustom(app, "http://apphost.example/lists/none.json"));
	}
}
