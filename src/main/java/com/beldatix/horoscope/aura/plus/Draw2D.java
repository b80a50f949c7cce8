/*
 * Builds a natal chart from a GMT moment and a place and draws it as a wheel. The activity sets
 * year..second, latitude and longitude, then calls updateCharts: chartJd gives the Julian day,
 * computeAt fills 23 longitudes and the 12 cusps, speedsAt derives daily motion, calculateAspects
 * pairs the longitudes, and postInvalidate leads to onDraw. positions, cusps and aspects are
 * shared by the computing and drawing methods, so positions must be recomputed before aspects, and
 * both before a redraw. screenAngle reads the ascendant at positions[13], so every ring turns with
 * it.
 */
package com.beldatix.horoscope.aura.plus;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The chart wheel. Computes the ecliptic longitudes of 23 objects for the chart moment (GMT) from
 * short mean-element formulas, their daily speeds, Porphyry house cusps, aspects and secondary
 * progressions, and draws the wheel with the ascendant on the left, signs running
 * counter-clockwise.
 */
public class Draw2D extends View {
    // ---- State read and written by the activity and its listeners ----
    int level;
    /**
     * Selects the row of labels used by updateNames; any value outside 0..2 falls back to row 0.
     */
    int langIndex;
    /**
     * Three label rows; the constructor fills row 0 and row 2 with the English names and row 1
     * with the Russian ones.
     */
    String[][] labels = new String[3][23];
    /**
     * Refers to one row of labels, so editing labels changes the shown names without copying.
     */
    String[] objectNames;
    /**
     * Indexed like positions: entry i is the symbol drawn for object i.
     */
    String[] objectSymbols = {"\u2609", "\u263D", "\u263F", "\u2640", "\u2642", "\u2643", "\u2644", "\u2645",
            "\u2646", "\u2647", "\u260A", "\u260B", "\u26B8", "As", "Mc", "Ds", "Ic", "\u2297", "Vx", "Ep", "Av",
            "\u2295", "Sz"};
    // Aspect glyphs in kind order: conj, opp, trine, square, sextile, quincunx, semisextile,
    // semisquare, sesquisquare, quintile, biquintile, septile.
    String[] linkSymbols = {"\u260C", "\u260D", "\u25B3", "\u25A1", "\u26B9", "\u26BB", "\u26BA", "\u2220",
            "\u26BC", "Q", "bQ", "S"};
    /**
     * Exact separations in degrees, indexed by aspect kind in the same order as linkSymbols; the
     * last one is about 51.43.
     */
    static final double[] ASPECT_ANGLES = {0, 180, 120, 90, 60, 150, 30, 45, 135, 72, 144, 360.0 / 7.0};

    boolean started;
    long lastTime;
    /**
     * Global orb factor. The orb of a pair is orbValue times the mean of the two object orbs times
     * rows[kind], e.g. 1.5 * (1 + 1) / 2 * 1 = 1.5 degrees.
     */
    double orbValue = 1.5;
    boolean autoMode;
    int mode;
    /**
     * Per-kind orb multiplier, indexed by aspect kind.
     */
    double[] rows = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Has only 15 entries; objects 14 to 22 all share entry 14.
     */
    double[] objectOrbs = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    boolean dragging;
    /**
     * Touch point in view pixels, written by the listeners and read by updateRotation while
     * dragging is true.
     */
    double touchX, touchY;
    /**
     * Smaller side of the view; the wheel is drawn in a square of this size.
     */
    int size;
    boolean canStart;
    String chartTitle = "", baseChartTitle = "";

    // Chart moment in GMT (month 1..12) and place (east longitude positive).
    int year, month, day, hour, minute, second;
    /**
     * The ascendant clamps the latitude to ±89.9, and the Vertex moves it at least 0.01 away from
     * zero.
     */
    double latitude = 51.4779, longitude = 0.0;
    // The entered moment; getTempData() puts it back into year..second.
    int baseYear, baseMonth, baseDay, baseHour, baseMinute, baseSecond;

    /**
     * Display density from the constructor; every stroke width is scaled by it.
     */
    float density = 1;
    double[] timeScales = {365.25, 365.2422, 360.0};
    int timeScaleIndex;
    /**
     * Offsets added by chartJd: timeShift in minutes, dayShift in days and monthShift in months
     * (whole months by the calendar, the fraction as days); resetState zeroes all three.
     */
    double timeShift, monthShift, dayShift;

    /**
     * When true, calculateProgression uses progressionDays as it is given; when false it
     * overwrites the value with the years from the chart moment to now.
     */
    boolean progressionMode;
    double progressionDays;
    /**
     * Starts as a copy of the natal positions, so the outer ring has data before any progression
     * has been computed.
     */
    double[] progressedPositions = new double[23];
    /**
     * calculatePositions fills this for the chart moment, but calculateProgression replaces it
     * with the motions at the progressed moment.
     */
    double[] speeds = new double[23];
    double[] positions = new double[23];
    /**
     * Porphyry cusps in house order: entries 0, 3, 6 and 9 are the ascendant, IC, descendant and
     * MC.
     */
    double[] cusps = new double[12];
    /**
     * Holds int[]{a, b, kind} entries; calculateAspects replaces the whole list rather than
     * editing it.
     */
    ArrayList aspects = new ArrayList();
    /**
     * Row 0 holds transits for now, row 1 progressions to now and row 2 solar arc directions, all
     * filled by calculateExtraCharts.
     */
    double[][] extraPositions = new double[3][23];

    // 0-11 aspect kinds, 12-15 elements (fire, earth, air, water), 16 natal symbols, 17 outer
    // ring symbols, 18 lines, 19/20/22/45 direction rows, 23 wheel background, the rest spare.
    int[] colors = {
            0xFFC107, 0xE53935, 0x43A047, 0xD81B60, 0x1E88E5, 0x8E24AA,
            0x4FC3F7, 0xFF8A65, 0xF06292, 0x26A69A, 0x80CBC4, 0x9575CD,
            0xEF5350, 0x9CCC65, 0xFFEE58, 0x42A5F5,
            0xF5F5F5, 0xFFB74D, 0xB0BEC5, 0xD84315, 0x1565C0, 0x2E7D32, 0x6A1B9A, 0x101828,
            0x5D4037, 0x455A64, 0x00695C, 0xAD1457, 0x283593, 0x558B2F, 0xEF6C00, 0x4527A0,
            0x00838F, 0x9E9D24, 0x6D4C41, 0x37474F, 0xC2185B, 0x0277BD, 0x2E7D32, 0xF9A825,
            0x4E342E, 0x512DA8, 0x00796B, 0xBF360C, 0x1A237E, 0x00897B, 0x757575, 0xFAFAFA};

    boolean useAllTemp = true;
    int tempIndex;
    /**
     * A disabled object is neither drawn on any ring nor paired in calculateAspects.
     */
    boolean[] itemEnabled = new boolean[23];
    /**
     * With 1, 0 Aries is fixed on the left; any other value puts the ascendant there.
     */
    int rotationMode;
    String errorLog = "";
    boolean progressiveTable, showProgressed;
    String selectedTimeText = "";
    /**
     * calculateAspects checks this by object index for objects 0-11, not by aspect kind.
     */
    boolean[] aspectShown = new boolean[12];

    // ---- Private drawing state ----
    private double lastJd;
    /**
     * Degrees added by screenAngle to every longitude; dragging changes it and resetState sets it
     * back to 0.
     */
    private double rotation;
    private boolean dragActive;
    /**
     * Touch angle and rotation captured on the first frame of a drag; later frames rotate relative
     * to them.
     */
    private double dragStartAngle, dragBaseRotation;
    /**
     * Tells whether extraPositions[0] already holds transits; onDraw computes them once on demand
     * when it does not.
     */
    private boolean transitReady;
    /**
     * Reused on every frame; onDraw rewrites its bounds and cell size before drawing.
     */
    private final ViewParams viewParams = new ViewParams(this);
    /**
     * The paints are shared by all drawing methods, so each method sets colour, width, size and
     * typeface before it draws.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private static final String[] NAMES_EN = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn",
            "Uranus", "Neptune", "Pluto", "North Node", "South Node", "Lilith", "Ascendant", "Midheaven",
            "Descendant", "Imum Coeli", "Part of Fortune", "Vertex", "East Point", "Anti-Vertex",
            "Part of Spirit", "Prenatal Syzygy"};
    private static final String[] NAMES_RU = {"Солнце", "Луна", "Меркурий", "Венера", "Марс", "Юпитер",
            "Сатурн", "Уран", "Нептун", "Плутон", "Северный узел", "Южный узел", "Лилит", "Асцендент",
            "Середина неба", "Десцендент", "Глубина неба", "Парс Фортуны", "Вертекс", "Восточная точка",
            "Антивертекс", "Парс Духа", "Пренатальная сизигия"};
    private static final String[] SIGN_GLYPHS = {"\u2648", "\u2649", "\u264A", "\u264B", "\u264C", "\u264D",
            "\u264E", "\u264F", "\u2650", "\u2651", "\u2652", "\u2653"};

    /**
     * Prepares a complete chart for the current moment, so the first onDraw has positions, cusps
     * and names before the activity loads a chart.
     */
    public Draw2D(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        System.arraycopy(NAMES_EN, 0, labels[0], 0, 23);
        System.arraycopy(NAMES_RU, 0, labels[1], 0, 23);
        System.arraycopy(NAMES_EN, 0, labels[2], 0, 23);
        objectNames = labels[0];
        for (int i = 0; i < 23; i++) itemEnabled[i] = true;
        for (int i = 0; i < 12; i++) aspectShown[i] = true;
        // Start on the current moment; the activity replaces it with the loaded chart.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        year = now.get(Calendar.YEAR);
        // Calendar months run 0..11 and this class keeps 1..12; chartJd subtracts the 1 again.
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        second = now.get(Calendar.SECOND);
        // Taking the base before computing means a later getTempData returns to this starting
        // moment.
        setBase();
        calculatePositions();
        // Cloned so that the outer ring and the natal ring do not share one array.
        progressedPositions = positions.clone();
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        // Centre alignment centres each glyph on its computed point; onDraw switches to LEFT for
        // the titles and restores it afterwards.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The activity behind the context, unwrapping context wrappers; null when there is none. */
    private MainActivity host() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof MainActivity) return (MainActivity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void updateNames() {
        objectNames = labels[langIndex >= 0 && langIndex <= 2 ? langIndex : 0];
    }

    /** Signed minutes as text, e.g. 20 gives "+20" and -5 gives "-5". */
    String formatOffset(int minutes) {
        return (minutes >= 0 ? "+" : "") + minutes;
    }

    /**
     * colors stores bare RGB, so full alpha is added, e.g. 0x101828 becomes 0xFF101828; without it
     * the colour would be transparent.
     */
    int resolveColor(int rgb) {
        return 0xFF000000 | rgb;
    }

    /**
     * Takes the current year..second as the base moment that getTempData restores.
     */
    void setBase() {
        baseYear = year;
        baseMonth = month;
        baseDay = day;
        baseHour = hour;
        baseMinute = minute;
        baseSecond = second;
    }

    /**
     * Restores the moment only; positions stay stale until they are recalculated, as getTempDataB
     * does.
     */
    void getTempData() {
        year = baseYear;
        month = baseMonth;
        day = baseDay;
        hour = baseHour;
        minute = baseMinute;
        second = baseSecond;
    }

    void getTempDataB() {
        getTempData();
        calculatePositions();
        calculateAspects();
    }

    /**
     * Clears the time offsets and the drag rotation but recomputes nothing; updateCharts is needed
     * for the chart to follow.
     */
    void resetState() {
        timeShift = 0;
        dayShift = 0;
        monthShift = 0;
        dragging = false;
        dragActive = false;
        rotation = 0;
    }

    /** Julian day of year..second in GMT plus monthShift, dayShift and timeShift. */
    double chartJd() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // clear() drops the milliseconds that getInstance takes from the clock; without it each
        // call would carry a different sub-second offset.
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        int wholeMonths = (int) monthShift;
        c.add(Calendar.MONTH, wholeMonths);
        // Example: monthShift 1.5, dayShift 0, timeShift 90 adds one calendar month, then 0.5 *
        // 30.436875 + 90 / 1440 ≈ 15.28 days.
        double days = (monthShift - wholeMonths) * 30.436875 + dayShift + timeShift / 1440.0;
        // Milliseconds since 1970-01-01 00:00 GMT become days, and 2440587.5 is the Julian day of
        // that instant, so millis 0 gives 2440587.5.
        return c.getTimeInMillis() / 86400000.0 + 2440587.5 + days;
    }

    /**
     * Same conversion as chartJd, applied to the device clock, with no offsets.
     */
    static double nowJd() {
        return System.currentTimeMillis() / 86400000.0 + 2440587.5;
    }

    /** All 23 longitudes at jd for the chart place; fills houseCusps when not null. */
    double[] computeAt(double jd, double[] houseCusps) {
        double[] p = new double[23];
        basePoints(jd, latitude, longitude, p);
        formulaPoints(jd, latitude, longitude, p);
        if (houseCusps != null) porphyry(p[13], p[14], houseCusps);
        return p;
    }

    /** Daily motions (degrees/day, negative when retrograde) by a two-hour central difference. */
    double[] speedsAt(double jd) {
        double h = 1.0 / 24.0;
        double[] a = computeAt(jd - h, null);
        double[] b = computeAt(jd + h, null);
        double[] s = new double[23];
        // signedDiff handles the wrap at 0: 359.9 one hour before and 0.1 one hour after gives 0.2
        // / (2/24) = 2.4 degrees per day.
        for (int i = 0; i < 23; i++) s[i] = signedDiff(b[i], a[i]) / (2 * h);
        return s;
    }

    /**
     * Refreshes names, lastJd, positions, cusps (filled in place by computeAt) and speeds
     * together, so these always refer to one moment.
     */
    void calculatePositions() {
        updateNames();
        lastJd = chartJd();
        positions = computeAt(lastJd, cusps);
        speeds = speedsAt(lastJd);
    }

    /** Formula points 11, 15-22 of positions, derived from the other points at the chart moment. */
    void getTempPlus() {
        // Useful after base points in positions were changed by other code: it rebuilds the
        // derived points without recomputing the planets.
        formulaPoints(lastJd, latitude, longitude, positions);
    }

    /**
     * Secondary progression: the chart moment plus progressionDays days. Without progressionMode
     * the days are the years elapsed from the chart moment to now (a day for a year).
     */
    void calculateProgression() {
        double jd = chartJd();
        // Example: a chart 30 years before now gives about 30 days, so progressed positions are
        // those 30 days after the chart moment; a future chart gives 0.
        if (!progressionMode) progressionDays = Math.max(0, (nowJd() - jd) / 365.25);
        double pj = jd + progressionDays;
        progressedPositions = computeAt(pj, null);
        // Overwrites the natal speeds with the speeds at the progressed moment.
        speeds = speedsAt(pj);
    }

    /** A: transits now, B: progressions to now, C: solar arc directions to now. */
    void calculateExtraCharts() {
        double jd = chartJd();
        double[] natal = computeAt(jd, null);
        extraPositions[0] = computeAt(nowJd(), null);
        transitReady = true;
        extraPositions[1] = progressedNow(jd);
        // The solar arc is progressed Sun minus natal Sun. With natal Sun 350 and progressed Sun
        // 10 the arc is -340, and norm gives the same result as adding 20.
        double arc = extraPositions[1][0] - natal[0];
        for (int i = 0; i < 23; i++) extraPositions[2][i] = norm(natal[i] + arc);
    }

    /** Secondary progressed positions for today, without touching the progression fields. */
    double[] progressedNow(double jd) {
        // Same day-for-a-year rule as calculateProgression, but leaves progressionDays and speeds
        // alone.
        return computeAt(jd + Math.max(0, (nowJd() - jd) / 365.25), null);
    }

    void updateCharts() {
        calculatePositions();
        calculateAspects();
        // Positions come before aspects because aspects read them; the progression is computed
        // only when its ring is shown.
        if (showProgressed) calculateProgression();
        // postInvalidate schedules the redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    /** Pairs that are opposite by definition never count as aspects. */
    private static boolean fixedPair(int a, int b) {
        // Indices follow the names: nodes 10/11, ascendant/descendant 13/15, MC/IC 14/16,
        // Vertex/Anti-Vertex 18/20. Only the a < b order is checked, which calculateAspects keeps.
        return (a == 10 && b == 11) || (a == 13 && b == 15) || (a == 14 && b == 16) || (a == 18 && b == 20);
    }

    /** Fills aspects with int[]{a, b, kind}, a < b, keeping the closest kind within the orb. */
    void calculateAspects() {
        MainActivity act = host();
        // Without an activity or its settings, every aspect kind is allowed.
        boolean[] visible = act != null && act.settings != null ? act.settings.aspectVisible : null;
        ArrayList list = new ArrayList();
        for (int a = 0; a < 23; a++) {
            if (!itemEnabled[a] || (a < 12 && !aspectShown[a])) continue;
            for (int b = a + 1; b < 23; b++) {
                if (!itemEnabled[b] || (b < 12 && !aspectShown[b]) || fixedPair(a, b)) continue;
                // The separation is always in 0..180, so every kind is compared against the
                // shorter arc.
                double sep = Math.abs(signedDiff(positions[a], positions[b]));
                double pairOrb = orbValue * (objectOrbs[Math.min(a, 14)] + objectOrbs[Math.min(b, 14)]) / 2;
                int best = -1;
                double bestDev = 1e9;
                // When orbs overlap, the kind with the smallest deviation wins. Example:
                // separation 88.5 with orb 1.5 gives deviation 1.5 from a square, which is
                // accepted.
                for (int k = 0; k < 12; k++) {
                    // Kinds past the end of aspectVisible are treated as hidden.
                    if (visible != null && (k >= visible.length || !visible[k])) continue;
                    double dev = Math.abs(sep - ASPECT_ANGLES[k]);
                    if (dev <= pairOrb * rows[k] && dev < bestDev) {
                        best = k;
                        bestDev = dev;
                    }
                }
                if (best >= 0) list.add(new int[]{a, b, best});
            }
        }
        // The list is swapped in at the end, so drawAspects sees either the old list or the
        // complete new one.
        aspects = list;
    }

    // ---------------------------------------------------------------------------------------
    // Drawing
    // ---------------------------------------------------------------------------------------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The square side; onDraw recalculates it anyway on every frame.
        size = Math.min(w, h);
    }

    /** Screen angle in radians (counter-clockwise from the right) of an ecliptic longitude. */
    private double screenAngle(double lon) {
        // Example with rotationMode 0 and rotation 0: the ascendant gives 180 degrees (left), and
        // a point 90 degrees past it gives 270 degrees, which py places at the bottom.
        double ref = rotationMode == 1 ? 0 : positions[13];
        return Math.toRadians(180 + lon - ref + rotation);
    }

    /**
     * py subtracts because screen y grows downward while angles are counted counter-clockwise.
     */
    private static float px(float cx, double ang, float r) {
        return (float) (cx + r * Math.cos(ang));
    }

    private static float py(float cy, double ang, float r) {
        return (float) (cy - r * Math.sin(ang));
    }

    /** While dragging, the wheel turns by the angle the touch point moved around the centre. */
    private void updateRotation(float cx, float cy) {
        // Releasing the touch ends the drag, so the next press captures a fresh start angle.
        if (!dragging) {
            dragActive = false;
            return;
        }
        // y is negated to match the counter-clockwise convention of screenAngle and py.
        double ang = Math.toDegrees(Math.atan2(-(touchY - cy), touchX - cx));
        if (!dragActive) {
            dragActive = true;
            dragStartAngle = ang;
            dragBaseRotation = rotation;
        }
        // Example: a drag that starts at 10 degrees and reaches 40 degrees turns the wheel by 30
        // degrees from its rotation at the start.
        rotation = dragBaseRotation + (ang - dragStartAngle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateNames();
        // Recomputed here because onSizeChanged may not have run before the first draw; a zero
        // size draws nothing.
        size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        MainActivity act = host();
        ViewParams vp = viewParams;
        vp.minX = 0;
        vp.minY = 0;
        vp.maxX = size;
        vp.maxY = size;
        // Integer division: a size of 1080 gives a cell of 45, and every ring width and text size
        // follows from it.
        vp.cellX = Math.max(1, size / 24);
        vp.cellY = vp.cellX;
        float cell = vp.cellX;
        float cx = (vp.minX + vp.maxX) / 2f, cy = (vp.minY + vp.maxY) / 2f;
        // Example with size 1080 and no outer ring: r ≈ 523.8, rZod ≈ 450.5, rObj ≈ 392 and rIn ≈
        // 329.
        float r = size / 2f * 0.97f;
        updateRotation(cx, cy);

        Bitmap bmp = act != null ? act.orbBitmap : null;
        if (bmp != null) {
            // The activity's bitmap, if present, is stretched over the whole square instead of the
            // plain background circle.
            canvas.drawBitmap(bmp, null, new Rect(vp.minX, vp.minY, vp.maxX, vp.maxY), bitmapPaint);
        } else {
            fillPaint.setColor(resolveColor(colors[23]));
            canvas.drawCircle(cx, cy, r, fillPaint);
        }

        // Mode 1 shows progressions: stored ones when showProgressed is set, otherwise recomputed
        // for today on every frame. Mode 2 shows transits, computed once and then reused.
        int shownMode = autoMode ? (showProgressed ? 1 : 0) : mode;
        double[] outer = null;
        if (shownMode == 1) {
            outer = showProgressed ? progressedPositions : progressedNow(chartJd());
        } else if (shownMode == 2) {
            if (!transitReady) {
                extraPositions[0] = computeAt(nowJd(), null);
                transitReady = true;
            }
            outer = extraPositions[0];
        }
        float rZod = r * 0.86f;
        // An outer ring takes 2.6 cells from the natal ring; without one, the natal objects sit
        // against the sign ring.
        float rSep = outer != null ? rZod - cell * 2.6f : rZod;
        float rObj = rSep - cell * 1.3f;
        float rIn = rObj - cell * 1.4f;

        drawZodiac(canvas, cx, cy, r, rZod, cell);
        drawHouses(canvas, act, cx, cy, rIn, rSep, cell);
        drawAspects(canvas, cx, cy, rIn);
        // Saved so the title block can switch to LEFT and put the alignment back.
        Paint.Align align = textPaint.getTextAlign();
        if (outer != null) {
            linePaint.setColor(resolveColor(colors[18]));
            linePaint.setStrokeWidth(density);
            canvas.drawCircle(cx, cy, rSep, linePaint);
            drawObjects(canvas, act, outer, cx, cy, rZod - cell * 1.3f, rZod, cell, colors[17]);
        }
        drawObjects(canvas, act, positions, cx, cy, rObj, rSep, cell, colors[16]);

        // Titles at the top left.
        textPaint.setTypeface(null);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(cell * 0.6f);
        textPaint.setColor(resolveColor(colors[16]));
        if (chartTitle != null && chartTitle.length() > 0)
            canvas.drawText(chartTitle, vp.minX + cell * 0.3f, vp.minY + cell * 0.8f, textPaint);
        if (selectedTimeText != null && selectedTimeText.length() > 0)
            canvas.drawText(selectedTimeText, vp.minX + cell * 0.3f, vp.minY + cell * 1.6f, textPaint);
        textPaint.setTextAlign(align);
    }

    /**
     * Draws the sign ring between rZod and r: the borders, 5-degree ticks, sign divisions and
     * glyphs, all placed through screenAngle so the ring follows the ascendant and the rotation.
     */
    private void drawZodiac(Canvas canvas, float cx, float cy, float r, float rZod, float cell) {
        linePaint.setColor(resolveColor(colors[18]));
        linePaint.setStrokeWidth(density * 1.2f);
        canvas.drawCircle(cx, cy, r, linePaint);
        canvas.drawCircle(cx, cy, rZod, linePaint);
        // Degree ticks every 5 degrees, longer every 10, on the inside of the sign ring.
        linePaint.setStrokeWidth(density * 0.7f);
        for (int d = 0; d < 360; d += 5) {
            double a = screenAngle(d);
            float len = d % 10 == 0 ? cell * 0.35f : cell * 0.2f;
            canvas.drawLine(px(cx, a, rZod), py(cy, a, rZod), px(cx, a, rZod + len), py(cy, a, rZod + len), linePaint);
        }
        linePaint.setStrokeWidth(density * 1.2f);
        textPaint.setTypeface(null);
        textPaint.setTextSize(cell * 0.9f);
        float rGlyph = (r + rZod) / 2f;
        for (int s = 0; s < 12; s++) {
            double a = screenAngle(s * 30);
            canvas.drawLine(px(cx, a, rZod), py(cy, a, rZod), px(cx, a, r), py(cy, a, r), linePaint);
            double m = screenAngle(s * 30 + 15);
            // Glyph colour cycles through entries 12-15, so signs three apart share an element
            // colour.
            textPaint.setColor(resolveColor(colors[12 + s % 4]));
            // U+FE0E asks for the text form of the glyph rather than an emoji.
            canvas.drawText(SIGN_GLYPHS[s] + "\uFE0E", px(cx, m, rGlyph), py(cy, m, rGlyph) + cell * 0.32f, textPaint);
        }
    }

    private void drawHouses(Canvas canvas, MainActivity act, float cx, float cy, float rIn, float rOut, float cell) {
        // Houses are filtered by index through houseVisible; without settings, all twelve are
        // drawn.
        boolean[] visible = act != null && act.settings != null ? act.settings.houseVisible : null;
        linePaint.setColor(resolveColor(colors[18]));
        linePaint.setStrokeWidth(density);
        canvas.drawCircle(cx, cy, rIn, linePaint);
        textPaint.setTypeface(null);
        textPaint.setTextSize(cell * 0.5f);
        textPaint.setColor(resolveColor(colors[18]));
        for (int h = 0; h < 12; h++) {
            if (visible != null && (h >= visible.length || !visible[h])) continue;
            double a = screenAngle(cusps[h]);
            // Cusps 0, 3, 6 and 9 are the angles and get thicker lines.
            linePaint.setStrokeWidth(h % 3 == 0 ? density * 2.2f : density);
            canvas.drawLine(px(cx, a, rIn), py(cy, a, rIn), px(cx, a, rOut), py(cy, a, rOut), linePaint);
            // norm handles the wrap: cusp 350 with next cusp 20 gives an arc of 30, so the number
            // sits at 5.
            double mid = screenAngle(cusps[h] + norm(cusps[(h + 1) % 12] - cusps[h]) / 2);
            float rn = rIn + cell * 0.45f;
            canvas.drawText(String.valueOf(h + 1), px(cx, mid, rn), py(cy, mid, rn) + cell * 0.18f, textPaint);
        }
    }

    /**
     * Each aspect is a chord inside the inner circle between the two longitudes, coloured by kind;
     * kinds 0-4 are drawn thicker.
     */
    private void drawAspects(Canvas canvas, float cx, float cy, float rIn) {
        for (int i = 0; i < aspects.size(); i++) {
            int[] asp = (int[]) aspects.get(i);
            double a = screenAngle(positions[asp[0]]);
            double b = screenAngle(positions[asp[1]]);
            linePaint.setColor(resolveColor(colors[asp[2]]));
            linePaint.setStrokeWidth(asp[2] < 5 ? density * 1.4f : density * 0.8f);
            canvas.drawLine(px(cx, a, rIn), py(cy, a, rIn), px(cx, b, rIn), py(cy, b, rIn), linePaint);
        }
    }

    /**
     * Draws the enabled objects of lon on a ring: a tick at the true longitude on the ring edge
     * and the symbol at radius rad, moved sideways so that close symbols do not overlap.
     */
    private void drawObjects(Canvas canvas, MainActivity act, double[] lon, float cx, float cy, float rad,
                             float rEdge, float cell, int color) {
        ArrayList items = new ArrayList();
        for (int i = 0; i < 23; i++)
            if (itemEnabled[i]) items.add(new WeightedItem(this, norm(lon[i]), i));
        int n = items.size();
        if (n == 0) return;
        Collections.sort(items);
        double[] shown = new double[n];
        for (int i = 0; i < n; i++) shown[i] = ((WeightedItem) items.get(i)).weight;
        // Minimum angular spacing: the angle of 1.05 cells at radius rad, capped at 360/n so that
        // n symbols can always fit around the circle.
        double gap = Math.min(360.0 / n, Math.toDegrees(cell * 1.05 / rad));
        for (int pass = 0; pass < 40 && n > 1; pass++) {
            boolean moved = false;
            for (int i = 0; i < n; i++) {
                int j = (i + 1) % n;
                // The last and first items are compared across 0 by adding 360.
                double diff = shown[j] - shown[i] + (j == 0 ? 360 : 0);
                if (diff < gap - 1e-6) {
                    // Each neighbour moves by half the shortfall. Example: 100 and 101 with a gap
                    // of 5 become 98 and 103.
                    double push = (gap - diff) / 2;
                    shown[i] -= push;
                    shown[j] += push;
                    moved = true;
                }
            }
            // Stops after a pass with no moves or after 40 passes, whichever comes first.
            if (!moved) break;
        }
        // Symbols use the activity's typeface, which is reset to null afterwards so that other
        // text keeps the default.
        textPaint.setTypeface(act != null ? act.typeface : null);
        textPaint.setTextSize(cell * 0.95f);
        textPaint.setColor(resolveColor(color));
        linePaint.setColor(resolveColor(color));
        linePaint.setStrokeWidth(density * 1.2f);
        for (int i = 0; i < n; i++) {
            WeightedItem item = (WeightedItem) items.get(i);
            double t = screenAngle(item.weight);
            // The tick marks the true longitude; only the symbol uses the spread-out angle.
            canvas.drawLine(px(cx, t, rEdge), py(cy, t, rEdge), px(cx, t, rEdge - cell * 0.3f),
                    py(cy, t, rEdge - cell * 0.3f), linePaint);
            double s = screenAngle(shown[i]);
            canvas.drawText(objectSymbols[item.rank], px(cx, s, rad), py(cy, s, rad) + cell * 0.33f, textPaint);
        }
        textPaint.setTypeface(null);
    }

    // ---- astronomy ----
    // Low precision formulas: Sun and Moon after the usual truncated series (J. Meeus), planets from
    // mean Keplerian elements (E. M. Standish, JPL, valid 1800-2050) precessed to the equinox of
    // date, mean node, mean lunar apogee, sidereal time, ascendant and midheaven.

    static double norm(double a) {
        // Java's % keeps the sign, so -30 stays -30 and is then shifted to 330.
        a %= 360.0;
        return a < 0 ? a + 360.0 : a;
    }

    /** x - y brought into -180..180. */
    static double signedDiff(double x, double y) {
        // Example: x = 10, y = 350 gives 20, and x = 350, y = 10 gives -20.
        double d = norm(x - y);
        return d > 180 ? d - 360 : d;
    }

    private static double centuries(double jd) {
        // Julian centuries from the J2000.0 epoch, the time variable of every formula below.
        return (jd - 2451545.0) / 36525.0;
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    /** Apparent geocentric longitude of the Sun. */
    static double sunLongitude(double jd) {
        double t = centuries(jd);
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = 357.52911 + 35999.05029 * t - 0.0001537 * t * t;
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m)
                + (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m);
        // The last two terms turn the true longitude into the apparent one.
        return norm(l0 + c - 0.00569 - 0.00478 * sin(125.04 - 1934.136 * t));
    }

    // Largest periodic terms of the Moon's longitude: multiples of D, M, M', F and the amplitude
    // in 1e-6 degrees.
    private static final int[][] MOON_TERMS = {
            {0, 0, 1, 0, 6288774}, {2, 0, -1, 0, 1274027}, {2, 0, 0, 0, 658314}, {0, 0, 2, 0, 213618},
            {0, 1, 0, 0, -185116}, {0, 0, 0, 2, -114332}, {2, 0, -2, 0, 58793}, {2, -1, -1, 0, 57066},
            {2, 0, 1, 0, 53322}, {2, -1, 0, 0, 45758}, {0, 1, -1, 0, -40923}, {1, 0, 0, 0, -34720},
            {0, 1, 1, 0, -30383}, {2, 0, 0, -2, 15327}, {0, 0, 1, 2, -12528}, {0, 0, 1, -2, 10980},
            {4, 0, -1, 0, 10675}, {0, 0, 3, 0, 10034}, {4, 0, -2, 0, 8548}, {2, 1, -1, 0, -7888},
            {2, 1, 0, 0, -6766}, {1, 0, -1, 0, -5163}, {1, 1, 0, 0, 4987}, {2, -1, 1, 0, 4036},
            {2, 0, 2, 0, 3994}, {4, 0, 0, 0, 3861}, {2, 0, -3, 0, 3665}, {0, 1, -2, 0, -2689},
            {2, 0, -1, 2, -2602}, {2, -1, -2, 0, 2390}, {1, 0, 1, 0, -2348}, {2, -2, 0, 0, 2236},
            {0, 1, 2, 0, -2120}, {0, 2, 0, 0, -2069}};

    /** Geocentric longitude of the Moon (mean equinox of date), good to a few arc minutes. */
    static double moonLongitude(double jd) {
        double t = centuries(jd);
        double lp = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t;
        double d = 297.8501921 + 445267.1114034 * t - 0.0018819 * t * t;
        double m = 357.5291092 + 35999.0502909 * t - 0.0001536 * t * t;
        double mp = 134.9633964 + 477198.8675055 * t + 0.0087414 * t * t;
        double f = 93.2720950 + 483202.0175233 * t - 0.0036539 * t * t;
        double e = 1 - 0.002516 * t - 0.0000074 * t * t;
        // Additive corrections in the same 1e-6 degree units as the table amplitudes.
        double sum = 3958 * sin(119.75 + 131.849 * t) + 1962 * sin(lp - f) + 318 * sin(53.09 + 479264.290 * t);
        for (int[] k : MOON_TERMS) {
            double amp = k[4];
            if (k[1] != 0) amp *= Math.abs(k[1]) == 2 ? e * e : e;
            sum += amp * sin(k[0] * d + k[1] * m + k[2] * mp + k[3] * f);
        }
        // The sum is converted from 1e-6 degrees to degrees.
        return norm(lp + sum / 1e6);
    }

    // Mean elements at J2000 and their rates per Julian century, ecliptic and equinox J2000:
    // a (AU), e, I, L, longitude of perihelion, longitude of node (degrees).
    private static final double[][] ELEMENTS = {
            {0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
                    0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
            {0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
                    0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
            {1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
                    0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0},
            {1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
                    0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
            {5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
                    -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
            {9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
                    -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
            {19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
                    -0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589},
            {30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
                    0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664},
            {39.48211675, 0.24882730, 17.14001206, 238.92903833, 224.06891629, 110.30393684,
                    -0.00031596, 0.00005170, 0.00004818, 145.20780515, -0.04062942, -0.01183482}};

    /** Heliocentric ecliptic J2000 coordinates (AU) of body k of ELEMENTS, t in centuries. */
    private static double[] helio(int k, double t) {
        double[] el = ELEMENTS[k];
        double a = el[0] + el[6] * t, e = el[1] + el[7] * t, inc = el[2] + el[8] * t;
        double l = el[3] + el[9] * t, peri = el[4] + el[10] * t, node = el[5] + el[11] * t;
        double m = Math.toRadians(norm(l - peri));
        double ea = m + e * Math.sin(m);
        for (int i = 0; i < 8; i++) ea -= (ea - e * Math.sin(ea) - m) / (1 - e * Math.cos(ea));
        double x = a * (Math.cos(ea) - e), y = a * Math.sqrt(1 - e * e) * Math.sin(ea);
        double w = peri - node;
        double cw = cos(w), sw = sin(w), cn = cos(node), sn = sin(node), ci = cos(inc), si = sin(inc);
        return new double[]{
                (cw * cn - sw * sn * ci) * x + (-sw * cn - cw * sn * ci) * y,
                (cw * sn + sw * cn * ci) * x + (-sw * sn + cw * cn * ci) * y,
                (sw * si) * x + (cw * si) * y};
    }

    /** Geocentric longitude (equinox of date) of body k of ELEMENTS (not 2, the Earth). */
    static double planetLongitude(int k, double jd) {
        double t = centuries(jd);
        double[] p = helio(k, t), earth = helio(2, t);
        // Only the x and y differences are needed for longitude; the z difference does not affect
        // it.
        double lon = Math.toDegrees(Math.atan2(p[1] - earth[1], p[0] - earth[0]));
        // Adds 1.3969713 degrees per century of precession; for example t = 0.25 adds about 0.35
        // degrees.
        return norm(lon + 1.3969713 * t);
    }

    /** Mean ascending node of the Moon. */
    static double meanNode(double jd) {
        double t = centuries(jd);
        // The rate is negative, about -19.3 degrees per year, so the node always moves backward.
        return norm(125.0445479 - 1934.1362891 * t + 0.0020754 * t * t);
    }

    /** Mean lunar apogee (Black Moon Lilith): mean perigee plus 180. */
    static double meanLilith(double jd) {
        double t = centuries(jd);
        return norm(83.3532465 + 4069.0137287 * t - 0.0103200 * t * t + 180.0);
    }

    static double obliquity(double jd) {
        // Linear in centuries from J2000; used for the angles, the Vertex and the East Point.
        return 23.439291 - 0.0130042 * centuries(jd);
    }

    /** Greenwich mean sidereal time in degrees. */
    static double siderealDeg(double jd) {
        double t = centuries(jd);
        // Result in degrees; basePoints and formulaPoints add the east longitude to get the RAMC.
        return norm(280.46061837 + 360.98564736629 * (jd - 2451545.0) + 0.000387933 * t * t - t * t * t / 38710000.0);
    }

    /** Ecliptic point rising in the east for right ascension of the MC ramc at latitude lat. */
    static double ascendant(double ramc, double eps, double lat) {
        // The latitude is clamped because tan grows without bound at the poles.
        double la = Math.max(-89.9, Math.min(89.9, lat));
        return norm(Math.toDegrees(Math.atan2(cos(ramc), -(sin(ramc) * cos(eps) + Math.tan(Math.toRadians(la)) * sin(eps)))));
    }

    static double midheaven(double ramc, double eps) {
        // atan2 keeps the MC on the same side of the Aries–Libra line as the RAMC.
        return norm(Math.toDegrees(Math.atan2(sin(ramc), cos(ramc) * cos(eps))));
    }

    /** Longitude of the Moon at the last new or full moon before jd. */
    static double syzygy(double jd) {
        double t = jd;
        for (int i = 0; i < 10; i++) {
            // The elongation is reduced modulo 180, so a new moon and a full moon are both found.
            double el = norm(moonLongitude(t) - sunLongitude(t)) % 180.0;
            // The first step always goes backward (0..180); later steps may be negative and move
            // forward if they overshot.
            if (i > 0 && el > 90) el -= 180;
            // Example: an elongation of 30 moves t back by 30 / 12.1907 ≈ 2.46 days.
            t -= el / 12.1907;
        }
        return moonLongitude(t);
    }

    /** Fills the computed points 0-10, 12, 13 and 14 of p. */
    static void basePoints(double jd, double lat, double lon, double[] p) {
        p[0] = sunLongitude(jd);
        p[1] = moonLongitude(jd);
        // Objects 2-3 use rows 0-1 and objects 4-9 use rows 3-8, so the Earth row is never used as
        // a planet.
        for (int i = 2; i <= 9; i++) p[i] = planetLongitude(i < 4 ? i - 2 : i - 1, jd);
        p[10] = meanNode(jd);
        p[12] = meanLilith(jd);
        // RAMC is Greenwich sidereal time plus the east longitude.
        double ramc = norm(siderealDeg(jd) + lon), eps = obliquity(jd);
        p[13] = ascendant(ramc, eps, lat);
        p[14] = midheaven(ramc, eps);
    }

    /** Fills the points 11, 15-22 of p from its other points and the moment and place. */
    static void formulaPoints(double jd, double lat, double lon, double[] p) {
        p[11] = norm(p[10] + 180);
        p[15] = norm(p[13] + 180);
        p[16] = norm(p[14] + 180);
        // By day (Sun above the horizon, houses 7-12) Fortune = ASC + Moon - Sun, at night reversed;
        // Spirit is the reverse of Fortune.
        boolean dayChart = norm(p[0] - p[13]) >= 180;
        double fortune = norm(p[13] + p[1] - p[0]), spirit = norm(p[13] + p[0] - p[1]);
        p[17] = dayChart ? fortune : spirit;
        p[21] = dayChart ? spirit : fortune;
        double ramc = norm(siderealDeg(jd) + lon), eps = obliquity(jd);
        // Vertex: the western point where the prime vertical meets the ecliptic (the ascendant of the
        // opposite meridian at the co-latitude). East Point: the ascendant at the equator.
        double la = Math.toRadians(Math.abs(lat) < 0.01 ? (lat < 0 ? -0.01 : 0.01) : lat);
        double vx = norm(Math.toDegrees(Math.atan2(-cos(ramc), sin(ramc) * cos(eps) - sin(eps) / Math.tan(la))));
        // In the tropics the formula can give the eastern intersection; keep the western one.
        double ra = Math.toDegrees(Math.atan2(sin(vx) * cos(eps), cos(vx)));
        // The Vertex's right ascension is compared with the RAMC to choose the western
        // intersection.
        p[18] = sin(ramc - ra) < 0 ? norm(vx + 180) : vx;
        p[19] = ascendant(ramc, eps, 0);
        p[20] = norm(p[18] + 180);
        // The syzygy search runs ten Moon and Sun evaluations, so it makes up much of the cost of
        // each computeAt.
        p[22] = syzygy(jd);
    }

    /** Porphyry houses: each quadrant between the angles is split into three equal parts. */
    static void porphyry(double asc, double mc, double[] c) {
        double ic = norm(mc + 180), dsc = norm(asc + 180);
        double[] angles = {asc, ic, dsc, mc};
        for (int q = 0; q < 4; q++) {
            // norm takes the arc forward from each angle to the next (ASC, IC, DSC, MC). Example:
            // ASC 100 and MC 20 give IC 200 and cusps 100, 133.3 and 166.7 in the first quadrant.
            double from = angles[q], arc = norm(angles[(q + 1) % 4] - from);
            c[q * 3] = from;
            c[q * 3 + 1] = norm(from + arc / 3);
            c[q * 3 + 2] = norm(from + arc * 2 / 3);
        }
    }
    // ---- end astronomy ----
}
