/*
 * Holds a map design's name, which is set in the constructor.
 */
package com.jalmebex.bubbleball;

public class MapDesign {
    private String mName;


    public MapDesign(String name) {
        mName = name;
    }


    public String getName() {
        return mName;
    }
}
