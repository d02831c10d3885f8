/*
 * Shows the main layout and hooks the find button to a SearchClickListener. It also offers two
 * static steps that the listener runs in order: requestZipCodes fetches postal code search JSON
 * for a place name, and parseZipCodes turns that reply into display text. Every outcome of
 * parseZipCodes is a string, so failures reach the screen as messages rather than exceptions.
 */
package lornevel.dyndns.org.lite.zcf;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.admob.android.ads.ak;

import lornevel.dyndns.org.lite.zcf.http.HttpMethod;
import lornevel.dyndns.org.lite.zcf.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZipCodeFinder extends Activity {
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        Button findButton = (Button) findViewById(R.id.find_zip_button);
        findButton.setOnClickListener(new SearchClickListener(this));
        ak.a(new String[]{"emulator"});
    }
    
    protected static String requestZipCodes(String cityName) {
    	Log.d("executeZipCodeRequest", "city name: ["+cityName+"]");
    	// When the system property geonames.url is set, it replaces the default service base, and
    	// the search path is appended to whichever base is used.
    	HttpRequest request = new HttpRequest(System.getProperty("geonames.url", "http://ws.geonames.org")+"/postalCodeSearchJSON");
    	request.addParam("placename", cityName);
    	// Caps the reply at 100 matches.
    	request.addParam("maxRows", "100");
    	Log.d("executeZipCodeRequest", "request: ["+request.getRequestDescription()+"]");
    	try {
    	// Network and protocol errors are caught inside HttpRequest and leave the body null, so
    	// this catch sees other failures, such as a failed URL encoding.
    	request.execute(HttpMethod.GET);
    	} catch (Exception e) {
    		e.printStackTrace();
    		return e.toString();
    	}
    	return request.getResponseBody();
    	
    }
    
    protected static String parseZipCodes(String response) {
    	StringBuffer sb = new StringBuffer();
    	JSONObject jso;
    	Log.d("processZipCodeResponse", "Zip Response: ["+response+"]");
    	try {
			jso = new JSONObject(response);
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
			Log.e("processZipCodeResponse", e.toString());
			// Any response that is not a JSON object ends here, including an exception text from
			// requestZipCodes and the null body of a request that got no answer.
			return "Unable to contact webservice, check your connection and try again";
		}
		
    	try {
    		JSONArray postalCodes = jso.getJSONArray("postalCodes");
    		sb.append("Possible Postal codes:\n");
    		// Each entry becomes one line. For example, postalCode 12345, adminName2 Kent and
    		// adminCode1 MI give "Postal Code: 12345, County: Kent, State: MI". A missing field
    		// prints NA, and for a missing postal code the "Postal Code: " prefix is dropped too.
    		for (int i=0; i<postalCodes.length(); i++)
    		{
    			try{
    				String postalCode = postalCodes.getJSONObject(i).getString("postalCode");
    				sb.append("Postal Code: ");
    				sb.append(postalCode);
    			} catch (JSONException e) {
    				sb.append("NA");
    			} finally {
    				// The finally blocks write each separator whether or not the field was found,
    				// so the line shape stays fixed.
    				sb.append(", County: ");
    			}
    			
    			try{
    				sb.append(postalCodes.getJSONObject(i).getString("adminName2"));
    			} catch (JSONException e) {
    				sb.append("NA");
    			} finally {
    				sb.append(", State: ");
    			}
    			
    			try{
    				sb.append(postalCodes.getJSONObject(i).getString("adminCode1"));
    			} catch (JSONException e) {
    				sb.append("NA");
    			} finally {	
    				sb.append("\n");
    			}
    			
    		}
    		return sb.toString();
    	} catch (JSONException e) {
    		// no postal codes: fall back to the service's status message
    		e.printStackTrace();
    		Log.e("processZipCodeResponse", e.toString());
    		try {
    			return jso.getJSONObject("status").getString("message");
    		} catch (JSONException e2) {
    			e.printStackTrace();
    			Log.e("processZipCodeResponse", e.toString());
    			return "There were unexpected problems with the webservice, please report to the developer.";
    		}
    	} 
		
    	
    }
    
}
