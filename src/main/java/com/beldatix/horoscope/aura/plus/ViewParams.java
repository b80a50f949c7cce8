/*
 * Holds a Draw2D reference and six public int fields with no logic; each int stays 0 until a
 * caller assigns it.
 */
package com.beldatix.horoscope.aura.plus;

class ViewParams {
    final Draw2D draw;
    public int cellY;
    public int cellX;
    public int maxY;
    public int maxX;
    public int minY;
    public int minX;

    ViewParams(Draw2D draw) {
        this.draw = draw;
    }
}
