package com.jalmebex.bubbleball;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's mazes in order; the engine indexes this list by map number and wraps at its size.
 */
public class MapDesigns {
    public static final List<MapDesign> designList = new ArrayList<MapDesign>();

    static {
        // Index i holds "Maze i+1". Labels and tests rely on this naming.
        for (int i = 1; i <= 40; i++)
            designList.add(new MapDesign("Maze " + i));
    }
}
