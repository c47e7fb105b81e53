/*
 * Robolectric tests that drive the app's activities by clicking their buttons and reading the
 * intents they start. They also feed built touch events to the calendar's zoomable image. JUnit
 * makes a fresh instance per test method, so the calendar activity and its image view are built
 * anew for each test.
 */
package lanrelor.weber.bengalicalendar2018;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lanrelor_AppTest {

	private final Lanrelor_Calender calendar = Robolectric.setupActivity(Lanrelor_Calender.class);
	private final Lanrelor_TouchImageView img = calendar.findViewById(R.id.img);

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Reads the intent the click asked to start; Robolectric records it rather than launching
		// it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void start() {
		Intent launch = calendar.getPackageManager().getLaunchIntentForPackage(calendar.getPackageName());
		assertEquals(Lanrelor_MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(Lanrelor_MainActivity.class, launch).setup().get();
		assertEquals(Lanrelor_Calender.class.getName(), click(main, R.id.btn_calender).getComponent().getClassName());
	}

	@Test
	public void share() {
		Activity main = Robolectric.setupActivity(Lanrelor_MainActivity.class);
		// The share button's intent wraps the real send intent under EXTRA_INTENT, as a chooser
		// does.
		Intent send = click(main, R.id.btn_share_it).getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("text/plain", send.getType());
		assertTrue(text.contains(main.getString(R.string.app_name)));
		assertTrue(text.contains("details?id=lanrelor.weber.bengalicalendar2018"));
	}

	private void assertShows(int colour) {
		// Pages are told apart by the colour of their top-left pixel.
		assertEquals(colour, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void pagesTurnAndWrap() {
		assertShows(0xFFE53935);
		click(calendar, R.id.btn_holiday);
		assertShows(0xFFD81B60);
		// Fifteen presses in all bring back the first page, so the pages wrap around.
		for (int i = 1; i < 15; i++) {
			click(calendar, R.id.btn_holiday);
		}
		assertShows(0xFFE53935);
		click(calendar, R.id.btn_calender);
		assertShows(0xFF6D4C41);
	}

	@Test
	public void backClearsTask() {
		Intent back = click(calendar, R.id.btn_back);
		assertEquals(Lanrelor_MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
	}

	private void touch(int action, float... xy) {
		PointerCoords[] c = new PointerCoords[xy.length / 2];
		for (int i = 0; i < c.length; i++) {
			c[i] = new PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		// Only the first c.length of the two pointer ids are used, and the remaining arguments are
		// fixed values.
		img.dispatchTouchEvent(obtain(0, 0, action, c.length, new int[] {0, 1}, c, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pinchZoomsAndDragPans() {
		int[] moves = {0};
		img.setOnTouchImageViewListener(() -> moves[0]++);
		touch(ACTION_DOWN, 100, 200);
		// 0x100 puts pointer index 1 into the action bits, so this is the second finger going
		// down.
		touch(ACTION_POINTER_DOWN | 0x100, 100, 200, 200, 200);
		// Fingers spreading from 100 to 300 pixels apart make the detector report scale factors
		// above 1.
		touch(ACTION_MOVE, 50, 200, 250, 200);
		touch(ACTION_MOVE, 0, 200, 300, 200);
		touch(ACTION_POINTER_UP | 0x100, 0, 200, 300, 200);
		assertTrue(img.getCurrentZoom() > 1 && img.isZoomed() && moves[0] > 0);
		assertTrue(img.getZoomedRect().width() < 1);
		PointF at = img.getScrollPosition();
		// Only the finger at (0, 200) is left down, so moving it to (20, 210) drags the page right
		// and down, and the centre lands nearer the page's top-left.
		touch(ACTION_MOVE, 20, 210);
		assertTrue(img.getScrollPosition().x < at.x && img.getScrollPosition().y < at.y);
		// A huge drag is clamped so that the page's top-left corner meets the view's.
		touch(ACTION_MOVE, 5000, 5000);
		assertEquals(0, img.getZoomedRect().left, 1e-4);
		assertEquals(0, img.getZoomedRect().top, 1e-4);
	}
}
