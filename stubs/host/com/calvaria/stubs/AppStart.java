/*
 * The start: plays the host. Opens TurkSinemalasiActivity under Robolectric against StubServer,
 * lets the push stand-in answer, waits for the lists, prints what each tab lists and saves what
 * the screen shows as target/screenshot.png. Run: mvn test -Dtest=AppStart
 */
package com.calvaria.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvaria.turk.sinemasi.R;
import com.calvaria.turk.sinemasi.TurkSinemalasiActivity;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubServer.start();
		// Robolectric's native graphics may abort when first used on a background thread (AQuery's):
		// they are set up here, on the main thread, before the app starts any.
		Bitmap warmUp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		new Canvas(warmUp).drawText("a", 0, 8, new Paint());
		warmUp.copyPixelsToBuffer(ByteBuffer.allocate(256));
		TurkSinemalasiActivity activity = Robolectric.buildActivity(TurkSinemalasiActivity.class).setup().get();
		PushService.answer(RuntimeEnvironment.getApplication());
		ListView anasayfa = activity.findViewById(R.id.listViewAnasayfa);
		ListView favori = activity.findViewById(R.id.listViewFavori);
		boolean listed = Host.runUntil(() -> anasayfa.getAdapter() != null);
		Host.runUntil(() -> !StubServer.pushPosts.isEmpty());
		System.out.println(listed ? "lists fetched" : "no lists from the server");
		print("Son Eklenenler", anasayfa.getAdapter());
		print("En cok izlenenler", favori.getAdapter());

		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}

	private static void print(String tab, ListAdapter adapter) {
		System.out.println("Tab \"" + tab + "\":");
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			System.out.println("  " + adapter.getItem(i));
		}
	}
}
