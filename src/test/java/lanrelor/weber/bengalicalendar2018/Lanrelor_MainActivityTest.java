package lanrelor.weber.bengalicalendar2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Lanrelor_MainActivityTest {

	private Activity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("lanrelor.weber.bengalicalendar2018");
		return Robolectric.buildActivity(Lanrelor_MainActivity.class, launch).setup().get();
	}

	@Test
	public void launcherStartsMainScreenAndCalendarButtonOpensCalendar() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("lanrelor.weber.bengalicalendar2018");
		assertEquals(Lanrelor_MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = start();
		main.findViewById(R.id.btn_calender).performClick();
		assertEquals(Lanrelor_Calender.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareButtonOffersAppNameAndStoreLink() {
		Activity main = start();
		main.findViewById(R.id.btn_share_it).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(main.getString(R.string.app_name)));
		assertTrue(text, text.contains("details?id=lanrelor.weber.bengalicalendar2018"));
	}
}
