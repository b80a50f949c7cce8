/*
 * Sends a user comment to each URL passed to execute, as a UTF-8 form POST built on a background
 * thread. Besides the two comment texts, the form carries screen size, device model, manufacturer,
 * product, the activity's device info, OS release with app version name, locale language and time
 * zone. The response text from all URLs is joined and stored in the activity's serverResponse once
 * the task finishes.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class CommentSendTask extends AsyncTask {
    final MainActivity activity;

    CommentSendTask(MainActivity activityV){
        activity=activityV;
    }

    protected String postComment(String... urls) {
        String result = "";
        for (String url : urls) {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);

            try {
                List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
                // The comment texts are read from the comm1 and comm2 fields at send time, on the
                // background thread.
                pairs.add(new BasicNameValuePair("t1", ((EditText) activity.findViewById(R.id.comm1)).getText().toString()));
                pairs.add(new BasicNameValuePair("t2", ((EditText) activity.findViewById(R.id.comm2)).getText().toString()));

                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                // Width and height are sent as one string, for example 480x800.
                int width = display.getWidth();
                int height = display.getHeight();
                pairs.add(new BasicNameValuePair("t3", width+"x"+height));

                pairs.add(new BasicNameValuePair("t4", Build.MODEL));
                pairs.add(new BasicNameValuePair("t5", Build.MANUFACTURER));
                pairs.add(new BasicNameValuePair("t6", Build.PRODUCT));

                // prepareDeviceInfo is called right before deviceInfo is read, so t7 holds
                // whatever that call leaves in the field.
                activity.prepareDeviceInfo();
                pairs.add(new BasicNameValuePair("t7", activity.deviceInfo));
                // Release and version name are joined with '#'. versionIndex must lie within
                // versionNames.
                pairs.add(new BasicNameValuePair("t8", Build.VERSION.RELEASE+"#"+activity.versionNames[activity.versionIndex]));

                Locale locale = Locale.getDefault();
                pairs.add(new BasicNameValuePair("t9", locale.getLanguage()));

                TimeZone tz = TimeZone.getDefault();
                pairs.add(new BasicNameValuePair("t10", tz.getID()));

                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

                HttpResponse response = client.execute(post);

                InputStream inputStream = response.getEntity().getContent();

                // The body is decoded as windows-1251 through an 8-char buffer. Lines are appended
                // with no separator.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "windows-1251"), 8);

                String line = "";
                while ((line = bufferedReader.readLine()) != null)
                    result += line;
            } catch (Exception e) {
                // Any failure is printed and the loop moves to the next URL. result keeps what was
                // read so far, and it stays empty if every URL fails.
                e.printStackTrace();
            } finally {
                // Each URL gets its own client, and it is shut down even after an exception.
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    protected void storeResponse(String result) {
        activity.serverResponse = result;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return postComment((String[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        // onPostExecute runs on the UI thread, so serverResponse is written there and not by the
        // worker.
        storeResponse((String)o);
    }
}
