/*
 * Integer codes for messages to GameEngine's handler, and every value is distinct. There, codes 1
 * and 2 are accepted but ignored, 7 to 9 reach the default branch, and the rest trigger actions.
 */
package com.jalmebex.bubbleball;


public final class Messages {
    public static final int MSG_INVALIDATE = 1;
    public static final int MSG_REACHED_WALL = 2;
    public static final int MSG_REACHED_GOAL = 3;
    public static final int MSG_REACHED_ITEM02 = 7;
    public static final int MSG_REACHED_ITEM03 = 8;
    public static final int MSG_REACHED_ITEM04 = 9;
    public static final int MSG_MAP_PREVIOUS = 5;
    public static final int MSG_MAP_NEXT = 6;
    public static final int MSG_RESTART = 4;
    public static final int MSG_DATABASE_INITIALIZE = 10;
}
