package com.beldatix.horoscope.aura.plus;

public class DoubleSortedItem implements Comparable {
    final MainActivity activity;
    double value;
    int first, second, third, fourth;

    public DoubleSortedItem(MainActivity activityV, double t, int c1, int c2, int c3, int c4) {
        activity=activityV;
        value = t;
        first = c1; second = c2; third = c3; fourth = c4;
    }

    /**
     * Orders by value ascending and gives 0 for equal value or a null e; e.g. 1.5 against 2.5 gives -1.
     */
    public int compareByValue(DoubleSortedItem e) {
        int i=0;
        if (e == null) return i;
        if (value<e.value) i=-1;
        else if (value>e.value) i=1;
        return i;
    }

    @Override
    public int compareTo(Object o) {
        return compareByValue((DoubleSortedItem) o);
    }
}
