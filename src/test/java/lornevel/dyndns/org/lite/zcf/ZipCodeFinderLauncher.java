package lornevel.dyndns.org.lite.zcf;

import android.widget.EditText;
import android.widget.TextView;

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
	public void start() {
		ZipCodeFinder activity = Robolectric.buildActivity(ZipCodeFinder.class).setup().get();
		for (String place : System.getProperty("places", "").split(",", -1)) {
			((EditText) activity.findViewById(R.id.entry_field)).setText(place);
			activity.findViewById(R.id.find_zip_button).performClick();
			System.out.println("== " + place + "\n" + ((TextView) activity.findViewById(R.id.result_field)).getText());
		}
	}
}
