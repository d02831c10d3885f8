/*
 * Runs ZipCodeFinder under Robolectric and feeds each place name to the same search helper that
 * ZipCodeFinderTest uses, so results show up on the console.
 */
package lornevel.dyndns.org.lite.zcf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts ZipCodeFinder under Robolectric and searches, on the one screen, each place name given
 * in -Dplaces (comma separated), printing the result field. Run it with -Dtest=ZipCodeFinderLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipCodeFinderLauncher {

	@Test
	public void start() throws InterruptedException {
		// setup() takes the activity through its start-up lifecycle, so the views that search
		// looks up already exist.
		ZipCodeFinder activity = Robolectric.buildActivity(ZipCodeFinder.class).setup().get();
		// The limit of -1 keeps empty entries, so an unset property still gives one search with an
		// empty place name.
		for (String place : System.getProperty("places", "").split(",", -1)) {
			System.out.println("== " + place + "\n" + ZipCodeFinderTest.search(activity, place));
		}
	}
}
