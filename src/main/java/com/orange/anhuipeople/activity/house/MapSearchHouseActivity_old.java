package com.orange.anhuipeople.activity.house;

/**
 * The old lists' map search; it is the same stand-in as MapSearchHouseActivity.
 */
public class MapSearchHouseActivity_old extends MapSearchHouseActivity {
}
