/*
 * Tests ZipCodeFinder in two ways: by driving its screen through Robolectric, and by calling its
 * static request and parse methods directly. The search helper, which ZipCodeFinderLauncher also
 * uses, clicks Find and then pumps the main looper until the background answer lands in the result
 * field. The parse tests give fixed JSON and pin down the exact output text.
 */
package lornevel.dyndns.org.lite.zcf;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZipCodeFinderTest {

	/**
	 * Expected both when the service cannot be reached and when its answer is not the expected
	 * JSON.
	 */
	private static final String UNABLE = "Unable to contact webservice, check your connection and try again";

	/** Types the place into the entry field, presses Find and reads the result field once it is set. */
	static String search(ZipCodeFinder activity, String place) throws InterruptedException {
		TextView result = (TextView) activity.findViewById(R.id.result_field);
		// Clearing the field first lets the loop below tell a new answer apart from a previous
		// search's text.
		result.setText("");
		((EditText) activity.findViewById(R.id.entry_field)).setText(place);
		activity.findViewById(R.id.find_zip_button).performClick();
		// the request runs off the UI thread, so the answer isn't there when onClick returns
		assertEquals("", result.getText().toString());
		// Polls up to 1000 times, 10 ms apart, so it waits about 10 seconds; it returns an empty
		// string if no answer arrives.
		for (int i = 0; i < 1000 && result.length() == 0; i++) {
			Thread.sleep(10);
			// Runs tasks posted to the main thread, where the answer is written into the field.
			ShadowLooper.idleMainLooper();
		}
		return result.getText().toString();
	}

	@Test
	public void findShowsPostalCodesCountiesAndStates() throws InterruptedException {
		ZipCodeFinder activity = Robolectric.buildActivity(ZipCodeFinder.class).setup().get();
		assertEquals("Possible Postal codes:\n"
				+ "Postal Code: 62701, County: Sangamon, State: IL\n"
				+ "Postal Code: 62704, County: Sangamon, State: IL\n"
				+ "Postal Code: 01103, County: Hampden, State: MA\n"
				+ "Postal Code: 65806, County: Greene, State: MO\n"
				+ "Postal Code: 97477, County: Lane, State: OR\n", search(activity, "Springfield"));
		assertEquals("Possible Postal codes:\n"
				+ "Postal Code: 10001, County: New York, State: NY\n"
				+ "Postal Code: 10002, County: New York, State: NY\n"
				+ "Postal Code: 10003, County: New York, State: NY\n", search(activity, "new york"));
	}

	@Test
	public void parseRules() {
		// Missing fields show as NA; an empty entry has no "Postal Code:" prefix at all.
		assertEquals("Possible Postal codes:\nPostal Code: 09001, County: NA, State: AE\nNA, County: NA, State: NA\n",
				ZipCodeFinder.parseZipCodes("{\"postalCodes\":[{\"postalCode\":\"09001\",\"adminCode1\":\"AE\"},{}]}"));
		// An empty list gives only the header line.
		assertEquals("Possible Postal codes:\n", ZipCodeFinder.parseZipCodes("{\"postalCodes\":[]}"));
		// JSON without postalCodes gives the generic problem message.
		assertEquals("There were unexpected problems with the webservice, please report to the developer.",
				ZipCodeFinder.parseZipCodes("{}"));
	}

	@Test
	public void emptyPlaceNameShowsTheServiceStatusMessage() {
		// The service's own status text for a missing place name is passed through unchanged.
		assertEquals("missing parameter placename", ZipCodeFinder.parseZipCodes(ZipCodeFinder.requestZipCodes("")));
	}

	@Test
	public void unreadableOrMissingAnswerShowsUnableToContact() {
		assertEquals(UNABLE, ZipCodeFinder.parseZipCodes("<html>Service Unavailable</html>"));
		String url = System.getProperty("geonames.url");
		// Nothing listens on port 1, so the request fails to connect; the finally block restores
		// the URL for later tests.
		System.setProperty("geonames.url", "http://127.0.0.1:1");
		try {
			assertEquals(UNABLE, ZipCodeFinder.parseZipCodes(ZipCodeFinder.requestZipCodes("Springfield")));
		} finally {
			System.setProperty("geonames.url", url);
		}
	}
}
