/*
 * Handles the checkbox for one table section. When the box is checked, it shows the section panel
 * and refreshes the chart data according to mode, builds the table for section into DynamTablShow,
 * then swaps the two DontShow layouts. Mode 2 takes a progressive path: it temporarily forces
 * showProgressed and progressiveTable, recalculates and builds. When the box is unchecked, it
 * hides the panels and recalculates. Settings are saved after either path.
 */
package com.beldatix.horoscope.aura.plus;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

class TableSectionToggleClickListener implements View.OnClickListener {
    private final int mode;
    private final int section;
    final MainActivity activity;

    TableSectionToggleClickListener(final MainActivity activity_, final int i, final int j) {
        activity = activity_;
        mode = i;
        section = j;
    }

    @Override
    public void onClick(final View v) {
        final LinearLayout ll = (LinearLayout) activity.findViewById(R.id.DynamTablShow);
        final LinearLayout llq = (LinearLayout) activity.findViewById(R.id.DynamTablesDontShow2);
        final LinearLayout llq2 = (LinearLayout) activity.findViewById(R.id.DynamTablesDontShow1);
        // v must be a CheckBox; the cast fails for any other view.
        if (((CheckBox) v).isChecked()) {
            final LinearLayout lll = (LinearLayout) activity.findViewById(R.id.DynamTablShowRazdel);
            lll.setVisibility(View.VISIBLE);
            // With any extra chart enabled, mode 0 prepares the tables and computes the extra
            // charts both before and after the build. Any mode other than 0 and 2 with an extra
            // chart skips prepareTables. With no extra chart, every non-2 mode prepares the
            // tables.
            if (mode != 2) {
                // Если обычная таблица - то блок рассчетов...
                // Включаем ...
                activity.draw2d.calculatePositions();
                activity.draw2d.calculateAspects();
                // Если есть дополнительные ТА Б В - то считаем их для текущего момента ...
                if (mode == 0 && (activity.extraChartA
                        || activity.extraChartB || activity.extraChartC)) {
                    activity.prepareTables();
                    activity.draw2d.calculateExtraCharts();
                    activity.draw2d.updateCharts();
                } else if (!activity.extraChartA && !activity.extraChartB
                        && !activity.extraChartC) {
                    activity.prepareTables();
                }
                activity.restoreTableState();
                activity.clearTables();
                // buildingTable is true only for the duration of the buildTable call.
                activity.buildingTable = true;
                activity.buildTable(section, R.id.DynamTablShow,
                        true);
                activity.buildingTable = false;
                // Включаем ...
                if (mode == 0 && (activity.extraChartA
                        || activity.extraChartB || activity.extraChartC)) {
                    // Если есть дополнительные ТА Б В - то считаем их для текущего момента ...
                    activity.draw2d.calculateExtraCharts();
                    activity.draw2d.updateCharts();
                }
                // Все формулы ...
                activity.draw2d.getTempPlus();
                // Обратно помещаем данные ...
                activity.draw2d.getTempDataB();
            } else {
                // Если прогрессивная таблица - то блок рассчетов...
                activity.draw2d.progressiveTable = true;
                // Включаем ...
                activity.draw2d.updateCharts();
                // Сохраняем ...
                final boolean spec_tempbool = activity.draw2d.showProgressed;
                // The previous showProgressed value is kept in spec_tempbool and restored after
                // the build. progressiveTable is likewise reset to false.
                activity.draw2d.showProgressed = true;
                // Рисуем ... порядок важен!
                activity.recalculate(true);
                activity.clearTables();
                activity.buildingTable = true;
                activity.buildTable(section, R.id.DynamTablShow,
                        true);
                activity.buildingTable = false;
                // Декларируем, что мы в другом месте ...
                activity.draw2d.showProgressed = spec_tempbool;
                activity.draw2d.progressiveTable = false;
            }
            ll.setVisibility(View.VISIBLE);
            // setActiveCheckbox runs before the box is re-checked.
            activity.setActiveCheckbox(v.getId());
            ((CheckBox) v).setChecked(true);
            llq.setVisibility(View.GONE);
            llq2.setVisibility(View.VISIBLE);
        } else {
            final LinearLayout lll = (LinearLayout) activity.findViewById(R.id.DynamTablShowRazdel);
            lll.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            llq2.setVisibility(View.GONE);
            llq.setVisibility(View.VISIBLE);
            // Unchecking recalculates so the view reflects the chart again without the table.
            activity.recalculate(true);
        }
        // Сохраняем текущие значения ...
        activity.saveSettings();
    }
}
