package com.dormetec.app;

/**
 * App-wide state shared between screens (no URLs live here).
 */
public class Constants_api {

    /** Last known position; 0.0 until a location arrives. */
    public static double latitude;
    public static double longitude;

    /** Which entry led to registration, sent as registeredsource. */
    public static String currentRegistPos = "";

    public static boolean isClickMicroCircle;

    public static boolean isInHouse;

    /** 1: a favourites screen shows its own header bar, 0: it sits in a host without one. */
    public static int currentShowFavorite;

    public static boolean isShowingJianpan;

}
