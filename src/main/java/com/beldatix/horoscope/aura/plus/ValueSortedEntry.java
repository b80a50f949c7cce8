/*
 * Holds a double value with two labels, a number and three codes, and compares entries by value
 * alone. Sorting a list of entries therefore orders them ascending, for example 1.5 before 2.5,
 * whatever their labels.
 */
package com.beldatix.horoscope.aura.plus;

public class ValueSortedEntry implements Comparable {
    final MainActivity activity;
    private double value;
    int code1, code2, code3;
    String label1, label2;
    private int number;

    public ValueSortedEntry(MainActivity activityV, double v, String l1, String l2, int d,
                            int c1, int c2, int c3) {
        activity=activityV;
        label1=l1; label2=l2;
        number=d;
        code1=c1; code2=c2; code3=c3;
        value = v;
    }

    /**
     * Orders by value ascending. It returns 0 when e is null or the values are equal.
     */
    public int compareByValue(ValueSortedEntry e) {
        int i=0;
        if (e == null) return i;
        if (value>e.value) i=1;
        else if (value<e.value) i=-1;
        return i;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a ValueSortedEntry throws ClassCastException here. A null
        // argument reaches compareByValue and yields 0.
        return compareByValue((ValueSortedEntry) o);
    }
}
