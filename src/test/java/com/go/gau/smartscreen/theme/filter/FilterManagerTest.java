/*
 * Loads the app filter config bundled with the app through FilterManager and checks that it has
 * two entries, the second of type 2 for package com.android.vending.
 */
package com.go.gau.smartscreen.theme.filter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

	@Test
	public void readsBothEntriesOfTheShippedAppFilter() {
		FilterConfig config = FilterManager.getInstance(RuntimeEnvironment.getApplication()).getConfig();
		assertEquals(2, config.items.size());
		FilterItem second = (FilterItem) config.items.get(1);
		assertEquals(2, second.type);
		assertEquals("com.android.vending", second.packageName);
	}
}
