/*
 * Posts usage statistics to each URL passed to execute, building a UTF-8 form on a background
 * thread, and stores the joined response text in serverResponse when done. Each form carries the
 * current and last counts, the last action, language, time zone, a device string, three version
 * values, worked hours, start count and the modified-keys string. When the response reads exactly
 * ok and the keys string was non-empty, the keysModified preference is set to an empty string.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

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

class StatsSendTask extends AsyncTask {
    final MainActivity activity;

    StatsSendTask(MainActivity activityV){
        activity=activityV;
    }

    /**
     * Each URL gets its own client, shut down in finally. A failure on one URL is printed and the
     * loop moves on, so the result is empty if every URL fails.
     */
    protected String postStats(String... urls) {
        String result = "";
        for (String url : urls) {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);

            try {
                List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
                pairs.add(new BasicNameValuePair("n", activity.statsCount+""));
                pairs.add(new BasicNameValuePair("lastN", activity.lastStatsCount+""));
                pairs.add(new BasicNameValuePair("action", activity.statsAction));

                Locale locale = Locale.getDefault();
                pairs.add(new BasicNameValuePair("language", locale.getLanguage()));

                TimeZone tz = TimeZone.getDefault();
                pairs.add(new BasicNameValuePair("timezone", tz.getID()));

                // The device field joins ANDROID_ID, model, manufacturer and product with '|'
                // separators.
                pairs.add(new BasicNameValuePair("device", Settings.Secure.getString(activity.appContext.getContentResolver(), Settings.Secure.ANDROID_ID)+"|"+Build.MODEL+"|"+Build.MANUFACTURER+"|"+Build.PRODUCT+""));

                pairs.add(new BasicNameValuePair("vers1", activity.versionIndex+""));
                PackageManager manager = activity.getPackageManager();
                // getPackageInfo can throw NameNotFoundException. The catch below takes it, and
                // then no request is sent for that URL.
                PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                pairs.add(new BasicNameValuePair("vers2", info.versionCode+""));
                pairs.add(new BasicNameValuePair("vers3", info.versionName));

                pairs.add(new BasicNameValuePair("worked_hours", activity.getWorkedHours()+""));
                pairs.add(new BasicNameValuePair("starts", activity.getStartCount()+""));

                String keysModified = activity.getModifiedKeys();
                pairs.add(new BasicNameValuePair("keys", keysModified));

                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

                HttpResponse response = client.execute(post);

                InputStream inputStream = response.getEntity().getContent();

                // The body is decoded as windows-1251 through an 8-char buffer. Lines are appended
                // with no separator.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "windows-1251"), 8);

                String line = "";
                while ((line = bufferedReader.readLine()) != null)
                    result += line;

                // the server confirmed the modified keys, so they no longer need to be sent
                if (result.equals("ok") && keysModified.length()>0) {
                    SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit();
                    ed.putString("keysModified", "");
                    // commit writes the change synchronously, here on the background thread.
                    ed.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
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
        // The execute arguments are cast to String[] and used as the list of URLs.
        return postStats((String[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        // onPostExecute runs on the UI thread, so serverResponse is written there and not by the
        // worker.
        storeResponse((String)o);
    }
}
