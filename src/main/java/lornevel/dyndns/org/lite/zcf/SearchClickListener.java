/*
 * Handles a press of the find button. It hides the soft keyboard and reads the city typed in the
 * entry field. On a background thread it passes that text to ZipCodeFinder.requestZipCodes, passes
 * the raw reply to parseZipCodes, and shows the resulting text in the result field.
 */
package lornevel.dyndns.org.lite.zcf;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class SearchClickListener implements View.OnClickListener {
	
	/**
	 * Used for the input method service, the view lookups and runOnUiThread.
	 */
	private ZipCodeFinder activity;
	
	SearchClickListener(ZipCodeFinder activity) {
		this.activity=activity;
	}

		@Override
		public final void onClick(View v) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The clicked view's window token tells the input method which window's keyboard to
			// close.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	        Log.d("OnClickListener", "In onclick");
	        EditText ef = (EditText) activity.findViewById(R.id.entry_field);
	        final String query = ef.getText().toString();
	        Log.d("OnClickListener", "Entry Field Text: ["+query+"]");
	        // The request runs off the UI thread, so onClick returns at once and the result field
	        // is updated on the UI thread after the service answers or fails.
	        new Thread() {
	        	@Override
	        	public void run() {
	        		String rawResponse = ZipCodeFinder.requestZipCodes(query);
	        		Log.d("OnClickListener", "zip request processed");
	        		final String response = ZipCodeFinder.parseZipCodes(rawResponse);
	        		Log.d("OnClickListener", "response set");
	        		// Views may only be changed on the UI thread, so the text is posted back to
	        		// it.
	        		activity.runOnUiThread(new Runnable() {
	        			@Override
	        			public void run() {
	        				TextView rf = (TextView) activity.findViewById(R.id.result_field);
	        				rf.setText(response);
	        			}
	        		});
	        	}
	        }.start();
		}

}
