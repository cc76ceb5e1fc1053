/*
 * Wraps a map design and exposes its name; init has an empty body.
 */
package com.jalmebex.bubbleball;

public class Map {
    private MapDesign mDesign;

    public Map(MapDesign design) {
        mDesign = design;
        init();
    }

    public void init() {

    }

    public String getName() {
        return mDesign.getName();
    }
}
