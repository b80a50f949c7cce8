package com.beldatix.horoscope.aura.plus;

public class DoubleSortedItem implements Comparable {
    final MainActivity activity;
    double st;
    int stBig1, stSmall1, stBig2, stSmall2;

    public DoubleSortedItem(MainActivity activityV, double t, int c1, int c2, int c3, int c4) {
        activity=activityV;
        st = t;
        stBig1 = c1; stSmall1 = c2; stBig2 = c3; stSmall2 = c4;
    }

    /**
     * Orders by st ascending and gives 0 for equal st or a null e; e.g. 1.5 against 2.5 gives -1.
     */
    public int compareByValue(DoubleSortedItem e) {
        int i=0;
        if ((e == null) || (this == null)) return i;
        if (st<e.st) i=-1;
        else if (st>e.st) i=1;
        return i;
    }

    @Override
    public int compareTo(Object o) {
        return compareByValue((DoubleSortedItem) o);
    }
}
