/*
 * Robolectric run of the background picker. The gallery must offer three backgrounds. Selecting
 * position 1 and idling must set the title to "Background 2". Tapping position 2 must store
 * background type 3, broadcast the change with that type and finish the activity.
 */
package com.go.gau.smartscreen.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.gau.smartscreen.theme.view.GalleryView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackGroundSelectActivityTest {

	@Test
	public void selectingShowsTheTitleAndTappingAppliesTheBackground() {
		Application app = RuntimeEnvironment.getApplication();
		BackGroundSelectActivity activity = Robolectric.buildActivity(BackGroundSelectActivity.class).setup().get();
		GalleryView gallery = activity.findViewById(R.id.mygallery);
		assertEquals(3, gallery.getAdapter().getCount());
		gallery.setSelection(1);
		// The main looper is idled so that queued work from the selection runs before the title is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Background 2", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

		// Positions count from 0 and types from 1, so position 2 must store type 3.
		gallery.performItemClick(gallery.getSelectedView(), 2, 2);
		assertEquals(3, ThemeSettings.getBackgroundType(app));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the last broadcast is examined, so broadcasts sent earlier during start do not
		// matter.
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.sytadex.go.launcherex.theme.supervenus.change_backgroud", last.getAction());
		// The default of 0 makes a missing extra fail the check rather than pass.
		assertEquals(3, last.getIntExtra("background_type", 0));
		assertTrue(activity.isFinishing());
	}
}
