/*
 * Rebuilds the direction rows in the DirectSpisok layout. It first calls getTempData. When
 * applyShift is set, it appends the formatted shiftMinutes offset to chartTitle, moves the draw2d
 * moment by that many minutes in GMT and calls recalculate(true). It then clears and restyles the
 * layout and adds one row per directionItems entry. Each row shows the two objects, a date found
 * by adding an hour offset chosen by directionMode to the draw2d moment, and a year count. For
 * modes above 1 it finally reposts directionsUpdater.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class ScheduleRebuildTask implements Runnable {
    final MainActivity activity;

    ScheduleRebuildTask(final MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.draw2d.getTempData();
        // Пересчёт даты - по прогрессиям ...
        if (activity.applyShift) {
            // Корректировки для даты ...
            activity.draw2d.chartTitle += " (" + activity.draw2d.formatOffset(activity.shiftMinutes) + "\u043c\u0438\u043d)";
            // Коррекция для прогрессий - переделка ...
            // Все дату и время - цепляем в переделку и пересчитываем их ... в коррекции пишем
            // само смещение ...
            final java.util.Calendar dCal_temp = java.util.Calendar.getInstance
                    (java.util.TimeZone.getTimeZone("GMT"));
            // Устанавливаем стартовый момент ...
            dCal_temp.set(activity.draw2d.year, activity.draw2d.month - 1, activity.draw2d.day, activity.draw2d.hour,
                    activity.draw2d.minute, activity.draw2d.second);
            // К этому моменту - добавляем в минутах дельту ...
            dCal_temp.add(java.util.Calendar.MINUTE, activity.shiftMinutes);
            // Считываем новый момент ...
            activity.draw2d.year = dCal_temp.get(java.util.Calendar.YEAR);
            // Calendar months run 0 to 11 while draw2d keeps 1 to 12, hence the -1 on set and the
            // +1 here. Example: 31 Dec 23:00 shifted by 90 minutes reads back as 1 Jan of the next
            // year at 00:30.
            activity.draw2d.month = dCal_temp.get(java.util.Calendar.MONTH) + 1;
            activity.draw2d.day = dCal_temp.get(java.util.Calendar.DAY_OF_MONTH);
            activity.draw2d.hour = dCal_temp.get(java.util.Calendar.HOUR_OF_DAY);
            activity.draw2d.minute = dCal_temp.get(java.util.Calendar.MINUTE);
            activity.draw2d.second = dCal_temp.get(java.util.Calendar.SECOND);
            // Перестраиваем данные с новым моментом ...
            activity.recalculate(true);
        }
        activity.clearDirections();
        final LinearLayout inputLayout = activity.findLayout(R.id.DirectSpisok);
        inputLayout.setBackgroundDrawable(activity.createBackground
                ());
        // The padding is 12 times the density times the chosen scale factor, truncated. Density
        // 2.0 and factor 1.5 give 36 pixels on the left, right and bottom, and none on top.
        final int temp_pad = (int) (12d * activity.draw2d.density
                * activity.scaleFactors[activity.scaleIndex]);
        inputLayout.setPadding(temp_pad, 0, temp_pad, temp_pad);
        final ViewGroup.LayoutParams p1;
        // One WRAP_CONTENT params object is built once and shared by every addText call in the
        // loop.
        p1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int itemIndex = 0; itemIndex < activity.directionItems.size(); itemIndex++) {
            double ppp;
            final DoubleSortedItem pp = (DoubleSortedItem) activity.
                    directionItems.get(itemIndex);
            // Each item restarts from the draw2d moment, which already includes any shift above,
            // so item offsets never accumulate.
            final java.util.Calendar tt = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
            tt.set(activity.draw2d.year, activity.draw2d.month - 1, activity.draw2d.day,
                    activity.draw2d.hour, activity.draw2d.minute, activity.draw2d.second);
            if (activity.directionMode == 0) {
                // Mode 0: the hours equal value times timeScales[timeScaleIndex] times 24,
                // truncated before Calendar.add. For example, value 2.5 with a scale of 1 adds 60
                // hours.
                ppp = pp.value * (activity.draw2d.timeScales[activity.draw2d.timeScaleIndex] * 24d);
                tt.add(java.util.Calendar.HOUR, (int) ppp);
            } else if (activity.directionMode == 1) {
                // Mode 1 multiplies the value by 0.985555555555 first; value 2.5 with scale 1
                // gives 59.13 hours, added as 59.
                ppp = (pp.value * 0.985555555555) * (activity.draw2d.timeScales[activity.draw2d.timeScaleIndex] * 24d);
                tt.add(java.util.Calendar.HOUR, (int) ppp);
                // ------------- прогрессия к развороту ... обрабатываем ситуацию ------
            } else if (activity.directionMode == 2 || activity.directionMode == 3) {
                // Блок прогрессии ...
                final double[] progressa;
                final double[] progressa_s;
                int progressa_step;
                if (activity.directionMode == 2) {
                    progressa_step = 10;
                } else {
                    progressa_step = 1;
                }
                // 120 / step is integer division: step 10 gives 12 / 0.8 = 15 slots and step 1
                // gives 150. The loop bound uses the same expression, so every slot gets filled.
                progressa = new double[(int) (120 / progressa_step / 0.8d)];
                progressa_s = new double[(int) (120 / progressa_step / 0.8d)];
                {
                    // toggleProgressionData and progressionMode are switched on around the
                    // sampling loop and switched back after it. calculateProgression then runs
                    // once more before the row is built.
                    activity.toggleProgressionData();
                    double old_prog = 0d;
                    activity.draw2d.progressionMode = true;
                    activity.draw2d.progressionDays = 0d;
                    // Через день прогрессии - разворачиваемся ...
                    for (int stepIndex = 0; stepIndex < 120 / progressa_step / 0.8d; stepIndex++) {
                        // Sample days are 0, 10, …, 140 in mode 2 and 0 to 149 in mode 3.
                        activity.draw2d.progressionDays = stepIndex * progressa_step;
                        activity.draw2d.calculateProgression();
                        // Пока что - только прогрессию Солнца ...
                        progressa[stepIndex] = activity.draw2d.progressedPositions[0];
                        // ... и считаем для всех прогрессий скорость ...
                        if (stepIndex == 0) {
                            // Day 0 has no earlier sample, so its rate comes from speeds[0]. Later
                            // rates are the angleDistance from the day-0 position divided by the
                            // days elapsed, which gives an average since day 0.
                            old_prog = activity.draw2d.progressedPositions[0];
                            progressa_s[stepIndex] = activity.draw2d.speeds[0];
                        } else {
                            final double ll = activity.draw2d.progressedPositions[0];
                            progressa_s[stepIndex] = activity
                                    .angleDistance(ll, old_prog)
                                    / (stepIndex * progressa_step);
                        }
                    }
                    activity.draw2d.progressionMode = false;
                    activity.toggleProgressionData();
                    activity.draw2d.calculateProgression();
                    // Нужный нам день ...
                    final int time_dg_i = (int) (pp.value / progressa_step);
                    // time_dg_i is the sample at value / step, and its rate rescales the value
                    // again to pick time_dg_1. Both indices are truncated and must stay inside the
                    // array (0–14 in mode 2). Example: value 30 with step 10 gives index 3; a rate
                    // of 1.5 there gives 30 / 10 / 1.5 = 2.
                    final int time_dg_1 = (int) (pp.value / progressa_step
                            / progressa_s[time_dg_i]);
                    // The hours equal the value divided by the rate at time_dg_1, times the time
                    // scale and 24.
                    ppp = pp.value / progressa_s[time_dg_1]
                            * (activity.draw2d.timeScales
                            [activity.draw2d.timeScaleIndex] * 24d);
                    tt.add(java.util.Calendar.HOUR, (int) ppp);
                }
                // ------------- прогрессия к развороту ... обрабатываем ситуацию ------
            }
            final LinearLayout rr = activity.addRow
                    (inputLayout);
            final String str = tt.get(java.util.Calendar.DAY_OF_MONTH) + " "
                    + activity.monthNames[tt.get(java.util.Calendar.MONTH)]
                    + " " + tt.get(java.util.Calendar.YEAR);
            // When neither first nor second is 1, the sizes are multiplied by 0.8 and truncated:
            // 14 becomes 11, 23 becomes 18, and 18 becomes 14.
            int textSize1 = 14;
            int textSize2 = 23;
            int textSize3 = 18;
            if (pp.second == 1 || pp.first == 1) {} else {
                textSize1 *= 0.8d;
                textSize2 *= 0.8d;
                textSize3 *= 0.8d;
            }
            // second chooses how object fourth appears: 1 by name, 2 by symbol, and any other
            // value adds nothing. first does the same for object third, but that name always uses
            // size 18.
            if (pp.second == 1) {
                activity.addText(rr, p1, textSize3, false, activity.draw2d.objectNames[pp.fourth]);
            } else if (pp.second == 2) {
                activity.addText(rr, p1, textSize2, true, activity.draw2d.objectSymbols[pp.fourth]);
            }
            activity.addText(rr, p1, 14d, true, " "
                    + activity.draw2d.linkSymbols[0] + " ");
            if (pp.first == 1) {
                activity.addText(rr, p1, 18d, false, activity.draw2d.objectNames[pp.third]);
            } else if (pp.first == 2) {
                activity.addText(rr, p1, textSize2, true, activity.draw2d.objectSymbols[pp.third]);
            }
            // Counts whole years from the chart year, minus one when the target month is not later
            // than the chart month; days are ignored. With chart May 2000, a target in May 2030
            // gives 29 and June 2030 gives 30.
            int yy_a;
            yy_a = tt.get(java.util.Calendar.YEAR) - activity.draw2d.year;
            if (tt.get(java.util.Calendar.MONTH) + 1 <= activity.draw2d.month) {
                yy_a -= 1;
            }
            activity.addText(rr, p1, textSize3, false, " - " + str);
            activity.addText(rr, p1, textSize1, false, " [ "
                    + yy_a + " ] ");
            // Rows where neither side is 1 only get a gap of 20. Otherwise the first match wins.
            // Both sides 1 gives a marker and colors[19]. A named side equal to keyObjects[0]
            // gives a marker and colors[22]. keyObjects[3] gives colors[45] with no marker.
            // Anything else gives colors[20].
            if (pp.second == 1 || pp.first == 1) {
                if (pp.second == 1 && pp.first == 1) {
                    activity.addMarker(rr);
                    activity.setRowColor(rr, activity.draw2d.resolveColor(activity.draw2d.colors[19]));
                } else if (pp.first == 1 && pp.third == activity.keyObjects[0]
                        || pp.second == 1 && pp.fourth == activity.keyObjects[0]) {
                    activity.addMarker(rr);
                    activity.setRowColor(rr, activity.draw2d.resolveColor(activity.draw2d.colors[22]));
                } else if (pp.first == 1 && pp.third == activity.keyObjects[3]
                        || pp.second == 1 && pp.fourth == activity.keyObjects[3]) {
                    activity.setRowColor(rr, activity.draw2d.resolveColor(activity.draw2d.colors[45]));
                } else {
                    activity.setRowColor(rr, activity.draw2d.resolveColor(activity.draw2d.colors[20]));
                }
            } else {
                activity.addGap(rr, 20);
            }
        }
        if (activity.directionMode > 1) {
            // Removing the callback first keeps at most one pending directionsUpdater post, which
            // runs 50 ms later.
            activity.directionsHandler.removeCallbacks(activity.directionsUpdater);
            activity.directionsHandler.postDelayed(activity.directionsUpdater, 50L);
        }
    }
}
