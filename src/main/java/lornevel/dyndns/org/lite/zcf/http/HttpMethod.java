/*
 * Chooses whether HttpRequest.execute builds a GET query or a POST form.
 */
package lornevel.dyndns.org.lite.zcf.http;

public enum HttpMethod {
	GET,
	POST
}
