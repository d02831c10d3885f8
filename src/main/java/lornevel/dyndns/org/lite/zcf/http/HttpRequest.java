/*
 * Builds and sends one HTTP request with the Apache HttpClient and keeps its outcome. Callers add
 * parameters with addParam, then call execute with a method. GET puts the parameters in a
 * URL-encoded query string, while POST sends them as a UTF-8 form body. Both paths record a
 * description of the request and hand it to executeRequest, which stores the status, reason phrase
 * and body text. Connection and protocol errors are logged, not thrown, so on a fresh instance
 * getResponseBody returns null when no answer arrived.
 */
package lornevel.dyndns.org.lite.zcf.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class HttpRequest {
	
	private String url;
	private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;
	private String requestDescription;
	/**
	 * Stays null until a response with an entity is read.
	 */
	private String responseBody;
	private String reasonPhrase;
	private int statusCode;
	
	public HttpRequest(String url) {
		this.url = url;
		this.params = new ArrayList<NameValuePair>();
		this.headers = new ArrayList<NameValuePair>();
	}
	
	private static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
        	// Each line gets a newline appended, so CRLF endings become LF and the text ends in a
        	// newline whenever any line was read.
        	while ((line = reader.readLine()) != null) {
        		sb.append(line + "\n");
        	}
        } catch (IOException e) {
        	e.printStackTrace();
        	Log.e("executeRequest", e.toString());
        } finally {
        	try {
        	is.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        		Log.e("executeRequest", e.toString());
        	}
        }
        return sb.toString();
    }
	
	private void executeRequest(HttpUriRequest request) {
		
		// A new client is made per call, and shutting down its connection manager on each path
		// releases its connections.
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		
		try {
			response = client.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
			Log.d("executeRequest", "Response Code: ["+statusCode+"]");
			reasonPhrase = response.getStatusLine().getReasonPhrase();
			HttpEntity entity = response.getEntity();
			// A response without an entity leaves responseBody unchanged.
			if (entity != null) {
				InputStream instream = entity.getContent();
				responseBody = readStream(instream);
				instream.close();
			}
			client.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			client.getConnectionManager().shutdown();
			e.printStackTrace();
			Log.e("executeRequest", e.toString());
		} catch (IOException e) {
			client.getConnectionManager().shutdown();
			e.printStackTrace();
			Log.e("executeRequest", e.toString());
		}
	}
	
	public void execute(HttpMethod method) throws UnsupportedEncodingException {
		switch (method) {
		case GET: 
		{
			//add parameters
			String queryString = "";
			if (!params.isEmpty()) {
				queryString = queryString+"?";
				for (NameValuePair pair : params) {
					String param = pair.getName()+"=" + URLEncoder.encode(pair.getValue(), "UTF8");
					// After the "?" the length is 1, so the first pair is added bare and later
					// ones get "&". For example, placename "Saint Paul" and maxRows 100 give
					// "?placename=Saint+Paul&maxRows=100". Only values are encoded; names go in as
					// given.
					if (queryString.length()>1) {
						queryString = queryString+"&"+param;
					} else {
						queryString = queryString+param;
					}
				}
			}
			HttpGet request = new HttpGet(url+queryString);
			//add headers
			for (NameValuePair h : headers) {
				request.addHeader(h.getName(), h.getValue());
			}
			requestDescription = request.toString();
			executeRequest(request);
			break;
		}
		case POST:
		{
			HttpPost request = new HttpPost(url);
			//add headers
			for (NameValuePair h : headers) {
				request.addHeader(h.getName(), h.getValue());
			}
			// Without parameters, the POST has no body.
			if(!params.isEmpty()){
				request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}
			requestDescription = request.toString();
			executeRequest(request);
			break;
		}
		}
	}
	public void addParam(String name, String value)
	{
		params.add(new BasicNameValuePair(name, value));
	}
	
	public String getResponseBody() {
		return responseBody;
	}

	public String getRequestDescription() {
		return requestDescription;
	}
}
