/*
 * Runs the one-pass start-up of the main screen: it loads a drawable bitmap and an asset font,
 * builds the Draw2D state, settles the language index, then wires buttons, the seek bar and the
 * layouts. It then reveals the main layout with a fade, sets full-screen and keep-screen-on window
 * flags, and marks draw2d started. Last, it reads the default shared preferences to choose the
 * first screen, 1 or 25, and seeds first-launch keys before saveState. Every step works through
 * the shared activity's fields, so the order of calls matters.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

class MainInitTask implements Runnable {
    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orbBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.krugv1);
        activity.typeface = Typeface.createFromAsset(activity.getAssets(), "ast7.ttf");

        activity.draw2d = new Draw2D(activity.drawConfig, null);
        activity.draw2d.level = activity.startCount;
        // -1 means unset; after the three load calls, the check below fills it from the locale
        // only if it is still -1.
        activity.draw2d.langIndex = -1;

        Locale defaultLocale = Locale.getDefault();
        activity.language = defaultLocale.getLanguage().toUpperCase();

        activity.loadData();
        activity.initFonts();
        activity.initPreferences();

        // Fallback mapping from the device language: RU gives 1, EN gives 0, any other language
        // gives 2.
        if (activity.draw2d.langIndex == -1) {
            String lang = defaultLocale.getLanguage();
            if (lang.toUpperCase().equals("RU"))
                activity.draw2d.langIndex = 1;
            else if (lang.toUpperCase().equals("EN"))
                activity.draw2d.langIndex = 0;
            else
                activity.draw2d.langIndex = 2;
        }

        // Overrides a stored 2 when the device language is RU or EN, so 2 survives only for other
        // languages; a stored 2 on an EN device becomes 0.
        if ((activity.language.equals("RU") || activity.language.equals("EN")) && activity.draw2d.langIndex == 2) {
            if (activity.language.equals("RU"))
                activity.draw2d.langIndex = 1;
            if (activity.language.equals("EN"))
                activity.draw2d.langIndex = 0;
        }

        activity.loadLanguage();

        if (activity.draw2d.langIndex == 2) {
            // Copies strings[586] to strings[608] into labels[2][0] to labels[2][22]; i = 1 reads
            // strings[586]. It reads strings only after loadLanguage has run.
            for (int i = 1; i <= 23; i++)
                activity.draw2d.labels[2][i - 1] = activity.strings[i + 585];
        }

        if (activity.firstRun)
            activity.setupLocale();

        activity.setupDefaults();
        activity.initHeader();
        activity.initFooter();

        activity.fixButton = (Button) activity.findViewById(R.id.bbb1);
        activity.fixButton.setOnTouchListener(activity.orbTouch);
        // OrbTouchListener acts only on a view whose id is 9898, so this id must be set after the
        // lookup by layout id, or wheel touches are ignored.
        activity.fixButton.setId(9898);
        activity.setupLayout();
        activity.setupViews();
        activity.setupListeners();

        activity.orbSeek = (SeekBar) activity.findViewById(R.id.orbisSeek);
        activity.seekText = (TextView) activity.findViewById(R.id.seekT);
        activity.orbSeek.setMax(2900);
        // Progress is (orbValue - 0.1) * 1000, truncated to int: orbValue 2.1 gives 2000, and the
        // maximum 2900 matches orbValue 3.0 under this mapping.
        activity.orbSeek.setProgress((int) ((activity.draw2d.orbValue - 0.1) * 1000.0));
        // Attached after setProgress, so setting the initial position does not call onOrbProgress.
        activity.orbSeek.setOnSeekBarChangeListener(new OrbitSeekListener(this));

        activity.seekText.setText(activity.strings[3] + " = " + activity.formatValue(String.valueOf(activity.draw2d.orbValue)));

        activity.mainLayout = (LinearLayout) activity.findViewById(R.id.mainLayout);

        if (!activity.introShown)
            activity.showInitialPanel();

        activity.redraw(true);

        activity.ready = true;
        activity.mainLayout.setAnimation(activity.fadeAnim);
        activity.mainLayout.startAnimation(activity.fadeAnim);

        activity.loadingView.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);

        activity.hideLoading();

        // The same bits are given as value and mask, so only these two flags are set and other
        // window flags stay unchanged.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activity.applyWindow();
        activity.draw2d.started = true;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.context);
        SharedPreferences.Editor editor = prefs.edit();
        boolean isFirst = prefs.getBoolean("isFirst3", true);

        // Screen 1 opens when lastTime is non-zero and isFirst3 is already false, or when
        // startCount is at least 2; otherwise screen 25 opens. With lastTime 0 and startCount 1,
        // screen 25 shows on every start.
        if ((activity.draw2d.lastTime != 0 && !isFirst) || activity.startCount >= 2) {
            if (activity.draw2d.lastTime == 0)
                activity.resetProgress();

            // Both branches reset the history to a single entry holding 0 before calling
            // showScreen.
            activity.screenIndex = 0;
            activity.screenHistory[activity.screenIndex] = 0;
            activity.showScreen(1);
        } else {
            if (isFirst) {
                // isFirst3 is cleared only on the first pass through this branch; apply writes in
                // the background.
                editor.putBoolean("isFirst3", false);
                editor.apply();
            }

            if (activity.draw2d.lastTime == 0)
                activity.resetProgress();

            activity.screenIndex = 0;
            activity.screenHistory[activity.screenIndex] = 0;
            activity.showScreen(25);
            activity.showView(null, true);
        }

        if (activity.startCount >= 2)
            activity.showIntro();

        // The starts key is only read here; when it is 0 or absent, LastTMes and LastN are seeded,
        // commit writes them synchronously, and needsSetup is raised.
        int launchCount = prefs.getInt("starts", 0);

        if (launchCount == 0) {
            editor.putLong("LastTMes", 0L);
            editor.putInt("LastN", 1);
            editor.commit();
            activity.needsSetup = true;
        }

        activity.saveState();
    }
}
