/*
 * Opens a Google web search for the selected description through an ACTION_VIEW intent, after
 * stripping markers and URL-encoding the text as UTF-8.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.UnsupportedEncodingException;

class WebSearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	WebSearchClickListener(MainActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) {
				// Removes brace-number markers, then pipes and braces. For example, "Venus sextile
				// Sun {101}" becomes "Venus sextile Sun", and URLEncoder then turns each space
				// into +.
				String m = activity.selectedDescription.replaceAll(" [{][\\d]{1,3}[}]", "").replaceAll("\\|", "").replaceAll("\\{","").replaceAll("\\}","");
				Uri uri;
				try {
						uri = Uri.parse(
										"https://www.google.com/search?newwindow=1&noj=1&site=webhp&source=hp&q=" + java.net.URLEncoder.encode(m, "UTF-8"));
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);
				}
				catch (UnsupportedEncodingException e) {
						e.printStackTrace();
				}
			}
}
