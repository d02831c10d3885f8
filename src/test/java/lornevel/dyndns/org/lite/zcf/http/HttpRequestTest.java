/*
 * Sends a real form POST through HttpRequest to the service named by the geonames.url property,
 * and checks the exact response body.
 */
package lornevel.dyndns.org.lite.zcf.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	@Test
	public void postSendsParametersAsFormBody() throws Exception {
		HttpRequest request = new HttpRequest(System.getProperty("geonames.url") + "/postalCodeSearchJSON");
		request.addParam("placename", "Beverly Hills");
		request.addParam("maxRows", "1");
		request.execute(HttpMethod.POST);
		// The expected body ends in a newline, so getResponseBody keeps the trailing line break.
		assertEquals("{\"postalCodes\": [{\"postalCode\": \"90210\", \"placeName\": \"Beverly Hills\", "
				+ "\"adminName2\": \"Los Angeles\", \"adminCode1\": \"CA\"}]}\n", request.getResponseBody());
	}
}
