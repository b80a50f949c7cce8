/*
 * Runs the whole app from one activity. onCreate posts InitTask, and initState then queues the
 * start tasks on the main handler, which call the loading, layout and listener methods below in
 * the order they were posted. The chart lives in draw2d: the time controls, location, birth-data
 * and directions code write its fields, then ask it to recompute or only redraw. Each screen is a
 * panel of one layout. showScreen keeps a history that MessagesBack walks, and display fills each
 * panel from the shared fields. Preferences hold the chart, the settings, edited texts and saved
 * charts, and most changes are written back to them as they happen.
 */
package com.beldatix.horoscope.aura.plus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Timer;
import java.util.TimeZone;

/**
 * The app's one activity: it creates the chart view and every listener, shows the screens and
 * keeps the state that the listeners and tasks read.
 */
public class MainActivity extends Activity {
    // ---- start ----
    Context context, appContext, drawConfig;
    /**
     * Nearly every method reads or writes this view's fields. redraw is the only method here that
     * checks it for null first.
     */
    Draw2D draw2d;
    OrbTouchListener orbTouch;
    Bitmap orbBitmap;
    Typeface typeface;
    int startCount, activeMode, startMode, selection;
    String language = "EN";
    /**
     * UI texts by position. onCreate fills the array with empty strings so that lookups made
     * before loadLanguage never meet null. loadLanguage later replaces the whole array with the
     * table it reads.
     */
    String[] strings = new String[700];
    boolean firstRun, introShown, ready, needsSetup, loading = true;
    Button fixButton;
    SeekBar orbSeek;
    TextView seekText;
    LinearLayout mainLayout;
    TextView loadingView;
    Animation fadeAnim;
    /** Screen history: screenHistory[screenIndex] is the screen shown now. */
    int[] screenHistory = new int[64];
    int screenIndex;
    /**
     * Main-looper handler that runs the start tasks and the tasks that post themselves again every
     * minute. onDestroy clears everything queued on it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    SharedPreferences prefs;
    Dialog dialog;
    String[] monthNames = new String[12];
    // ---- chart ----
    ChartSettings settings = new ChartSettings();
    /**
     * buildAspectPanel creates this many aspect toggles. applyAspectFilter marks and saves exactly
     * twelve of them by tag.
     */
    int aspectCount = 12;
    /**
     * resetToNow sets 2 and loadChart sets 0. runScheduledUpdate moves the chart with the clock
     * only while the value is 2.
     */
    int chartType;
    boolean dataChanged, autoUpdate = true, touchActive;
    // ---- time controls ----
    int timeMode, timeUnit, timeStepIndex = 2;
    boolean timeRunning, scaledTimeMode, seeking;
    /** Steps of each unit by timeStepIndex: fast back, back, forward, fast forward. */
    double[][] timeSteps = {{-8, -2, 2, 8}, {-4, -1, 1, 4}, {-4, -1, 1, 4}, {-4, -1, 1, 4}};
    /**
     * Non-null only while a time run is on. stopTimeRun cancels it and sets it back to null.
     */
    Timer timer;
    View[] timeButtons = new View[4];
    View[] timePanels = new View[5];
    TouchScrollView timeScroll, sliderScroll, sliderOverlay;
    SeekBar timeSeek;
    boolean[] sliderTouched = new boolean[3], sliderPressed = new boolean[3];
    double touchStartX, touchStartY;
    /** Recomputes the chart once a drag of the chart screen's slider scroll has paused. */
    DelayedRefreshTask delayedRefresh = new DelayedRefreshTask(this);
    /**
     * selectedIndex is the slider handleDrag moved last, -1 before any drag. lastSliderPosition
     * lets moveSlider skip a position it has already applied.
     */
    int selectedIndex = -1, lastSliderPosition;
    boolean sliderActive;
    SeekBar[] sliderThumbs = new SeekBar[3];
    View[] sliderContainers = new View[6];
    // ---- birth data, city search, location ----
    boolean editMode;
    /**
     * chartCount becomes 2 once a chart 2 is chosen, and the menu then opens the comparison screen
     * instead of chart 2's data screen. group picks which five of the saved slots applyGroup
     * lists. editSlot is 0 or 1, the chart that showInput opened.
     */
    int chartCount = 1, group, editSlot;
    /**
     * Fifteen saved records in three groups of five. Each entry is null or holds nine fields:
     * place, year, month, day, hour, minute, zone, latitude and longitude, in the order inputChart
     * builds them.
     */
    String[][] savedCharts = new String[15][];
    /**
     * Only index 1 is read and written here: the saved slot of chart 2, or -1 while there is none.
     */
    int[] pairSlots = {-1, -1};
    String[] countryNames = new String[246], countryCodes = new String[246], zoneIds = new String[389];
    BufferedReader tableReader;
    String lastRecord;
    int countryRetries, resultIndex;
    boolean searchStopped, rowsUpdateProgress = true;
    LinearLayout searchResults;
    View searchProgress;
    TextView searchStatus;
    ProgressBar searchBar;
    PlaceFormat placeFormat = new PlaceFormat();
    /**
     * The place chosen in the city search waits here, together with pendingLat and pendingLon,
     * until applyPendingPlace makes it the chart's.
     */
    String pendingPlace = "";
    boolean applyPlaceAtOnce, twoCharts, firstSlot = true;
    /**
     * pendingTz is the zone offset in hours. currentChart and loadChart use it to convert between
     * GMT and local time, saveState stores it as "tz", and the location and city code set it.
     */
    double pendingLat, pendingLon, pendingTz;
    LocationManager locationManager;
    Location lastLocation;
    LocationUpdateListener locationListener;
    // ---- directions and tables ----
    ArrayList directionItems = new ArrayList();
    /**
     * A handler of its own, so rebuildDirections can cancel a pending rebuild without touching the
     * start and minute tasks on handler.
     */
    Handler directionsHandler = new Handler(Looper.getMainLooper());
    ScheduleRebuildTask directionsUpdater;
    boolean applyShift, fromTempSelection, buildingTable, extraChartA, extraChartB, extraChartC;
    /**
     * scaleIndex selects the entry of scaleFactors. initPreferences and refreshSettings copy it
     * from settings.optionIndex.
     */
    int shiftMinutes, directionMode, progressScrollY, scaleIndex = 1;
    /**
     * Minute steps for the ProgressAddClickListener buttons, in button order. The middle entry,
     * index 3, is labelled "0".
     */
    int[] shiftSteps = {-60, -10, -1, 0, 1, 10, 60};
    /**
     * addText multiplies every text size by the selected factor. For example, size 14 becomes 11.2
     * with factor 0.8 and 17.5 with factor 1.25.
     */
    double[] scaleFactors = {0.8, 1.0, 1.25};
    /**
     * Object indices offered as single significators by the directions screen's buttons.
     */
    int[] keyObjects = {0, 1, 13, 14};
    TextView shiftLabel;
    /**
     * toggleProgressionData swaps these arrays with draw2d.progressedPositions and draw2d.speeds,
     * so a second swap puts the shown arrays back.
     */
    double[] progressionBackup = new double[23], speedBackup = new double[23];
    CheckBox[] tableChecks = new CheckBox[6];
    // ---- lists, texts, settings ----
    ArrayList itemList = new ArrayList();
    /**
     * page is 1-based, from 1 to pageCount, and selects both the house and the cusp that showPage
     * shows.
     */
    int currentIndex, selectedDetail = -1, listMode, screenOffset, page = 1, pageCount = 12, tabIndex, menuMode;
    String listFilter = "", selectedTitle = "", selectedDescription = "", selectedName = "";
    int selectedId, selectedCode, selectedFirstCode, selectedSecondCode, selectionState;
    View[] tabs = new View[4];
    boolean betterTranslationMode, editTranslationMode;
    CheckBox[] checkBoxes = new CheckBox[4];
    TextView[] valueViews = new TextView[15], labelViews = new TextView[12];
    double[] savedValues = new double[15];
    String[] savedLabels = new String[12];
    /**
     * rowDirty belongs to the fifteen object-orb rows, rowLocked to the twelve aspect-orb rows.
     * showRow paints a row red when its flag is set.
     */
    boolean[] rowDirty = new boolean[15], rowLocked = new boolean[12];
    boolean locked;
    // ---- feedback and statistics ----
    int statsCount, lastStatsCount, versionIndex;
    String statsAction = "start", deviceInfo = "", serverResponse = "";
    /**
     * Indexed by versionIndex, which showIntro also compares with the stored "introVersion".
     */
    String[] versionNames = {"plus"};
    long workedMinutes;

    /**
     * Sets up only what InitTask and the first listeners need. Posting InitTask makes the rest of
     * the start run on a later pass of the main looper, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        appContext = getApplicationContext();
        drawConfig = this;
        java.util.Arrays.fill(strings, "");
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        loadingView = (TextView) findViewById(R.id.loadingView);
        fadeAnim = fade();
        orbTouch = new OrbTouchListener(this);
        handler.post(new InitTask(this));
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first. Clearing both handlers then keeps the minute tasks, which
        // post themselves again, and a pending delayedRefresh from running after the activity is
        // gone.
        stopTimeRun();
        handler.removeCallbacksAndMessages(null);
        directionsHandler.removeCallbacksAndMessages(null);
        // Location updates are removed only when updateProviders ever registered a listener.
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /** Reads what the start needs before the chart exists, then posts the start tasks in order. */
    void initState() {
        // The start count read here is the one saveState stored, so 0 means nothing has ever been
        // saved and marks the first run.
        startCount = prefs.getInt("starts", 0);
        firstRun = startCount == 0;
        introShown = prefs.getBoolean("introShown", false);
        // The handler runs posts in order, so these four tasks run one after another in exactly
        // this sequence, after the current callback.
        handler.post(new MainInitTask(this));
        handler.post(new PostStartupTask(this));
        handler.post(new SecondaryLoadTask(this));
        handler.post(new FinishLoadTask(this));
    }

    /** The saved chart: moment in GMT, place and title. */
    void loadData() {
        // With nothing saved, the chart defaults to the current moment in GMT, with second 0.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        draw2d.year = prefs.getInt("year", now.get(Calendar.YEAR));
        draw2d.month = prefs.getInt("month", now.get(Calendar.MONTH) + 1);
        draw2d.day = prefs.getInt("day", now.get(Calendar.DAY_OF_MONTH));
        draw2d.hour = prefs.getInt("hour", now.get(Calendar.HOUR_OF_DAY));
        draw2d.minute = prefs.getInt("minute", now.get(Calendar.MINUTE));
        draw2d.second = prefs.getInt("second", 0);
        draw2d.latitude = prefs.getFloat("lat", 51.5f);
        draw2d.longitude = prefs.getFloat("lon", 0f);
        pendingTz = prefs.getFloat("tz", 0f);
        placeFormat.placeName = prefs.getString("place", "");
        // setBase is called once the date and time fields are set, as resetToNow and loadChart
        // also do.
        draw2d.setBase();
        for (int i = 0; i < savedCharts.length; i++) {
            String s = prefs.getString("chart" + i, null);
            // The limit of -1 keeps trailing empty fields, so a record whose last values were
            // empty still splits into nine entries.
            savedCharts[i] = s == null ? null : s.split("\\|", -1);
        }
        chartType = prefs.getInt("chartType", 0);
    }

    void initFonts() {
        draw2d.density = getResources().getDisplayMetrics().density;
    }

    void initPreferences() {
        // Every value has a default for the first run. scaleIndex is copied from the stored option
        // so that addText sizes match the settings screen from the start.
        draw2d.lastTime = prefs.getLong("lastTime", 0);
        draw2d.langIndex = prefs.getInt("lang", -1);
        draw2d.orbValue = prefs.getFloat("orb", 1.5f);
        draw2d.canStart = true;
        settings.clickRefresh = prefs.getBoolean("clickRefresh", true);
        settings.optionIndex = prefs.getInt("option", 1);
        scaleIndex = settings.optionIndex;
        for (int i = 0; i < 12; i++) {
            // By default only the first five aspects are visible, every house is visible, and each
            // aspect-orb factor is 1.
            settings.aspectVisible[i] = prefs.getBoolean("asp" + i, i < 5);
            settings.houseVisible[i] = prefs.getBoolean("house" + i, true);
            draw2d.rows[i] = prefs.getFloat("row" + i, 1f);
        }
        for (int i = 0; i < 15; i++)
            draw2d.objectOrbs[i] = prefs.getFloat("objOrb" + i, 1f);
        extraChartA = prefs.getBoolean("extraA", false);
        extraChartB = prefs.getBoolean("extraB", false);
        extraChartC = prefs.getBoolean("extraC", false);
        draw2d.showProgressed = prefs.getBoolean("showProgressed", false);
        betterTranslationMode = prefs.getBoolean("BetterTranslationMode", false);
        editTranslationMode = prefs.getBoolean("EditTranslationMode", false);
        directionMode = prefs.getInt("directionMode", 0);
        workedMinutes = prefs.getLong("workedMinutes", 0);
    }

    /** Fills the UI table from the asset of the current language (lang/0.txt EN, 1.txt RU, 2.txt other). */
    void loadLanguage() {
        // The asset table comes first, then any edited text saved under
        // "text<language>_<position>" replaces its entry, so user edits win over the asset.
        strings = readTable(draw2d.langIndex);
        for (int i = 0; i < strings.length; i++)
            strings[i] = prefs.getString("text" + draw2d.langIndex + "_" + i, strings[i]);
        // The month names are the twelve positions starting at 221 of the table.
        System.arraycopy(strings, 221, monthNames, 0, 12);
        loadingView.setText(strings[212]);
    }

    /** First start only: the chart of this moment at the device's time zone. */
    void setupLocale() {
        // getOffset returns milliseconds at the given instant, daylight saving included, so
        // 10800000 becomes 3.0 hours.
        resetToNow();
        pendingTz = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    void setupDefaults() {
        // Object names are switched only for language index 0 to 2. Any other value leaves
        // draw2d.objectNames as it was.
        if (draw2d.langIndex >= 0 && draw2d.langIndex <= 2)
            draw2d.objectNames = draw2d.labels[draw2d.langIndex];
        for (int i = 0; i < 15; i++)
            savedValues[i] = 1.0;
        for (int i = 0; i < 12; i++)
            savedLabels[i] = "1.0";
        // An empty title is replaced by one built from the current moment and place, and that
        // title is also kept as the base that the time controls add their shift to.
        if (draw2d.chartTitle.length() == 0)
            draw2d.baseChartTitle = draw2d.chartTitle = chartTitle();
    }

    // ---------------------------------------------------------------- layout and listeners

    /** Adds a button with a label to a row and gives it its listener. */
    Button addButton(LinearLayout row, ViewGroup.LayoutParams params, String text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setAllCaps(false);
        b.setTextSize(12);
        b.setOnClickListener(listener);
        row.addView(b, params);
        return b;
    }

    /** In a row the buttons share its width; in a column each takes its own. */
    Button addButton(LinearLayout row, String text, View.OnClickListener listener) {
        // In a horizontal row each button gets width 0 and weight 1, so all buttons share the
        // width equally. In a column each button wraps its label and has no weight.
        boolean across = row.getOrientation() == LinearLayout.HORIZONTAL;
        return addButton(row, new LinearLayout.LayoutParams(across ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, across ? 1 : 0), text, listener);
    }

    /**
     * Rebuilding the header starts from an empty layout, so calling it again does not duplicate
     * the buttons. The ids titleText and headerBusy are how display, updateTimeControls and
     * hideLoading find these views later.
     */
    void initHeader() {
        LinearLayout header = findLayout(R.id.header);
        header.removeAllViews();
        Button back = addButton(header, "<", null);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MessagesBack(v);
            }
        });
        addButton(header, strings[206], new SetMenuModeClickListener(this, 0));
        TextView title = new TextView(this);
        title.setId(R.id.titleText);
        title.setTextColor(Color.BLACK);
        header.addView(title);
        ProgressBar busy = new ProgressBar(this);
        busy.setId(R.id.headerBusy);
        header.addView(busy, new LinearLayout.LayoutParams(48, 48));
    }

    /**
     * Each footer button is rebuilt from strings, so the footer must be built after loadLanguage.
     * Every button also gets a ButtonReleaseTouchListener alongside its click listener.
     */
    void initFooter() {
        LinearLayout footer = findLayout(R.id.footer);
        footer.removeAllViews();
        addButton(footer, strings[270], new HomeClickListener(this));
        addButton(footer, strings[201], new View.OnClickListener() {
            public void onClick(View v) {
                selectPosition(0);
            }
        });
        addButton(footer, strings[202], new View.OnClickListener() {
            public void onClick(View v) {
                rebuildDirections(true, false);
            }
        });
        addButton(footer, strings[203], new View.OnClickListener() {
            public void onClick(View v) {
                showScreen(13);
            }
        });
        addButton(footer, strings[204], new OpenScreen30Click(this));
        for (int i = 0; i < footer.getChildCount(); i++)
            footer.getChildAt(i).setOnTouchListener(new ButtonReleaseTouchListener(this, (Button) footer.getChildAt(i)));
    }

    /** Puts the chart view under the orb button, square to the screen's width. */
    void setupLayout() {
        // The side length is the screen width in pixels. Inserting the chart at index 0 puts it
        // below the frame's other children, so fixButton, given the same size, covers it.
        int side = getResources().getDisplayMetrics().widthPixels;
        android.widget.FrameLayout frame = (android.widget.FrameLayout) findViewById(R.id.chartFrame);
        frame.addView(draw2d, 0, new android.widget.FrameLayout.LayoutParams(side, side));
        fixButton.setLayoutParams(new android.widget.FrameLayout.LayoutParams(side, side));
        draw2d.size = side;
    }

    /**
     * Fills the arrays of views that the time and slider code index by number. It must run before
     * setupListeners, which attaches listeners to these views.
     */
    void setupViews() {
        timeButtons[0] = findViewById(R.id.timeRun111);
        timeButtons[1] = findViewById(R.id.timeRun222);
        timeButtons[2] = findViewById(R.id.timeRun333);
        timeButtons[3] = findViewById(R.id.timeRun444);
        timePanels[0] = findViewById(R.id.timeRun11);
        timePanels[1] = findViewById(R.id.timeRun22);
        timePanels[2] = findViewById(R.id.timeRun33);
        timePanels[3] = findViewById(R.id.timeRun44);
        timePanels[4] = findViewById(R.id.timePanel);
        timeScroll = (TouchScrollView) findViewById(R.id.timeScroll);
        sliderScroll = (TouchScrollView) findViewById(R.id.sliderScroll);
        sliderOverlay = (TouchScrollView) findViewById(R.id.sliderOverlay);
        timeSeek = (SeekBar) findViewById(R.id.timeSeek);
        // The seek bar runs from 0 to 200 with 100 as the chart moment, the scale that
        // onSeekChanged and resetProgress assume.
        timeSeek.setMax(200);
        timeSeek.setProgress(100);
        sliderThumbs[0] = (SeekBar) sliderOverlay.findViewById(R.id.ts1);
        sliderThumbs[1] = (SeekBar) sliderOverlay.findViewById(R.id.ts2);
        sliderThumbs[2] = (SeekBar) sliderOverlay.findViewById(R.id.ts3);
        sliderContainers[0] = findViewById(R.id.sliderRow1);
        sliderContainers[1] = findViewById(R.id.sliderRow2);
        sliderContainers[2] = findViewById(R.id.sliderRow3);
        sliderContainers[3] = findViewById(R.id.sliderInner);
        sliderContainers[4] = findViewById(R.id.sliderLabel);
        sliderContainers[5] = findViewById(R.id.sliderOuter);
        searchResults = findLayout(R.id.searchResults);
        searchProgress = findViewById(R.id.searchProgress);
        searchStatus = (TextView) findViewById(R.id.searchStatus);
        searchBar = (ProgressBar) findViewById(R.id.searchBar);
        shiftLabel = (TextView) findViewById(R.id.shiftLabel);
        // locationManager and directionsUpdater are created here, before updateProviders and
        // rebuildDirections use them.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        directionsUpdater = new ScheduleRebuildTask(this);
    }

    /** Creates the listeners of the fixed views and the controls built once. */
    void setupListeners() {
        // The last two mode buttons clear DynamPlanetAspectAll before building, because the aspect
        // filter and the planet filter share that layout and their toggles are found by tag.
        LinearLayout modes = findLayout(R.id.modeRow);
        for (int m = 0; m < 3; m++)
            addButton(modes, strings[217] + " " + m, new SelectModeClick(this, m));
        addButton(modes, strings[218], new EnableAutoModeClick(this));
        addButton(modes, strings[304], new View.OnClickListener() {
            public void onClick(View v) {
                findLayout(R.id.DynamPlanetAspectAll).removeAllViews();
                buildAspectPanel();
            }
        });
        addButton(modes, strings[303], new View.OnClickListener() {
            public void onClick(View v) {
                findLayout(R.id.DynamPlanetAspectAll).removeAllViews();
                buildAspectViews();
            }
        });
        // One listener object serves all four time panels, and another serves all four time
        // buttons.
        TimeRunTouchListener run = new TimeRunTouchListener(this);
        for (int i = 0; i < 4; i++)
            timePanels[i].setOnTouchListener(run);
        TimeRunScrollTouchListener scrollRun = new TimeRunScrollTouchListener(this);
        for (int i = 0; i < 4; i++)
            timeButtons[i].setOnTouchListener(scrollRun);
        LinearLayout time = findLayout(R.id.timeRow);
        addButton(time, strings[562], new DefaultTimeClickListener(this));
        addButton(time, strings[298], new ActionTwoClickListener(this));
        addButton(time, strings[299], new ActionThreeClickListener(this));
        addButton(time, strings[300], new ActionFourClickListener(this));
        addButton(time, "1:1", new TimeButtonsSelect1ClickListener(this));
        addButton(time, strings[302], new TimeButtonsSelect2ClickListener(this));
        addButton(time, "-" + strings[301], new TimeButtons33ClickListener(this));
        addButton(time, "+" + strings[301], new TimeButtons44ClickListener(this));
        timeSeek.setOnSeekBarChangeListener(new SeekProgressListener(this));
        TsTouchListener ts = new TsTouchListener(this);
        // These ts1 to ts3 are looked up inside sliderScroll. The thumbs with the same ids inside
        // sliderOverlay are the ones in sliderThumbs, which get SliderTouchListener below.
        sliderScroll.findViewById(R.id.ts1).setOnTouchListener(ts);
        sliderScroll.findViewById(R.id.ts2).setOnTouchListener(ts);
        sliderScroll.findViewById(R.id.ts3).setOnTouchListener(ts);
        sliderScroll.setOnTouchListener(new ScrollTouchListener(this));
        SliderTouchListener slider = new SliderTouchListener(this);
        for (int k = 0; k < 3; k++)
            sliderThumbs[k].setOnTouchListener(slider);
        sliderOverlay.setOnTouchListener(slider);
        LinearLayout chartButtons = findLayout(R.id.chartButtons);
        addButton(chartButtons, strings[209], new ResetClickListener(this));
        addButton(chartButtons, strings[267], new SyncClickListener(this));
        addButton(chartButtons, strings[269], new ReloadClickListener(this));
        addButton(chartButtons, strings[268], new UpdateClickListener(this));
        addButton(chartButtons, strings[266], new RefreshClickListener2(this));
        addButton(chartButtons, "~", new RefreshClickListener3(this));
        for (int i = 0; i < chartButtons.getChildCount(); i++)
            chartButtons.getChildAt(i).setOnTouchListener(new ButtonPressTouchListener(this, (Button) chartButtons.getChildAt(i)));
        findViewById(R.id.titleText).setOnClickListener(new ConditionalRefreshClickListener(this));
        // The root can take focus, so BackKeyListener receives key events. display requests that
        // focus every time it shows a screen.
        View root = findViewById(R.id.mainLayout);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new BackKeyListener(this));
        // setupInputListeners, setupDirectionListeners and setupSettingsListeners use views found
        // in setupViews and the texts from loadLanguage, so they must run after both.
        setupInputListeners();
        setupDirectionListeners();
        setupSettingsListeners();
    }

    // ---------------------------------------------------------------- screens

    /** Shows screen n and records it in the history. */
    void showScreen(int n) {
        // Showing the screen already on top adds nothing to the history. When the last entry of
        // the array is in use, the array shifts left by one first. For example, at screenIndex 63
        // the copy moves entries 1 to 63 down to 0 to 62, the index drops to 62, and the new
        // screen is stored again at 63.
        if (screenHistory[screenIndex] != n) {
            if (screenIndex == screenHistory.length - 1)
                System.arraycopy(screenHistory, 1, screenHistory, 0, screenIndex--);
            screenHistory[++screenIndex] = n;
        }
        display(n);
    }

    /** Back to the previous screen of the history. */
    public void MessagesBack(View v) {
        // A 0 entry counts as no screen, so going back stops there. Only the index moves: the next
        // showScreen writes at the following entry and drops any screens that were above it.
        if (screenIndex > 0 && screenHistory[screenIndex - 1] != 0) {
            screenIndex--;
            display(screenHistory[screenIndex]);
        }
    }

    /** Makes the panel of screen n the one visible and fills what that screen shows. */
    void display(int n) {
        // Screens missing from this switch, such as 6, 7, 9, 11, 25, 29, 220 and 430 to 433, all
        // share the text panel.
        int panel;
        switch (n) {
            case 1: panel = R.id.panelChart; break;
            case 12: panel = R.id.ProgressScroll; break;
            case 13: panel = R.id.panelTables; break;
            case 18: case 40: panel = R.id.panelInput; break;
            case 19: panel = R.id.panelCompare; break;
            case 30: panel = R.id.panelSettings; break;
            default: panel = R.id.panelText;
        }
        ViewGroup screens = (ViewGroup) findViewById(R.id.screens);
        // Exactly one child of the screens container stays visible: the one whose id matches the
        // chosen panel.
        for (int i = 0; i < screens.getChildCount(); i++) {
            View child = screens.getChildAt(i);
            child.setVisibility(child.getId() == panel ? View.VISIBLE : View.GONE);
        }
        TextView title = (TextView) findViewById(R.id.titleText);
        if (title != null)
            title.setText(n == 1 ? draw2d.chartTitle : "");
        // Focus goes back to the root every time, so the back key keeps reaching BackKeyListener
        // after a dialog or a text field had it.
        findViewById(R.id.mainLayout).requestFocus();
        LinearLayout text = findLayout(R.id.textLayout);
        // Only the shared text panel is cleared. Other panels keep views that were built once, and
        // their own methods refill what changes.
        if (panel == R.id.panelText)
            text.removeAllViews();
        // Screens not listed here only switch panel. Screen 12 is filled by the directions update
        // that rebuildDirections posts after showing it.
        switch (n) {
            case 1: redraw(true); break;
            case 6: addLine(text, strings[212], 18); break;
            case 7: showObject(text); break;
            case 9: showMenu(text); break;
            case 11: showPage(text); break;
            case 18: case 40: showInput(n == 18 ? 0 : 1); break;
            case 19: showCompare(); break;
            case 25: showFirstPage(text); break;
            case 29: case 430: case 431: case 432: case 433: showList(text, n); break;
            case 30: refreshSettingsScreen(); break;
            case 220: showEditTexts(text); break;
        }
    }

    /**
     * The text is parsed as HTML, so callers can pass bold tags and line breaks.
     */
    TextView addLine(LinearLayout layout, String text, int size) {
        TextView t = new TextView(this);
        t.setText(Html.fromHtml(text));
        t.setTextSize(size);
        t.setTextColor(Color.BLACK);
        layout.addView(t);
        return t;
    }

    LinearLayout findLayout(int id) {
        return (LinearLayout) findViewById(id);
    }

    /** The first-start page: a welcome, the language choice and the way on. */
    void showInitialPanel() {
        // Only records the intro as shown. apply writes the preference asynchronously.
        introShown = true;
        prefs.edit().putBoolean("introShown", true).apply();
    }

    void showFirstPage(LinearLayout text) {
        addLine(text, strings[213], 18);
        LinearLayout row = addRow(text);
        String[] names = {"English", "Русский", "Deutsch"};
        for (int i = 0; i < 3; i++) {
            final int lang = i;
            addButton(row, names[i], new View.OnClickListener() {
                public void onClick(View v) {
                    setLanguage(lang);
                }
            });
        }
        addButton(text, strings[201], new View.OnClickListener() {
            public void onClick(View v) {
                selectPosition(0);
            }
        });
        addButton(text, strings[200], new HomeClickListener(this));
    }

    /** Starts the app again in another language. */
    void setLanguage(int lang) {
        // commit writes the preference synchronously, so the activity that recreate builds reads
        // the new "lang" in initPreferences.
        prefs.edit().putInt("lang", lang).commit();
        recreate();
    }

    /** Redraws the chart; true recomputes it first. */
    void redraw(boolean full) {
        // true runs draw2d.updateCharts, while false only invalidates the view, so it repaints
        // with the values it already has.
        if (draw2d == null)
            return;
        if (full)
            draw2d.updateCharts();
        else
            draw2d.invalidate();
    }

    void hideLoading() {
        View busy = findViewById(R.id.headerBusy);
        if (busy != null)
            busy.setVisibility(View.GONE);
    }

    void applyWindow() {
        setTitle(getApplicationInfo().loadLabel(getPackageManager()));
    }

    /** Puts the time controls back to the chart moment itself. */
    void resetProgress() {
        // seeking is true only while setProgress runs here, so a listener reading it can tell this
        // change apart from a user's drag.
        draw2d.timeShift = draw2d.dayShift = draw2d.monthShift = 0;
        seeking = true;
        if (timeSeek != null)
            timeSeek.setProgress(100);
        seeking = false;
    }

    /** Fades a view in, or the current screen's panel when view is null. */
    void showView(View view, boolean animate) {
        if (view == null)
            view = findViewById(R.id.screens);
        view.setVisibility(View.VISIBLE);
        if (animate)
            view.startAnimation(fade());
    }

    /** A fade-in of its own for each view that fades. */
    Animation fade() {
        Animation a = new AlphaAnimation(0f, 1f);
        a.setDuration(300);
        return a;
    }

    /** After the first starts, what is new in this version, once. */
    void showIntro() {
        // The version is stored before the note is shown, so the note appears once per
        // versionIndex however it is closed.
        if (prefs.getInt("introVersion", -1) == versionIndex)
            return;
        prefs.edit().putInt("introVersion", versionIndex).apply();
        LinearLayout box = showNote(strings[322], new DismissDialogClickListener(this));
        // The box takes focus so that DismissDialogKeyListener receives its keys.
        box.setFocusableInTouchMode(true);
        box.setOnKeyListener(new DismissDialogKeyListener(this));
        box.requestFocus();
    }

    /**
     * Only the newest dialog stays in the dialog field. Each call replaces the earlier reference.
     */
    Dialog showDialog(View content) {
        dialog = new Dialog(this);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

    /** Saves the chart and the start count. */
    void saveState() {
        // startCount keeps the value read at launch, so every save in one run writes the same
        // "starts" value, and the next launch reads it as its start count.
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("starts", startCount + 1);
        e.putLong("lastTime", System.currentTimeMillis());
        e.putInt("year", draw2d.year).putInt("month", draw2d.month).putInt("day", draw2d.day);
        e.putInt("hour", draw2d.hour).putInt("minute", draw2d.minute).putInt("second", draw2d.second);
        e.putFloat("lat", (float) draw2d.latitude).putFloat("lon", (float) draw2d.longitude);
        e.putFloat("tz", (float) pendingTz).putString("place", placeFormat.placeName).putInt("chartType", chartType);
        e.apply();
    }

    /** A number's text with at most two decimals: "1.5000001" gives "1.5". */
    String formatValue(String value) {
        // Throws NumberFormatException for text that is no number. Locale.US always gives a dot,
        // which Double.parseDouble in saveAll reads back. For example, "2.0" becomes "2.00", then
        // "2.", then "2", and "0" becomes "0".
        double v = Double.parseDouble(value);
        String s = String.format(java.util.Locale.US, "%.2f", v);
        while (s.endsWith("0"))
            s = s.substring(0, s.length() - 1);
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    void afterStartup() {
        // Only the coarse permission is checked, but both are requested.
        // onRequestPermissionsResult then calls updateProviders again, and that method checks the
        // permission itself.
        if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        updateProviders();
        // The first clock update and the first minute count come after a minute, RunBTask after
        // five seconds. The clock and minute tasks post themselves again.
        handler.postDelayed(new RunATask(this), 60000);
        handler.postDelayed(new RunBTask(this), 5000);
        handler.postDelayed(new BackgroundUpdateTask(this), 60000);
    }

    /** The interpretation list and the table controls, after the chart is on screen. */
    void secondaryLoad() {
        // Needs draw2d's positions and aspects for the list, and the tables panel's layouts for
        // the checkboxes and the aspect panel.
        resetList();
        buildTableChecks();
        buildAspectPanel();
    }

    void finishLoad() {
        // statsCount is this run's start number, and lastStatsCount the one recorded with the last
        // statistics.
        statsCount = startCount + 1;
        lastStatsCount = prefs.getInt("LastN", 1);
        prepareDeviceInfo();
    }

    // ---------------------------------------------------------------- chart

    String chartTitle() {
        // Only the minute is padded to two digits: day 5, month 3, hour 7, minute 4 gives
        // "5.3.<year> 7:04 GMT <place>".
        return draw2d.day + "." + draw2d.month + "." + draw2d.year + " " + draw2d.hour + ":" + placeFormat.twoDigits(draw2d.minute) + " GMT " + placeFormat.placeName;
    }

    /** A tap in the wheel's centre before any chart was entered opens the data screen. */
    void onOrbClick() {
        selectPosition(0);
    }

    /** The orb from the seek bar, the inverse of MainInitTask's (orb - 0.1) * 1000. */
    void onOrbProgress() {
        // Progress 1400 gives an orb of 1.5, and progress 0 gives 0.1. The value is saved and the
        // chart recomputed at once.
        draw2d.orbValue = orbSeek.getProgress() / 1000.0 + 0.1;
        seekText.setText(strings[3] + " = " + formatValue(String.valueOf(draw2d.orbValue)));
        prefs.edit().putFloat("orb", (float) draw2d.orbValue).apply();
        redraw(true);
    }

    /** Fills the current screen again. */
    void refreshView() {
        // Redraws the screen on top of the history without adding a new entry.
        display(screenHistory[screenIndex]);
    }

    void refresh() {
        recalculate(true);
        refreshView();
    }

    /** Recomputes the chart; true also the progressions and the extra charts. */
    void recalculate(boolean all) {
        // Positions and aspects are always recomputed. Progressions and extra charts are
        // recomputed only with true, and the extra charts only while at least one of A, B or C is
        // on.
        draw2d.calculatePositions();
        draw2d.calculateAspects();
        if (all) {
            draw2d.calculateProgression();
            if (extraChartA || extraChartB || extraChartC)
                draw2d.calculateExtraCharts();
        }
        draw2d.invalidate();
    }

    void refreshChart(boolean recompute) {
        redraw(recompute);
        // The flag is cleared before saving, so each change is saved once even when this runs
        // several times.
        if (dataChanged) {
            dataChanged = false;
            saveState();
        }
    }

    /** The aspect and house filter: one toggle per aspect and house, and all/none for each. */
    void buildAspectPanel() {
        // Aspect toggles show linkSymbols. House toggles, which get no labels, show their numbers
        // 1 to 12. The panel ends with applyAspectFilter so the new toggles are marked at once.
        LinearLayout panel = findLayout(R.id.DynamPlanetAspectAll);
        addToggles(panel, draw2d.linkSymbols, aspectCount, "asp", 0);
        LinearLayout row = addRow(panel);
        addButton(row, strings[219], new SelectAllAspectsClickListener(this));
        addButton(row, strings[220], new ClearAllAspectsClickListener(this));
        addToggles(panel, null, 12, "house", 1);
        row = addRow(panel);
        addButton(row, strings[257] + " " + strings[219], new SelectAllHousesClickListener(this));
        addButton(row, strings[257] + " " + strings[220], new ClearAllHousesClickListener(this));
        applyAspectFilter();
    }

    /** Applies the filters to the chart and marks each toggle's state; saves them. */
    void applyAspectFilter() {
        // mark ignores toggles that are not found, for example while the panel shows the planet
        // filter. The twelve aspect and house flags are saved either way.
        LinearLayout panel = findLayout(R.id.DynamPlanetAspectAll);
        SharedPreferences.Editor e = prefs.edit();
        for (int i = 0; i < 12; i++) {
            mark(panel.findViewWithTag("asp" + i), settings.aspectVisible[i]);
            mark(panel.findViewWithTag("house" + i), settings.houseVisible[i]);
            e.putBoolean("asp" + i, settings.aspectVisible[i]).putBoolean("house" + i, settings.houseVisible[i]);
        }
        e.apply();
    }

    /** Toggles six to a row, tagged tag + index; kind 0 aspects, 1 houses, 2 planets, 3 objects. */
    void addToggles(LinearLayout panel, String[] labels, int count, String tag, int kind) {
        // A new row starts at every multiple of six. For example, count 15 gives rows of 6, 6 and
        // 3.
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % 6 == 0)
                row = addRow(panel);
            View.OnClickListener l = kind == 0 ? new ToggleAspectClickListener(this, i) : kind == 1 ? new ToggleHouseClickListener(this, i)
                    : kind == 2 ? new PlanetToggleClickListener(this, i) : new ToggleFlagClickListener(this, i);
            // The tag is the prefix plus the index, for example "asp3" or "house11", which
            // applyAspectFilter and updateAspectButtons look up.
            addButton(row, labels == null ? String.valueOf(i + 1) : labels[i], l).setTag(tag + i);
        }
    }

    void mark(View v, boolean on) {
        // Green marks on and grey marks off, for toggles, tabs, pages, time buttons and settings
        // buttons alike.
        if (v != null)
            v.setBackgroundColor(on ? 0xFF9CCC65 : 0xFFBDBDBD);
    }

    /** The planet filter: whose aspects are drawn, and which objects are shown at all. */
    void buildAspectViews() {
        LinearLayout panel = findLayout(R.id.DynamPlanetAspectAll);
        addToggles(panel, draw2d.objectSymbols, 12, "planet", 2);
        LinearLayout row = addRow(panel);
        addButton(row, strings[219], new SelectAllAspectsClickListener2(this));
        addButton(row, strings[220], new ClearAllAspectsClickListener2(this));
        addToggles(panel, draw2d.objectSymbols, draw2d.itemEnabled.length, "item", 3);
        updateAspectButtons();
    }

    /** Marks the planet filter's toggles: whose aspects are drawn, which objects are shown. */
    void updateAspectButtons() {
        LinearLayout panel = findLayout(R.id.DynamPlanetAspectAll);
        // Planet toggles follow draw2d.aspectShown, and item toggles follow draw2d.itemEnabled.
        for (int i = 0; i < 12; i++)
            mark(panel.findViewWithTag("planet" + i), draw2d.aspectShown[i]);
        for (int i = 0; i < draw2d.itemEnabled.length; i++)
            mark(panel.findViewWithTag("item" + i), draw2d.itemEnabled[i]);
    }

    void onItemFlagsChanged() {
        updateAspectButtons();
    }

    void saveSettings() {
        SharedPreferences.Editor e = prefs.edit();
        // All settings are written together, then "settings" is added once to the modified keys.
        e.putBoolean("clickRefresh", settings.clickRefresh).putInt("option", settings.optionIndex);
        e.putBoolean("extraA", extraChartA).putBoolean("extraB", extraChartB).putBoolean("extraC", extraChartC);
        e.putBoolean("showProgressed", draw2d.showProgressed).putInt("directionMode", directionMode);
        for (int i = 0; i < 12; i++)
            e.putFloat("row" + i, (float) draw2d.rows[i]);
        for (int i = 0; i < 15; i++)
            e.putFloat("objOrb" + i, (float) draw2d.objectOrbs[i]);
        e.apply();
        markModified("settings");
    }

    /** Adds a key to the "keysModified" preference that the statistics send. */
    void markModified(String key) {
        // Both sides are wrapped in commas so only whole keys match. With stored "text12", the key
        // "text1" does not match ",text12," and is added, giving "text12,text1".
        String keys = getModifiedKeys();
        if (!("," + keys + ",").contains("," + key + ","))
            prefs.edit().putString("keysModified", keys.length() == 0 ? key : keys + "," + key).commit();
    }

    String getModifiedKeys() {
        return prefs.getString("keysModified", "");
    }

    /** The chart moment of now, in GMT. */
    void resetToNow() {
        // The moment is taken in GMT with seconds. chartType 2 lets runScheduledUpdate keep
        // following the clock, and only the base title is replaced here, so callers copy it into
        // chartTitle when they need it.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        draw2d.year = now.get(Calendar.YEAR);
        draw2d.month = now.get(Calendar.MONTH) + 1;
        draw2d.day = now.get(Calendar.DAY_OF_MONTH);
        draw2d.hour = now.get(Calendar.HOUR_OF_DAY);
        draw2d.minute = now.get(Calendar.MINUTE);
        draw2d.second = now.get(Calendar.SECOND);
        draw2d.setBase();
        chartType = 2;
        draw2d.baseChartTitle = chartTitle();
    }

    /** While auto update is on, a chart of the current moment follows the clock; every minute. */
    void runScheduledUpdate() {
        // The clock is skipped while time runs or a touch is active. The task is posted again
        // either way, so the minute check continues until onDestroy clears the handler.
        if (autoUpdate && chartType == 2 && !timeRunning && !touchActive) {
            resetToNow();
            draw2d.chartTitle = draw2d.baseChartTitle;
            redraw(true);
        }
        handler.postDelayed(new RunATask(this), 60000);
    }

    void setAutoUpdate(boolean on) {
        autoUpdate = on;
    }

    Drawable getButtonBackground() {
        return new ColorDrawable(0xFFFFCC80);
    }

    /** A button's own background, put back after the press. */
    Drawable getNormalBackground() {
        // The default background of a throwaway Button, used to restore a pressed button's look.
        return new Button(this).getBackground();
    }

    // ---------------------------------------------------------------- time controls

    /** Runs the chart's time in the direction and speed of timeMode, four steps a second. */
    void startTimeRun() {
        // Stopping first means at most one Timer ever runs. timeMode picks the timeSteps column,
        // so 0 runs fast back and 3 runs fast forward.
        stopTimeRun();
        timeStepIndex = timeMode;
        timeRunning = true;
        timer = new Timer();
        // No initial delay, so the first step happens at once, then every 250 ms.
        timer.schedule(new RefreshTimerTask(this), 0, 250);
    }

    void stopTimeRun() {
        // Also works with no timer: it then only clears the flag.
        timeRunning = false;
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    void releaseTimeControl() {
        // Clears the time scroll's press mark before stopping, so the redraw shows it released.
        timeScroll.pressed = false;
        timeScroll.invalidate();
        stopTimeRun();
        updateTimeControls();
    }

    /** Marks the running button and shows the chart's shift in the title. */
    void updateTimeControls() {
        // A button is marked only while time runs with its index, so all are grey after a stop.
        for (int i = 0; i < 4; i++) {
            mark(timePanels[i], timeRunning && timeStepIndex == i);
            mark(timeButtons[i], timeRunning && timeStepIndex == i);
        }
        // Shifts are appended as month/day/time, rounded. For example, month 0, day 3 and time 90
        // add " 0/3/90", and with all shifts zero only the base title remains.
        draw2d.chartTitle = draw2d.baseChartTitle + (draw2d.timeShift != 0 || draw2d.dayShift != 0 || draw2d.monthShift != 0
                ? " " + Math.round(draw2d.monthShift) + "/" + Math.round(draw2d.dayShift) + "/" + Math.round(draw2d.timeShift) : "");
        TextView title = (TextView) findViewById(R.id.titleText);
        title.setText(draw2d.chartTitle + " " + draw2d.selectedTimeText);
    }

    /** The unit of the time run: 1 minutes, 2 months, 3 years, 4 days. */
    void timeAction(int n) {
        // n = 1 keeps the earlier selectedTimeText, and n from 2 to 4 shows strings[298] to
        // strings[300].
        stopTimeRun();
        timeUnit = n - 1;
        if (n > 1)
            draw2d.selectedTimeText = strings[296 + n];
        updateTimeControls();
    }

    /** 1 plain steps, 2 steps scaled by the time scale. */
    void selectStepScaling(int n) {
        scaledTimeMode = n == 2;
        updateTimeControls();
    }

    /** One step back. */
    void stepBack() {
        // Index 1 is the single back step of timeSteps. ProgressUpdateRunnable is run directly on
        // the calling thread with a new RefreshTimerTask, so exactly one step happens without a
        // timer.
        stopTimeRun();
        timeStepIndex = 1;
        new ProgressUpdateRunnable(new RefreshTimerTask(this)).run();
        updateTimeControls();
    }

    /** One step forward. */
    void stepForward() {
        stopTimeRun();
        // Index 2 is the single forward step of timeSteps.
        timeStepIndex = 2;
        new ProgressUpdateRunnable(new RefreshTimerTask(this)).run();
        updateTimeControls();
    }

    /** The time seek bar moves the chart by days, 100 being the chart moment. */
    void onSeekChanged() {
        // Progress 130 shifts the chart 30 days forward, progress 70 shifts it 30 days back.
        draw2d.dayShift = timeSeek.getProgress() - 100;
        redraw(true);
        updateTimeControls();
    }

    /**
     * A drag on a slider of the chart screen: slider 1 moves hours, 2 days, 3 months, by the
     * distance dragged since the last move.
     */
    void handleDrag(int kind, double x, double y, int slider) {
        // The distance counts from the last move, not from the touch start, so each call adds only
        // its own part. With density 2, an 80 px drag gives 2, which moves slider 1 by 120
        // minutes, slider 2 by 2 days or slider 3 by 2 months.
        double amount = (x - touchStartX) / (20 * draw2d.density);
        touchStartX = x;
        touchStartY = y;
        selectedIndex = slider;
        if (slider == 1)
            draw2d.timeShift += amount * 60;
        else if (slider == 2)
            draw2d.dayShift += amount;
        else
            draw2d.monthShift += amount;
        // kind 0 recomputes at once. Any other kind only repaints and restarts a 300 ms wait, so
        // delayedRefresh runs once after the drag pauses.
        redraw(kind == 0);
        if (kind != 0) {
            handler.removeCallbacks(delayedRefresh);
            handler.postDelayed(delayedRefresh, 300);
        }
    }

    void beginSliderTouch() {
        // Auto update is turned off so the clock does not overwrite a chart being dragged. It
        // stays off until something calls setAutoUpdate(true).
        stopTimeRun();
        setAutoUpdate(false);
    }

    /** Moves slider k of the comparison screen to x: 50 is no shift; 0 hours, 1 days, 2 months. */
    void moveSlider(double x, double y, int k) {
        // Index 3 belongs to no slider and is ignored.
        if (k == 3)
            return;
        SeekBar bar = sliderThumbs[k];
        // x becomes a percentage of the bar's width, clamped to 0 to 100. For example, x 300 on a
        // 400 px bar gives 75, a shift of +25. Width is taken as at least 1 so an unmeasured bar
        // gives no division by zero.
        int position = (int) Math.max(0, Math.min(100, x * 100 / Math.max(1, bar.getWidth())));
        // The pointer is moved into the overlay's coordinates by adding the left and top of the
        // slider's row, the inner and the outer container.
        sliderOverlay.pointerX = (int) x + sliderContainers[k].getLeft() + sliderContainers[3].getLeft() + sliderContainers[5].getLeft();
        sliderOverlay.pointerY = (int) y + sliderContainers[k].getTop() + sliderContainers[3].getTop() + sliderContainers[5].getTop();
        // The pointer is always moved, but a repeated position returns before changing the shift
        // or repainting.
        if (position == lastSliderPosition)
            return;
        lastSliderPosition = position;
        bar.setProgress(position);
        int shift = position - 50;
        // Slider 0 sets minutes, so a shift of +25 becomes 1500. Sliders 1 and 2 set days and
        // months directly. Each replaces its shift instead of adding to it.
        if (k == 0)
            draw2d.timeShift = shift * 60;
        else if (k == 1)
            draw2d.dayShift = shift;
        else
            draw2d.monthShift = shift;
        sliderOverlay.invalidate();
        // Only repaints. Nothing is recomputed here.
        redraw(false);
    }

    void setScrollEnabled(boolean on) {
        sliderOverlay.setOnOff(on);
        timeScroll.setOnOff(on);
    }

    void updateSliderViews() {
        ((TextView) sliderContainers[4]).setText(strings[297] + " " + Math.round(draw2d.timeShift / 60) + ", " + strings[300] + " "
                + Math.round(draw2d.dayShift) + ", " + strings[298] + " " + Math.round(draw2d.monthShift));
    }

    /** Clears the comparison screen's drag marks and stops the time run. */
    void resetOverlay() {
        // Clears both drag flags of the overlay before the repaint, so no pointer mark remains.
        sliderOverlay.dragging = false;
        sliderOverlay.pressed = false;
        sliderOverlay.invalidate();
        stopTimeRun();
    }

    // ---------------------------------------------------------------- location

    /** Listens to each enabled provider. */
    void updateProviders() {
        // Without the coarse permission nothing is registered, and a later permission result calls
        // this again.
        if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        if (locationListener == null)
            locationListener = new LocationUpdateListener(this);
        // Removing first means repeated calls never register the same listener twice with a
        // provider.
        locationManager.removeUpdates(locationListener);
        for (String provider : locationManager.getProviders(true))
            locationManager.requestLocationUpdates(provider, 60000, 100, locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // The request code and results are not read, because updateProviders checks the permission
        // itself.
        updateProviders();
    }

    /** A location fix becomes the chart's place. */
    void applyLocation(Location location) {
        // The zone comes from the device's own zone at this moment, not from the fix. The fields
        // are filled so they show what setPlace just applied.
        double lat = location.getLatitude(), lon = location.getLongitude();
        pendingTz = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
        setPlace(lat, lon, strings[323]);
        ((EditText) findViewById(R.id.eLat)).setText(formatValue(String.valueOf(lat)));
        ((EditText) findViewById(R.id.eLon)).setText(formatValue(String.valueOf(lon)));
        ((EditText) findViewById(R.id.eTz)).setText(formatValue(String.valueOf(pendingTz)));
    }

    /** The chart's place: coordinates and name; the chart is computed again. */
    void setPlace(double lat, double lon, String name) {
        // The chart is only recomputed by the posted RefreshTask, after the current callback. The
        // title and the saved state change at once.
        draw2d.latitude = lat;
        draw2d.longitude = lon;
        placeFormat.placeName = name;
        ((TextView) findViewById(R.id.placeText)).setText(name + " " + formatValue(String.valueOf(lat)) + " " + formatValue(String.valueOf(lon)));
        draw2d.baseChartTitle = draw2d.chartTitle = chartTitle();
        handler.post(new RefreshTask(this));
        saveState();
    }

    // ---------------------------------------------------------------- birth data and saved charts

    String field(int id) {
        // Trimmed, so surrounding spaces never reach Integer.parseInt or Double.parseDouble.
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    void setField(int id, Object value) {
        ((TextView) findViewById(id)).setText(String.valueOf(value));
    }

    /**
     * One KeyHandlerListener serves every date, time, zone and coordinate field. The checkbox is
     * inserted as the third child of inputLayout, and its state, applyPlaceAtOnce, is read by
     * FindCity4.
     */
    void setupInputListeners() {
        KeyHandlerListener keys = new KeyHandlerListener(this);
        for (int id : INPUT_IDS)
            findViewById(id).setOnKeyListener(keys);
        LinearLayout buttons = findLayout(R.id.inputButtons);
        ((Button) findViewById(R.id.searchButton)).setText(strings[210]);
        addButton(buttons, strings[211], new DialogOpenClickListener(this));
        TextView place = (TextView) findViewById(R.id.placeText);
        place.setHint(strings[325] + ": " + strings[211]);
        place.setOnClickListener(new ShowDialogClickListener(this));
        addButton(buttons, strings[208], new StartClickListener(this));
        addButton(buttons, strings[306], new PositionClickListener(this, 0));
        addButton(buttons, strings[307], new PositionClickListener(this, 1));
        CheckBox direct = new CheckBox(this);
        direct.setText(strings[308]);
        direct.setTextColor(Color.BLACK);
        direct.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(android.widget.CompoundButton b, boolean checked) {
                applyPlaceAtOnce = checked;
            }
        });
        findLayout(R.id.inputLayout).addView(direct, 2);
    }

    /** The data screen for chart 1 (slot 0) or chart 2 (slot 1), with the saved charts table. */
    void showInput(int slot) {
        // Record field i + 1 goes to INPUT_IDS[i], and field 0, the place, goes to placeText. On
        // chart 2's screen with no chart 2 chosen, the fields keep whatever they held.
        editSlot = slot;
        String[] chart = slot == 0 ? currentChart() : pairSlots[1] >= 0 ? savedCharts[pairSlots[1]] : null;
        if (chart != null) {
            for (int i = 0; i < INPUT_IDS.length; i++)
                setField(INPUT_IDS[i], chart[i + 1]);
            setField(R.id.placeText, chart[0]);
        }
        applyGroup();
    }

    /** The chart 1 as a saved record: place, local date and time, zone, coordinates. */
    String[] currentChart() {
        // clear zeroes seconds and milliseconds first. The base fields are used, so time-control
        // shifts never enter the record. The zone is added in whole minutes, so 5.5 hours adds
        // 330.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(draw2d.baseYear, draw2d.baseMonth - 1, draw2d.baseDay, draw2d.baseHour, draw2d.baseMinute);
        c.add(Calendar.MINUTE, (int) Math.round(pendingTz * 60));
        return new String[]{placeFormat.placeName, "" + c.get(Calendar.YEAR), "" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.DAY_OF_MONTH),
                "" + c.get(Calendar.HOUR_OF_DAY), "" + c.get(Calendar.MINUTE), formatValue("" + pendingTz),
                formatValue("" + draw2d.latitude), formatValue("" + draw2d.longitude)};
    }

    /** The date, time, zone and coordinate fields, in the order of a saved record. */
    static final int[] INPUT_IDS = {R.id.eGod, R.id.eMes, R.id.eDen, R.id.eHour, R.id.eMin, R.id.eTz, R.id.eLat, R.id.eLon};

    /** The fields as a saved record, or null when the date and time are no whole numbers or the rest no numbers. */
    String[] inputChart() {
        // The parsed values are only checked, not kept: the five date and time fields must be
        // integers, the zone and coordinates any numbers. Ranges are not checked here, because
        // onInputKey only colours the fields.
        String[] chart = new String[9];
        chart[0] = field(R.id.placeText);
        try {
            for (int i = 0; i < INPUT_IDS.length; i++) {
                chart[i + 1] = field(INPUT_IDS[i]);
                if (i < 5)
                    Integer.parseInt(chart[i + 1]);
                else
                    Double.parseDouble(chart[i + 1]);
            }
            return chart;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Makes a saved record the chart: local time less the zone gives the moment in GMT. */
    void loadChart(String[] chart) {
        // The inverse of currentChart. With zone 3, a local time of 01:30 becomes 22:30 GMT of the
        // previous day, and Calendar carries the change across day, month and year. Fields that
        // are no numbers throw NumberFormatException.
        pendingTz = Double.parseDouble(chart[6]);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(Integer.parseInt(chart[1]), Integer.parseInt(chart[2]) - 1, Integer.parseInt(chart[3]),
                Integer.parseInt(chart[4]), Integer.parseInt(chart[5]));
        c.add(Calendar.MINUTE, (int) -Math.round(pendingTz * 60));
        draw2d.year = c.get(Calendar.YEAR);
        draw2d.month = c.get(Calendar.MONTH) + 1;
        draw2d.day = c.get(Calendar.DAY_OF_MONTH);
        draw2d.hour = c.get(Calendar.HOUR_OF_DAY);
        draw2d.minute = c.get(Calendar.MINUTE);
        draw2d.second = 0;
        draw2d.setBase();
        draw2d.resetState();
        // A loaded chart is a fixed moment, so runScheduledUpdate stops moving it with the clock.
        chartType = 0;
        draw2d.latitude = Double.parseDouble(chart[7]);
        draw2d.longitude = Double.parseDouble(chart[8]);
        placeFormat.placeName = chart[0];
        draw2d.baseChartTitle = draw2d.chartTitle = chartTitle();
    }

    /** The entered data becomes chart 1, or chart 2 on the second chart's screen. */
    void applyInput() {
        // Invalid input returns without any message.
        String[] chart = inputChart();
        if (chart == null)
            return;
        if (editSlot == 0) {
            loadChart(chart);
            recalculate(true);
            saveState();
        } else {
            // Chart 2 overwrites its own slot, or the last slot, 14, while none is chosen.
            saveChart(pairSlots[1] >= 0 ? pairSlots[1] : savedCharts.length - 1, 1);
        }
    }

    /** Marks the fields that hold no number while the data is typed. */
    void onInputKey() {
        // Upper bounds in INPUT_IDS order: year, month, day, hour, minute, zone, latitude,
        // longitude. Only the absolute value is compared, and text that is no number gives NaN,
        // which fails every comparison and turns red.
        int[] max = {9999, 12, 31, 23, 59, 14, 90, 180};
        for (int i = 0; i < INPUT_IDS.length; i++) {
            TextView t = (TextView) findViewById(INPUT_IDS[i]);
            double v;
            try {
                v = Double.parseDouble(t.getText().toString());
            } catch (NumberFormatException e) {
                v = Double.NaN;
            }
            t.setTextColor(Math.abs(v) <= max[i] ? Color.BLACK : Color.RED);
        }
    }

    void selectPosition(int position) {
        // Position 0 opens screen 18, chart 1's data. Any other position opens screen 40, chart
        // 2's data.
        firstSlot = position == 0;
        showScreen(position == 0 ? 18 : 40);
    }

    /** The saved charts of the current group: five rows, load or save as chart 1 or 2. */
    void applyGroup() {
        // The table is rebuilt whole each time. Slot numbers are group * 5 + row, so group 2, row
        // 4 is slot 14, shown as 15.
        LinearLayout table = findLayout(R.id.pairTable);
        table.removeAllViews();
        LinearLayout row = addRow(table);
        for (int g = 0; g < 3; g++)
            addButton(row, strings[305] + " " + (g + 1), new SelectGroupClickListener(this, g));
        for (int r = 0; r < 5; r++) {
            String[] chart = savedCharts[group * 5 + r];
            row = addRow(table);
            // The label shows the place and then day.month.year, from record fields 3, 2 and 1.
            addText(row, null, 14, false, strings[309] + " " + (group * 5 + r + 1) + ": " + (chart == null ? "-" : chart[0] + " " + chart[3] + "." + chart[2] + "." + chart[1]));
            for (int column = 0; column < 2; column++) {
                // Load buttons exist only for filled slots. Save buttons are always offered.
                if (chart != null)
                    addButton(row, strings[310] + " " + (column + 1), new PairActionClickListener(this, r, column));
                addButton(row, strings[258] + " " + (column + 1), new PairSaveAndRefreshClickListener(this, r, column));
            }
            addButton(row, strings[319], new PairSaveAltClickListener(this, r, 0));
        }
    }

    /** Loads saved row r of the group as chart 1 (column 0) or chart 2 (column 1). */
    void selectPair(int row, int column) {
        // Empty slots are ignored. Chart 1 is recomputed and saved at once. Chart 2 only records
        // its slot and raises chartCount.
        int slot = group * 5 + row;
        if (savedCharts[slot] == null)
            return;
        if (column == 0) {
            loadChart(savedCharts[slot]);
            recalculate(true);
            saveState();
        } else {
            pairSlots[1] = slot;
            chartCount = 2;
        }
        display(screenHistory[screenIndex]);
    }

    /** Saves the entered data in row r of the group and makes it chart 1 or chart 2. */
    void savePair(int row, int column) {
        saveChart(group * 5 + row, column);
    }

    /**
     * Invalid input saves nothing. The record is stored joined with "|", which loadData splits
     * again on the next start.
     */
    void saveChart(int slot, int column) {
        String[] chart = inputChart();
        if (chart == null)
            return;
        savedCharts[slot] = chart;
        prefs.edit().putString("chart" + slot, android.text.TextUtils.join("|", chart)).apply();
        markModified("charts");
        if (column == 0)
            loadChart(chart);
        else {
            pairSlots[1] = slot;
            chartCount = 2;
        }
        applyGroup();
    }

    /** Chart 1 and chart 2: the aspects between their objects. */
    void showCompare() {
        // Only chart 1 is kept in draw2d. The positions of both charts are computed in turn, and
        // chart 1 is then loaded again from its own record, which sets second to 0 and calls
        // resetState, while chartType is put back by hand because loadChart sets 0.
        LinearLayout text = findLayout(R.id.compareText);
        text.removeAllViews();
        if (pairSlots[1] < 0 || savedCharts[pairSlots[1]] == null)
            return;
        String[] one = currentChart();
        int type = chartType;
        draw2d.calculatePositions();
        // The clones keep each chart's values apart from draw2d.positions, which the next
        // calculation sets again.
        double[] first = draw2d.positions.clone();
        loadChart(savedCharts[pairSlots[1]]);
        draw2d.calculatePositions();
        double[] second = draw2d.positions.clone();
        String title = draw2d.baseChartTitle;
        loadChart(one);
        chartType = type;
        draw2d.getTempDataB();
        addLine(text, "<b>" + draw2d.baseChartTitle + "</b><br>" + title, 16);
        // Only the first ten objects of each chart and the first five aspects are compared.
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 10; j++) {
                // The separation is folded into 0 to 180. For example, 10 and 350 give 340, and
                // then 20.
                double d = Math.abs(first[i] - second[j]) % 360;
                if (d > 180)
                    d = 360 - d;
                for (int k = 0; k < 5; k++)
                    if (settings.aspectVisible[k] && Math.abs(d - Draw2D.ASPECT_ANGLES[k]) <= draw2d.orbValue * draw2d.rows[k])
                        addLine(text, draw2d.objectNames[i] + " " + draw2d.linkSymbols[k] + " " + draw2d.objectNames[j]
                                + " (" + formatValue(String.valueOf(Math.abs(d - Draw2D.ASPECT_ANGLES[k]))) + "°)", 15);
            }
        updateSliderViews();
    }


    // ---------------------------------------------------------------- city search

    /** The search button: scans the cities for the typed name on a thread of its own. */
    public void FindCity4(View v) {
        // A call with no view is a retry and keeps the retry count. The flags are copied before
        // the ChartLoader thread starts, and runOnUiThread lets the reset of the views run
        // correctly from any thread.
        if (v != null)
            countryRetries = 0;
        twoCharts = chartCount >= 2;
        firstSlot = editSlot == 0;
        rowsUpdateProgress = !applyPlaceAtOnce;
        runOnUiThread(new Runnable() {
            public void run() {
                searchResults.removeAllViews();
                searchProgress.setVisibility(View.VISIBLE);
                searchStatus.setText("");
            }
        });
        new ChartLoader(this).start();
    }

    /** The country table could not be read again and again: the search gives up. */
    void giveUpSearch() {
        // Called when the search gives up. Posting to the UI thread lets a background thread call
        // it.
        runOnUiThread(new Runnable() {
            public void run() {
                searchStatus.setText(strings[321]);
                searchProgress.setVisibility(View.GONE);
            }
        });
    }

    /** "NEW YORK" shows as "New York". */
    String titleCase(String upper) {
        // Only the first letter and letters after a space are raised, so "SAINT-DENIS" becomes
        // "Saint-denis".
        StringBuilder b = new StringBuilder(upper.toLowerCase());
        for (int k = 0; k < b.length(); k++)
            if (k == 0 || b.charAt(k - 1) == ' ')
                b.setCharAt(k, Character.toUpperCase(b.charAt(k)));
        return b.toString();
    }

    /** 2161000 shows as "2 161 000". */
    String formatPopulation(int population) {
        // The French format groups thousands with a no-break or narrow no-break space, and both
        // are replaced by plain spaces.
        return String.format(java.util.Locale.FRANCE, "%,d", population).replace('\u202f', ' ').replace('\u00a0', ' ');
    }

    /** Offset of the zone at that date, in milliseconds. */
    double zoneOffset(Calendar calendar, String zoneId) {
        // Daylight saving at that instant is included, so one zone can give different offsets for
        // summer and winter dates.
        return TimeZone.getTimeZone(zoneId).getOffset(calendar.getTimeInMillis());
    }

    /** The header line of the results, with its id. */
    void addHeaderText(LinearLayout layout, ViewGroup.LayoutParams params, double size, boolean bold, String text, int id) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setTextSize((float) size);
        t.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        t.setId(id);
        layout.addView(t, params);
    }

    /** One clickable result row. */
    void addResultRow(LinearLayout layout, ViewGroup.LayoutParams params, String html, View.OnClickListener listener) {
        TextView t = new TextView(this);
        t.setText(Html.fromHtml(html));
        t.setTextColor(Color.BLACK);
        t.setPadding(0, 8, 0, 8);
        t.setOnClickListener(listener);
        layout.addView(t, params);
    }

    /** A chosen city fills the place fields; its zone's offset is taken at the entered date. */
    void selectCity(int latD, int latM, int latS, int lonD, int lonM, int lonS, double tzHours, boolean north, boolean east,
            String name, String zoneId, int index, String country) {
        // Fills the fields and the chart at once.
        selectCity(true, latD, latM, latS, lonD, lonM, lonS, tzHours, north, east, name, zoneId, index, country);
    }

    /**
     * The place of a chosen city; with fill it goes into the fields and the chart at once, without
     * it waits for applyPendingPlace().
     */
    void selectCity(boolean fill, int latD, int latM, int latS, int lonD, int lonM, int lonS, double tzHours, boolean north,
            boolean east, String name, String zoneId, int index, String country) {
        // Degrees, minutes and seconds become decimal degrees, negative for south or west. For
        // example, 10°30'0" south gives -10.5.
        pendingLat = (north ? 1 : -1) * (latD + latM / 60.0 + latS / 3600.0);
        pendingLon = (east ? 1 : -1) * (lonD + lonM / 60.0 + lonS / 3600.0);
        // The entered date is set in the city's zone, keeping the current time of day. If the
        // fields hold no numbers, the current instant in the device's zone is used.
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        try {
            date.set(Integer.parseInt(field(R.id.eGod)), Integer.parseInt(field(R.id.eMes)) - 1, Integer.parseInt(field(R.id.eDen)));
        } catch (NumberFormatException e) {
            date = Calendar.getInstance();
        }
        // Milliseconds become hours, so 19800000 gives 5.5.
        pendingTz = zoneOffset(date, zoneId) / 3600000.0;
        pendingPlace = name + ", " + country;
        // Without fill, only the pending fields change, until applyPendingPlace is called.
        if (fill) {
            setField(R.id.eLat, formatValue(String.valueOf(pendingLat)));
            setField(R.id.eLon, formatValue(String.valueOf(pendingLon)));
            setField(R.id.eTz, formatValue(String.valueOf(pendingTz)));
            applyPendingPlace();
        }
    }

    /** Keeps the chosen city for the next start. */
    void saveCity(String name, int index, String zoneId, String record) {
        prefs.edit().putString("city", name).putString("cityZone", zoneId).putString("cityRecord", record).apply();
        markModified("city");
    }

    /** The waiting place becomes the chart's. */
    void applyPendingPlace() {
        setPlace(pendingLat, pendingLon, pendingPlace);
    }

    // ---------------------------------------------------------------- directions

    void setupDirectionListeners() {
        // Three rows are built: refresh, the temporary selection and the key objects; the minute
        // steps; and the four direction modes. Each mode button stores its mode, saves and
        // rebuilds without changing screen.
        LinearLayout buttons = findLayout(R.id.directionButtons);
        LinearLayout row = addRow(buttons);
        addButton(row, strings[266], new RefreshClickListener(this));
        addButton(row, strings[271], new EnableTempClickListener(this));
        for (int i = 0; i < keyObjects.length; i++)
            addButton(row, draw2d.objectSymbols[keyObjects[i]], new SelectTempIndexClickListener(this, keyObjects[i]));
        row = addRow(buttons);
        for (int i = 0; i < shiftSteps.length; i++)
            addButton(row, i == 3 ? "0" : (shiftSteps[i] > 0 ? "+" : "") + shiftSteps[i], new ProgressAddClickListener(this, i));
        row = addRow(buttons);
        for (int m = 0; m < 4; m++) {
            final int mode = m;
            addButton(row, strings[326].substring(0, 1) + m, new View.OnClickListener() {
                public void onClick(View v) {
                    directionMode = mode;
                    saveSettings();
                    rebuildDirections(false, false);
                }
            });
        }
        shiftLabel.setText("[ 0 \u043C\u0438\u043D. ]");
    }

    /**
     * The directions of the chart: for each significator (all, or the chosen one), the arc that
     * takes it forward onto each other object, below 120 degrees, sorted; the rows follow.
     */
    void rebuildDirections(boolean show, boolean shifted) {
        // A shift is used only when asked for and not zero. The positions are computed with
        // timeShift set to shiftMinutes, and timeShift is afterwards 0, whatever it held before.
        applyShift = shifted && shiftMinutes != 0;
        draw2d.getTempData();
        draw2d.timeShift = applyShift ? shiftMinutes : 0;
        draw2d.calculatePositions();
        draw2d.timeShift = 0;
        directionItems.clear();
        for (int sig = 0; sig < draw2d.positions.length; sig++) {
            // A significator is skipped when disabled, or, when not all are wanted, when it is not
            // draw2d.tempIndex.
            if (!draw2d.itemEnabled[sig] || !draw2d.useAllTemp && sig != draw2d.tempIndex)
                continue;
            for (int prom = 0; prom < draw2d.positions.length; prom++) {
                // The arc is measured forward from significator to promissor. With the
                // significator at 350, a promissor at 20 gives 30 and is kept, one at 200 gives
                // 210 and is dropped.
                double arc = angleDistance(draw2d.positions[prom], draw2d.positions[sig]);
                if (prom != sig && draw2d.itemEnabled[prom] && arc > 0 && arc < 120)
                    directionItems.add(new DoubleSortedItem(this, arc, sig < 10 ? 1 : 2, prom < 10 ? 1 : 2, sig, prom));
            }
        }
        Collections.sort(directionItems);
        if (show)
            showScreen(12);
        // Removing before posting leaves at most one rebuild of the rows pending.
        directionsHandler.removeCallbacks(directionsUpdater);
        directionsHandler.post(directionsUpdater);
        // The scroll restore is posted after the updater on the same handler, so it runs once the
        // rows are built.
        if (shifted)
            directionsHandler.post(new Runnable() {
                public void run() {
                    findViewById(R.id.ProgressScroll).scrollTo(0, progressScrollY);
                }
            });
    }

    /** Forward distance from b to a on the circle, 0 to 360. */
    double angleDistance(double a, double b) {
        // For example, a = 10 and b = 350 give -340 % 360 = -340, then 20.
        return ((a - b) % 360 + 360) % 360;
    }

    /** Keeps the shown progressions apart while the directions compute their own. */
    void toggleProgressionData() {
        double[] p = draw2d.progressedPositions;
        draw2d.progressedPositions = progressionBackup;
        progressionBackup = p;
        double[] s = draw2d.speeds;
        draw2d.speeds = speedBackup;
        speedBackup = s;
    }

    /** Directions of the chosen objects, on their screen. */
    void showTempResults() {
        // The label names the chosen object only when the rebuild came from a temporary selection
        // of a single object.
        rebuildDirections(true, false);
        shiftLabel.setText((fromTempSelection && !draw2d.useAllTemp ? strings[327] + ": " + draw2d.objectNames[draw2d.tempIndex] + " " : "")
                + "[ " + shiftMinutes + " \u043C\u0438\u043D. ]");
    }

    void clearDirections() {
        findLayout(R.id.DirectSpisok).removeAllViews();
    }

    Drawable createBackground() {
        // The corner radius is 8 dp converted to pixels by the display density.
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFFFF8E1);
        d.setCornerRadius(8 * draw2d.density);
        return d;
    }

    RowLayout addRow(LinearLayout parent) {
        RowLayout row = new RowLayout(this);
        parent.addView(row);
        return row;
    }

    /**
     * params is used only when it is a LayoutParams, otherwise the row's defaults apply. The
     * symbol typeface is used only once it has been set.
     */
    TextView addText(LinearLayout row, Object params, double size, boolean symbolFont, String text) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setTextSize((float) (size * scaleFactors[scaleIndex]));
        t.setTextColor(Color.BLACK);
        if (symbolFont && typeface != null)
            t.setTypeface(typeface);
        if (params instanceof ViewGroup.LayoutParams)
            row.addView(t, (ViewGroup.LayoutParams) params);
        else
            row.addView(t);
        return t;
    }

    void addMarker(LinearLayout row) {
        // The marker gets its own colour, so setRowColor leaves it as it is.
        addText(row, null, 14, false, "\u25CF ").setTextColor(0xFFD84315);
    }

    void setRowColor(LinearLayout row, int color) {
        // Only black texts are recoloured, so texts already coloured, such as markers, keep their
        // colours.
        for (int i = 0; i < row.getChildCount(); i++)
            if (row.getChildAt(i) instanceof TextView && ((TextView) row.getChildAt(i)).getCurrentTextColor() == Color.BLACK)
                ((TextView) row.getChildAt(i)).setTextColor(color);
    }

    void addGap(LinearLayout row, int gap) {
        // Replaces the left padding with gap dp in pixels and sets the other sides to zero.
        row.setPadding((int) (gap * draw2d.density), 0, 0, 0);
    }

    // ---------------------------------------------------------------- tables

    /** The table sections as checkboxes (mode, section), and the extra charts A, B and C. */
    void buildTableChecks() {
        // Each section checkbox carries a (mode, section) pair for its listener, and generated ids
        // let setActiveCheckbox leave the clicked one checked. The extra-chart boxes are tagged
        // "extra0" to "extra2" for restoreTableState, and setChecked there does not trigger their
        // click listeners.
        LinearLayout checks = findLayout(R.id.tableChecks);
        checks.removeAllViews();
        int[][] sections = {{0, 0}, {0, 1}, {1, 2}, {0, 3}, {2, 0}};
        int[] labels = {290, 291, 292, 293, 294};
        for (int i = 0; i < sections.length; i++) {
            CheckBox c = new CheckBox(this);
            c.setId(View.generateViewId());
            c.setText(strings[labels[i]]);
            c.setTextColor(Color.BLACK);
            c.setOnClickListener(new TableSectionToggleClickListener(this, sections[i][0], sections[i][1]));
            checks.addView(c);
            tableChecks[i] = c;
        }
        for (int i = 0; i < 3; i++) {
            final int chart = i;
            CheckBox c = new CheckBox(this);
            c.setText(strings[273 + i]);
            c.setTextColor(Color.BLACK);
            c.setTag("extra" + i);
            c.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean on = ((CheckBox) v).isChecked();
                    if (chart == 0) extraChartA = on;
                    else if (chart == 1) extraChartB = on;
                    else extraChartC = on;
                    saveSettings();
                }
            });
            checks.addView(c);
        }
        restoreTableState();
    }

    /** The header of the shown section: the chart and the extra charts in use. */
    void prepareTables() {
        LinearLayout head = findLayout(R.id.DynamTablShowRazdel);
        head.removeAllViews();
        // The header names each extra chart that is in use after the chart title.
        addLine(head, "<b>" + draw2d.chartTitle + "</b>" + (extraChartA ? " + " + strings[273] : "") + (extraChartB ? " + " + strings[274] : "")
                + (extraChartC ? " + " + strings[275] : ""), 15);
    }

    /** The extra chart boxes from the saved settings. */
    void restoreTableState() {
        View checks = findViewById(R.id.tableChecks);
        boolean[] on = {extraChartA, extraChartB, extraChartC};
        for (int i = 0; i < 3; i++)
            ((CheckBox) checks.findViewWithTag("extra" + i)).setChecked(on[i]);
    }

    void clearTables() {
        findLayout(R.id.DynamTablShow).removeAllViews();
    }

    /**
     * Unchecks every section box except the one with this id. Null entries are skipped.
     */
    void setActiveCheckbox(int id) {
        for (CheckBox c : tableChecks)
            if (c != null && c.getId() != id)
                c.setChecked(false);
    }

    /** "12°34' Leo" for a longitude. */
    String zodiac(double longitude) {
        // The longitude is normalised to 0 to 360 first. For example, 132.5 gives 12 degrees,
        // minute 30 and sign 4, the text at position 249.
        double l = (longitude % 360 + 360) % 360;
        int deg = (int) (l % 30);
        return deg + "\u00B0" + placeFormat.twoDigits((int) ((l % 1) * 60)) + "' " + strings[245 + (int) (l / 30)];
    }

    /** The house (1-12) of a longitude by the chart's cusps. */
    int house(double longitude) {
        // A longitude belongs to house h + 1 when its forward distance from cusp h is shorter than
        // the next cusp's. With cusp 12 at 340 and cusp 1 at 10, longitude 5 lies 25 past 340,
        // within the 30 to 10, so it falls in house 12. When no span matches, the result is 1.
        for (int h = 0; h < 12; h++)
            if (angleDistance(longitude, draw2d.cusps[h]) < angleDistance(draw2d.cusps[(h + 1) % 12], draw2d.cusps[h]))
                return h + 1;
        return 1;
    }

    /** Section 0 positions, 1 aspects by exactness, 2 house cusps, 3 the extra charts. */
    void buildTable(int section, int containerId, boolean header) {
        LinearLayout table = findLayout(containerId);
        // Positions come from the progressed set while progressiveTable is on. The aspect section
        // always measures the chart's own positions.
        double[] pos = draw2d.progressiveTable ? draw2d.progressedPositions : draw2d.positions;
        if (header)
            addLine(table, "<b>" + strings[section == 0 ? 290 : section == 1 ? 291 : section == 2 ? 292 : 293] + "</b>", 16);
        if (section == 0) {
            for (int i = 0; i < pos.length; i++)
                if (draw2d.itemEnabled[i]) {
                    LinearLayout row = addRow(table);
                    addText(row, null, 16, true, draw2d.objectSymbols[i] + " ");
                    addText(row, null, 14, false, draw2d.objectNames[i] + "  " + zodiac(pos[i]) + "  " + strings[257] + " " + house(pos[i])
                            + (draw2d.speeds[i] < 0 ? " (" + strings[320] + ")" : ""));
                    row.setOnClickListener(new SetNameClickListener(this, i, draw2d.objectNames[i]));
                }
        } else if (section == 1) {
            ArrayList entries = new ArrayList();
            for (Object o : draw2d.aspects) {
                int[] a = (int[]) o;
                double d = Math.abs(draw2d.positions[a[0]] - draw2d.positions[a[1]]) % 360;
                // The orb is the folded separation minus the exact angle. A separation of 125
                // measured against 120 gives 5.
                double orb = Math.abs(Math.min(d, 360 - d) - Draw2D.ASPECT_ANGLES[a[2]]);
                entries.add(new ValueSortedEntry(this, orb, draw2d.objectNames[a[0]], draw2d.objectNames[a[1]], entries.size(), a[0], a[1], a[2]));
            }
            Collections.sort(entries);
            for (Object o : entries) {
                ValueSortedEntry e = (ValueSortedEntry) o;
                LinearLayout row = addRow(table);
                addText(row, null, 14, false, e.label1 + " ");
                addText(row, null, 16, true, draw2d.linkSymbols[e.code3]);
                addText(row, null, 14, false, " " + e.label2 + "  " + strings[233 + e.code3]);
            }
        } else if (section == 2) {
            for (int h = 0; h < 12; h++)
                addText(addRow(table), null, 14, false, strings[257] + " " + (h + 1) + "  " + zodiac(draw2d.cusps[h]));
        } else {
            // Each of the first ten objects gets its longitude, then one " | "-separated longitude
            // for each extra chart in use, in the order A, B, C.
            for (int i = 0; i < 10; i++) {
                String line = draw2d.objectNames[i] + "  " + zodiac(draw2d.positions[i]);
                boolean[] on = {extraChartA, extraChartB, extraChartC};
                for (int c = 0; c < 3; c++)
                    if (on[c])
                        line += " | " + zodiac(draw2d.extraPositions[c][i]);
                addText(addRow(table), null, 14, false, line);
            }
        }
    }


    // ---------------------------------------------------------------- menu, object, pages, lists

    /** Menu 0 leads to the screens; menu 1 chooses how the interpretation list opens an entry. */
    void showMenu(LinearLayout text) {
        if (menuMode == 0) {
            addButton(text, strings[205], new ResetAndShowClickListener(this));
            addButton(text, strings[313], new SetMenuModeClickListener(this, 1));
            addButton(text, strings[202] + " (" + strings[271] + ")", new TempOnClickListener(this));
            addButton(text, strings[203], new View.OnClickListener() {
                public void onClick(View v) {
                    showScreen(13);
                }
            });
            addButton(text, strings[259], new View.OnClickListener() {
                public void onClick(View v) {
                    // Goes to the comparison once a chart 2 exists, otherwise to chart 2's data
                    // screen.
                    if (chartCount >= 2)
                        showScreen(19);
                    else
                        selectPosition(1);
                }
            });
            addButton(text, strings[204], new OpenScreen30SecondClick(this));
            addButton(text, strings[286], new View.OnClickListener() {
                public void onClick(View v) {
                    showEditions();
                }
            });
            addButton(text, "?", new View.OnClickListener() {
                public void onClick(View v) {
                    prepareDeviceInfo();
                    showNote(versionNames[versionIndex] + " " + deviceInfo, new DismissAltClickListener(MainActivity.this));
                }
            });
        } else {
            // Offsets 0 and 1 share the same label and differ only in their number.
            int[] labels = {313, 313, 314, 315, 316};
            for (int i = 0; i < 5; i++) {
                final int offset = i;
                addButton(text, strings[labels[i]] + " " + (i + 1), new View.OnClickListener() {
                    public void onClick(View v) {
                        screenOffset = offset;
                        resetList();
                        // Offset 0 opens the list, screen 29. Offsets 1 to 4 open screens 430 to
                        // 433.
                        showScreen(offset == 0 ? 29 : 429 + offset);
                    }
                });
            }
        }
        addButton(text, strings[289], new CloseAltClickListener(this));
    }

    /** The other editions that are installed on this device. */
    void showEditions() {
        // A launch button is added only for each edition the package manager can launch.
        LinearLayout box = dialogBox(strings[286]);
        if (getPackageManager().getLaunchIntentForPackage("com.aura.aurazodiacforpro") != null)
            addButton(box, strings[287], new LaunchProAppClick(this));
        if (getPackageManager().getLaunchIntentForPackage("com.aura.aurazodiacforfree") != null)
            addButton(box, strings[288], new LaunchFreeAppClick(this));
        addButton(box, strings[289], new CloseDialogClick(this));
        showDialog(box);
    }

    /** Screen 7: the selected object, in four tabs. */
    void showObject(LinearLayout text) {
        addLine(text, "<b>" + selectedName + "</b>", 20);
        LinearLayout row = addRow(text);
        String[] names = {strings[290], strings[291], strings[312], strings[202]};
        for (int t = 0; t < 4; t++) {
            final int tab = t;
            // A tab click only redraws screen 7, so switching tabs adds nothing to the history.
            tabs[t] = addButton(row, names[t], new View.OnClickListener() {
                public void onClick(View v) {
                    tabIndex = tab;
                    display(7);
                }
            });
            mark(tabs[t], t == tabIndex);
        }
        row = addRow(text);
        // The arrows are disabled at the first and last tab.
        addButton(row, "<", new PrevPageClick(this)).setEnabled(tabIndex > 0);
        addButton(row, ">", new NextPageClick(this)).setEnabled(tabIndex < 3);
        int id = selectedId;
        double p = draw2d.positions[id];
        if (tabIndex == 0)
            addLine(text, zodiac(p) + ", " + strings[257] + " " + house(p) + (draw2d.speeds[id] < 0 ? ", " + strings[320] : ""), 16);
        else if (tabIndex == 1) {
            for (Object o : draw2d.aspects) {
                int[] a = (int[]) o;
                if (a[0] == id || a[1] == id)
                    addLine(text, draw2d.objectNames[a[0]] + " " + draw2d.linkSymbols[a[2]] + " " + draw2d.objectNames[a[1]], 16);
            }
        } else if (tabIndex == 2)
            addLine(text, meaning(id, p), 16);
        else
            addButton(text, strings[202], new SelectTempIndexAndRefreshClickListener(this, id));
        addButton(text, strings[205], new ShowPanelClickListener(this));
    }

    /** The keywords of an object at a longitude: the object's and its sign's. */
    String meaning(int object, double longitude) {
        // The sign is the normalised longitude divided by 30. For example, 250 gives sign 8, so
        // the text joins strings[253], strings[330 + object] and strings[368].
        int sign = (int) (((longitude % 360) + 360) % 360 / 30);
        return draw2d.objectNames[object] + " " + strings[324] + " " + strings[245 + sign] + ": " + strings[330 + object] + "; " + strings[360 + sign];
    }

    void resetPanel() {
        page = 1;
    }

    /** Screen 11: house page of pageCount, with its cusp and the objects in it. */
    void showPage(LinearLayout text) {
        LinearLayout row = addRow(text);
        // A second row of page buttons starts at page 7, and the current page is marked.
        for (int p = 1; p <= pageCount; p++) {
            if (p == 7)
                row = addRow(text);
            mark(addButton(row, String.valueOf(p), new PageSelectClickListener(this, p)), p == page);
        }
        row = addRow(text);
        addButton(row, strings[264], new PrevPageClickListener(this));
        addButton(row, strings[263], new NextPageClickListener(this));
        addLine(text, "<b>" + strings[257] + " " + page + "</b>: " + zodiac(draw2d.cusps[page - 1]), 18);
        // Only enabled objects whose house, computed from the cusps, equals the page are listed.
        for (int i = 0; i < draw2d.positions.length; i++)
            if (draw2d.itemEnabled[i] && house(draw2d.positions[i]) == page) {
                addLine(text, meaning(i, draw2d.positions[i]), 16).setOnClickListener(new SetNameClickListener(this, i, draw2d.objectNames[i]));
            }
        addButton(text, strings[289], new CloseFourthClickListener(this));
    }

    /**
     * The interpretation list: mode 0 the objects in their signs, mode 1 the aspects; listFilter
     * keeps the entries whose title holds it.
     */
    void resetList() {
        // List mode 1 makes one entry per aspect, with ids 100 and up. Any other mode makes one
        // entry per enabled object, with its index as id. The sign index is taken modulo 12, so
        // 365 degrees gives sign 0.
        itemList.clear();
        if (listMode == 1) {
            for (int k = 0; k < draw2d.aspects.size(); k++) {
                int[] a = (int[]) draw2d.aspects.get(k);
                itemList.add(new ListEntry(100 + k, draw2d.objectNames[a[0]] + " " + strings[233 + a[2]] + " " + draw2d.objectNames[a[1]],
                        strings[330 + a[0]] + " / " + strings[330 + a[1]]));
            }
        } else {
            for (int i = 0; i < draw2d.positions.length; i++)
                if (draw2d.itemEnabled[i])
                    itemList.add(new ListEntry(i, draw2d.objectNames[i] + " " + strings[324] + " " + strings[245 + (int) (draw2d.positions[i] / 30) % 12],
                            meaning(i, draw2d.positions[i])));
        }
        // Removal runs backwards so the indices still to check stay valid. The comparison ignores
        // case, and an empty filter keeps every entry.
        for (int k = itemList.size() - 1; k >= 0; k--)
            if (!((ListEntry) itemList.get(k)).title.toUpperCase().contains(listFilter.toUpperCase()))
                itemList.remove(k);
        // The position goes back to the first entry, because positions from the old list mean
        // nothing in the new one.
        currentIndex = 0;
    }

    /** Selects an entry: on the list a second selection closes it; the detail screens show it. */
    void selectItem(int id) {
        // When no entry has the id, the earlier title, text and indices stay as they were.
        for (int k = 0; k < itemList.size(); k++) {
            ListEntry e = (ListEntry) itemList.get(k);
            if (e.itemId == id) {
                currentIndex = selectedCode = k;
                selectedId = id;
                selectedTitle = e.title;
                selectedDescription = e.text;
            }
        }
        // On the list, a second selection of the same entry closes its text. The detail screens
        // always keep the new id.
        selectedDetail = selectedDetail == id ? -1 : id;
        if (screenOffset == 0)
            showScreen(29);
        else {
            selectedDetail = id;
            showScreen(429 + screenOffset);
        }
    }

    /** Screen 29 and the detail screens 430-433. */
    void showList(LinearLayout text, int screen) {
        LinearLayout row = addRow(text);
        addButton(row, strings[317], new ModeZeroClickListener(this));
        addButton(row, strings[318], new ModeOneClickListener(this));
        if (screen == 29) {
            final EditText filter = new EditText(this);
            filter.setText(listFilter);
            text.addView(filter);
            addButton(text, strings[210], new View.OnClickListener() {
                public void onClick(View v) {
                    listFilter = filter.getText().toString();
                    resetList();
                    display(29);
                }
            });
            // Only the selected entry shows its text. Every other entry shows a "..." button
            // instead.
            for (Object o : itemList) {
                ListEntry e = (ListEntry) o;
                addLine(text, "<b>" + e.title + "</b>", 16).setOnClickListener(new SelectItemClickListener(this, e.itemId));
                if (selectedDetail == e.itemId)
                    addLine(text, e.text, 15);
                else
                    addButton(text, "...", new SelectItemResetClickListener(this, e.itemId));
            }
            addButton(text, strings[289], new CloseThirdClickListener(this));
            return;
        }
        // The detail header appears only in selection state 1, and it moves currentIndex back to
        // the selected entry.
        if (selectionState == 1) {
            currentIndex = selectedCode;
            addLine(text, "<b>" + selectedTitle + "</b>", 18);
            addLine(text, selectedDescription, 16);
            row = addRow(text);
            addButton(row, strings[264], new PrevItemClickListener(this));
            addButton(row, strings[263], new NextItemClickListener(this));
            addButton(row, strings[285], new WebSearchClickListener(this));
        }
        for (int k = 0; k < itemList.size(); k++) {
            ListEntry e = (ListEntry) itemList.get(k);
            View.OnClickListener l;
            if (screen == 430)
                l = new SelectItemClickListener2(this, e.itemId, e.title, e.text, k);
            else if (screen == 431)
                l = new SelectAltItemClickListener(this, e.itemId, e.title, e.text, k);
            else if (screen == 432)
                l = new SelectThirdItemClickListener(this, e.itemId, e.title, e.text, k);
            else
                l = new SelectFullItemClickListener(this, e.itemId, e.title, e.text, k, k > 0 ? k - 1 : -1, k + 1 < itemList.size() ? k + 1 : -1);
            addLine(text, e.title, 15).setOnClickListener(l);
        }
    }

    // ---------------------------------------------------------------- texts

    /** Screen 220: the keyword texts, editable in edit mode, each with its options. */
    void showEditTexts(LinearLayout text) {
        // The English table is read from its asset on every call, so each row can offer the
        // English text next to the current one.
        String[] english = readTable(0);
        for (int position = 330; position < 372; position++) {
            // Keyword positions 330 to 371 with no text get no row.
            if (strings[position].length() == 0)
                continue;
            RowLayout row = addRow(text);
            TextView label = addText(row, null, 14, false, position + " ");
            EditText edit = new EditText(this);
            edit.setText(strings[position]);
            // Fields can be edited only in edit translation mode. The row listeners are added only
            // in better translation mode.
            edit.setEnabled(editTranslationMode);
            row.addView(edit);
            if (betterTranslationMode) {
                edit.setOnTouchListener(new RowTouchListener(this, row, edit, strings[position], english[position], position));
                edit.setOnKeyListener(new RowKeyListener(this, row, edit, strings[position], english[position], position));
                label.setOnClickListener(new RowClickListener(this, row, edit, strings[position], english[position], position));
            }
        }
        addButton(text, strings[289], new CloseClickListener(this));
    }

    /** The UI table of a language as the asset gives it. */
    String[] readTable(int lang) {
        // Each line has the form "position|text", and only the first bar splits, so texts may
        // contain bars. On any read or parse failure, including a position outside the table, the
        // entries read so far are returned and the error log is extended.
        String[] table = new String[strings.length];
        java.util.Arrays.fill(table, "");
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(getAssets().open("lang/" + lang + ".txt"), "UTF-8"));
            for (String line; (line = r.readLine()) != null; ) {
                int bar = line.indexOf('|');
                if (bar > 0)
                    table[Integer.parseInt(line.substring(0, bar))] = line.substring(bar + 1);
            }
            r.close();
        } catch (Exception e) {
            draw2d.errorLog += "!! lang";
        }
        return table;
    }

    /** The option row under a text row: a new row placed right after it. */
    RowLayout cloneRow(RowLayout row) {
        // The new row is inserted right after the given one in the same parent, so the options
        // appear under their text row.
        RowLayout clone = new RowLayout(this);
        LinearLayout parent = (LinearLayout) row.getParent();
        parent.addView(clone, parent.indexOfChild(row) + 1);
        return clone;
    }

    void animateRow(RowLayout row, ViewGroup.LayoutParams params, String text, View.OnClickListener listener) {
        addButton(row, params, text, listener).startAnimation(fade());
    }

    /** Keeps an edited text for its position of the UI table, also for the next starts. */
    static void setValueText(MainActivity activity, String text, int position, int mode) {
        // The text is used at once and also saved under the key that loadLanguage reads on later
        // starts.
        activity.strings[position] = text;
        activity.prefs.edit().putString("text" + activity.draw2d.langIndex + "_" + position, text).apply();
        activity.markModified("text" + position);
    }

    // ---------------------------------------------------------------- settings

    void setupSettingsListeners() {
        // Checkboxes 0 and 1 form one pair, 2 and 3 another. The listener below keeps 0 or 2
        // checked when clicked and unchecks its partner. Boxes 1 and 3 have listeners of their
        // own.
        CheckBox[] options = {(CheckBox) findViewById(R.id.int5), (CheckBox) findViewById(R.id.int6), (CheckBox) findViewById(R.id.int66)};
        for (int i = 0; i < 3; i++) {
            options[i].setText(strings[276 + i]);
            options[i].setOnClickListener(new RadioSelectClickListener(this));
        }
        LinearLayout rows = findLayout(R.id.settingsRows);
        for (int i = 0; i < 4; i++) {
            checkBoxes[i] = new CheckBox(this);
            checkBoxes[i].setText(strings[279 + i]);
            checkBoxes[i].setTextColor(Color.BLACK);
            rows.addView(checkBoxes[i]);
        }
        checkBoxes[0].setChecked(draw2d.showProgressed);
        checkBoxes[1].setChecked(!draw2d.showProgressed);
        checkBoxes[2].setChecked(true);
        checkBoxes[1].setOnClickListener(new CheckboxOneClick(this));
        checkBoxes[3].setOnClickListener(new CheckboxThreeClick(this));
        for (int i = 0; i < 4; i += 2) {
            final int other = i + 1;
            checkBoxes[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((CheckBox) v).setChecked(true);
                    checkBoxes[other].setChecked(false);
                    updateCheckBoxes();
                }
            });
        }
        // Twelve aspect-orb rows, then fifteen object-orb rows, each with steps of -1, -0.1, +0.1
        // and +1. The value views start empty and showRow fills them.
        for (int i = 0; i < 12; i++) {
            LinearLayout row = addRow(rows);
            addText(row, null, 14, false, strings[296] + " " + strings[233 + i] + " ");
            labelViews[i] = addText(row, null, 14, false, "");
            addButton(row, "-1", new AdjustValueMinusOneClick(this, i));
            addButton(row, "-.1", new AdjustValueMinusTenthClick(this, i));
            addButton(row, "+.1", new AdjustValuePlusTenthClick(this, i));
            addButton(row, "+1", new AdjustValuePlusOneClick(this, i));
        }
        for (int i = 0; i < 15; i++) {
            LinearLayout row = addRow(rows);
            addText(row, null, 14, false, strings[295] + " " + draw2d.objectNames[i] + " ");
            valueViews[i] = addText(row, null, 14, false, "");
            addButton(row, "-1", new ApplyDecrementOneClick(this, i));
            addButton(row, "-.1", new ApplyDecrementTenthClick(this, i));
            addButton(row, "+.1", new ApplyIncrementTenthClick(this, i));
            addButton(row, "+1", new ApplyIncrementOneClick(this, i));
        }
        ((TextView) findViewById(R.id.comm1)).setHint(strings[283]);
        ((TextView) findViewById(R.id.comm2)).setHint(strings[284]);
        LinearLayout buttons = findLayout(R.id.settingsButtons);
        addButton(buttons, strings[216], new View.OnClickListener() {
            public void onClick(View v) {
                sendComment();
            }
        });
        // The tags are how refreshMarks and setLocked find these buttons again.
        addButton(buttons, strings[262], new ShowRestoreDialogClick(this)).setTag("restore");
        addButton(buttons, strings[261], new BetterModeClickListener(this)).setTag("better");
        addButton(buttons, strings[260], new EditModeClickListener(this)).setTag("edit");
        addButton(buttons, strings[319], new View.OnClickListener() {
            public void onClick(View v) {
                editMode = !editMode;
                refreshSettingsScreen();
            }
        }).setTag("editMode");
        addButton(buttons, strings[220] + " / " + strings[219] + " " + strings[266], new View.OnClickListener() {
            public void onClick(View v) {
                settings.clickRefresh = !settings.clickRefresh;
                saveSettings();
                refreshSettingsScreen();
            }
        }).setTag("clickRefresh");
    }

    /** The settings screen's option boxes, values and marks from the current state. */
    void refreshSettingsScreen() {
        ((CheckBox) findViewById(R.id.int5)).setChecked(settings.optionIndex == 0);
        ((CheckBox) findViewById(R.id.int6)).setChecked(settings.optionIndex == 1);
        ((CheckBox) findViewById(R.id.int66)).setChecked(settings.optionIndex == 2);
        // Exactly one option box is checked when optionIndex is 0, 1 or 2.
        refreshMarks();
    }

    /** The values and marks of the settings screen; the option boxes stay as they are. */
    void refreshMarks() {
        // Every call also saves the settings and recomputes the aspects, so the shown orbs take
        // effect at once.
        for (int i = 0; i < 12; i++)
            showRow(i);
        for (int i = 0; i < 15; i++)
            showRow(i + 100);
        saveSettings();
        draw2d.calculateAspects();
        View buttons = findViewById(R.id.settingsButtons);
        // The restore button is enabled only while some value is locked.
        buttons.findViewWithTag("restore").setEnabled(locked);
        mark(buttons.findViewWithTag("better"), betterTranslationMode);
        mark(buttons.findViewWithTag("edit"), editTranslationMode);
        mark(buttons.findViewWithTag("editMode"), editMode);
        mark(buttons.findViewWithTag("clickRefresh"), settings.clickRefresh);
    }

    /** Applies the text size option and the text modes, and says which option is now in use. */
    void refreshSettings() {
        // The option is compared before it is copied, so the note appears only when the option
        // really changed.
        boolean changed = scaleIndex != settings.optionIndex;
        scaleIndex = settings.optionIndex;
        saveSettings();
        refreshMarks();
        if (changed) {
            showNote(strings[276 + settings.optionIndex], new DialogDismissClickListener(this));
        }
    }

    /** Box 0 with box 1 shows the progressed ring or not; box 2 with box 3 auto update or not. */
    void updateCheckBoxes() {
        // Boxes 0 and 2 carry the state. Boxes 1 and 3 are their partners, and the click listener
        // keeps each pair opposite.
        draw2d.showProgressed = checkBoxes[0].isChecked();
        setAutoUpdate(checkBoxes[2].isChecked());
        saveSettings();
    }

    /** Row i of the aspect orbs changes by delta, never below zero. */
    void setValue(int i, double delta) {
        // The result is rounded to tenths, which removes floating-point drift: 0.1 plus 0.2 gives
        // 0.3. It is clamped at zero, so 0.3 minus 1 gives 0.
        draw2d.rows[i] = Math.max(0, Math.round((draw2d.rows[i] + delta) * 10) / 10.0);
    }

    /** Row i of the object orbs changes by delta, never below zero. */
    void adjustValue(int i, double delta) {
        draw2d.objectOrbs[i] = Math.max(0, Math.round((draw2d.objectOrbs[i] + delta) * 10) / 10.0);
    }

    void setRowLocked(int i, boolean on) {
        // Setting a flag locks. Clearing one leaves locked as it is, and only setLocked(false)
        // clears it.
        rowLocked[i] = on;
        if (on)
            setLocked(true);
    }

    void setRowDirty(int i, boolean on) {
        rowDirty[i] = on;
        if (on)
            setLocked(true);
    }

    /** Locked: some value differs from its default, so the restore is offered. */
    void setLocked(boolean on) {
        locked = on;
        // The settings buttons may not have their restore button yet, so a missing one is skipped.
        View restore = findViewById(R.id.settingsButtons).findViewWithTag("restore");
        if (restore != null)
            restore.setEnabled(on);
    }

    /** Shows row n, saves and recomputes the aspects. */
    void refreshRow(int n) {
        showRow(n);
        saveSettings();
        draw2d.calculateAspects();
    }

    /** Shows row n (n >= 100: object orb row n - 100) and its mark. */
    void showRow(int n) {
        // Numbers from 100 select the object-orb rows, so 103 shows object 3. Lower numbers select
        // aspect rows.
        TextView view = n >= 100 ? valueViews[n - 100] : labelViews[n];
        double value = n >= 100 ? draw2d.objectOrbs[n - 100] : draw2d.rows[n];
        view.setText(formatValue(String.valueOf(value)));
        view.setTextColor((n >= 100 ? rowDirty[n - 100] : rowLocked[n]) ? Color.RED : Color.BLACK);
    }

    /** Takes the values the rows show and saves them. */
    void saveAll() {
        // Reads the values back from their views, which showRow filled through formatValue. Text
        // that is no number throws NumberFormatException.
        for (int i = 0; i < 15; i++)
            draw2d.objectOrbs[i] = Double.parseDouble(valueViews[i].getText().toString());
        for (int i = 0; i < draw2d.rows.length; i++)
            draw2d.rows[i] = Double.parseDouble(labelViews[i].getText().toString());
        saveSettings();
        refreshSettingsScreen();
    }

    void showConfirmDialog(String text, View.OnClickListener yes, View.OnClickListener no, View.OnClickListener other) {
        // Yes and no always appear, and a "?" button only when a third listener is given.
        LinearLayout box = dialogBox(text);
        LinearLayout row = addRow(box);
        addButton(row, strings[214], yes);
        addButton(row, strings[215], no);
        if (other != null)
            addButton(row, "?", other);
        showDialog(box);
    }

    void showMessage(String text) {
        showNote(text, new DismissClickListener(this));
    }

    LinearLayout dialogBox(String text) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        addLine(box, text, 16);
        return box;
    }

    /** A dialog with a text and the button that closes it. */
    LinearLayout showNote(String text, View.OnClickListener closer) {
        // The box is returned so callers can add to it or focus it, as showIntro does.
        LinearLayout box = dialogBox(text);
        addButton(box, strings[289], closer);
        showDialog(box);
        return box;
    }

    // ---------------------------------------------------------------- feedback and statistics

    /** Where comments and statistics go: the "server" setting, this machine by default. */
    String serverUrl() {
        return prefs.getString("server", "http://127.0.0.1:8099");
    }

    void sendComment() {
        // The send runs as an asynchronous task, so the note shows at once, not after the send
        // ends.
        new CommentSendTask(this).execute((Object[]) new String[]{serverUrl() + "/comment"});
        showNote(strings[311], new CloseDialogOnlyClick(this));
    }

    /** Statistics are due once a day: they go with the start count and the modified keys. */
    void runScheduledCheck() {
        // Statistics go at most once every 24 hours. The time and the start count they were sent
        // with are recorded.
        long now = System.currentTimeMillis();
        if (now - prefs.getLong("LastTMes", 0) < 24L * 3600000L)
            return;
        statsAction = "start";
        new StatsSendTask(this).execute((Object[]) new String[]{serverUrl() + "/stats"});
        prefs.edit().putLong("LastTMes", now).putInt("LastN", statsCount).apply();
    }

    /** Counts the minutes the app has been open; every minute. */
    void backgroundUpdate() {
        // Each tick adds one minute, saves it and posts the next tick a minute later.
        workedMinutes++;
        prefs.edit().putLong("workedMinutes", workedMinutes).apply();
        handler.postDelayed(new BackgroundUpdateTask(this), 60000);
    }

    long getWorkedHours() {
        // Whole hours only: 125 minutes give 2.
        return workedMinutes / 60;
    }

    int getStartCount() {
        // The number of this start, counting from 1: on the third start the stored count is 2 and
        // the result is 3.
        return startCount + 1;
    }

    void prepareDeviceInfo() {
        android.util.DisplayMetrics m = getResources().getDisplayMetrics();
        // Fields separated by bars: SDK level, width x height in pixels, density, language.
        deviceInfo = Build.VERSION.SDK_INT + "|" + m.widthPixels + "x" + m.heightPixels + "|" + m.density + "|" + language;
    }
}
