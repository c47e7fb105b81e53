package lanrelor.weber.bengalicalendar2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lanrelor_CalenderTest {

	private final Lanrelor_Calender calendar = Robolectric.setupActivity(Lanrelor_Calender.class);
	private final Lanrelor_TouchImageView img = calendar.findViewById(R.id.img);

	private void assertShows(int page, int colour) {
		assertEquals(page, calendar.pos);
		assertEquals(colour, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void nextAndPreviousTurnPagesAndWrap() {
		assertEquals(15, calendar.Image_list.size());
		assertShows(0, 0xFFE53935);
		for (int i = 0; i < 14; i++) {
			calendar.findViewById(R.id.btn_holiday).performClick();
		}
		assertShows(14, 0xFF6D4C41);
		calendar.findViewById(R.id.btn_holiday).performClick();
		assertShows(0, 0xFFE53935);
		calendar.findViewById(R.id.btn_calender).performClick();
		assertShows(14, 0xFF6D4C41);
	}

	@Test
	public void backStartsMainScreenInClearedTask() {
		calendar.findViewById(R.id.btn_back).performClick();
		Intent back = shadowOf(calendar).getNextStartedActivity();
		assertEquals(Lanrelor_MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
	}

	private void touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		img.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pinchZoomsAndDragPansWithinEdges() {
		int[] moves = new int[1];
		img.setOnTouchImageViewListener(() -> moves[0]++);
		float x = img.getWidth() / 2f, y = img.getHeight() / 2f;
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(MotionEvent.ACTION_DOWN, x - 50, y);
		touch(secondDown, x - 50, y, x + 50, y);
		touch(MotionEvent.ACTION_MOVE, x - 100, y, x + 100, y);
		touch(MotionEvent.ACTION_MOVE, x - 150, y, x + 150, y);
		touch(secondUp, x - 150, y, x + 150, y);
		assertTrue(img.getCurrentZoom() > 1);
		assertTrue(img.isZoomed());
		assertTrue(moves[0] > 0);
		RectF seen = img.getZoomedRect();
		assertTrue(seen.toString(), seen.width() < 1 && seen.height() < 1);

		PointF before = img.getScrollPosition();
		touch(MotionEvent.ACTION_MOVE, x - 130, y + 10);
		PointF after = img.getScrollPosition();
		assertTrue(after.x < before.x && after.y < before.y);

		touch(MotionEvent.ACTION_MOVE, x + 5000, y + 5000);
		seen = img.getZoomedRect();
		assertEquals(0, seen.left, 1e-4);
		assertEquals(0, seen.top, 1e-4);
		assertNotEquals(0, img.getScrollPosition().x, 1e-4);
	}
}
