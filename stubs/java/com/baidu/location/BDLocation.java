// Stand-in for the Baidu location SDK's BDLocation. There is no device here: the position comes from
// system properties location.latitude/longitude/province/city/district/addr (defaults: 合肥市).
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final String time;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String addr;

    /** A network fix read from the settings; the address parts only when the option asks for them. */
    BDLocation(boolean withAddress) {
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        latitude = Double.parseDouble(System.getProperty("location.latitude", "31.8206"));
        longitude = Double.parseDouble(System.getProperty("location.longitude", "117.2272"));
        province = withAddress ? System.getProperty("location.province", "安徽省") : null;
        city = withAddress ? System.getProperty("location.city", "合肥市") : null;
        district = withAddress ? System.getProperty("location.district", "庐阳区") : null;
        addr = withAddress ? System.getProperty("location.addr", province + city + district) : null;
    }

    public String getTime() { return time; }

    public int getLocType() { return TypeNetWorkLocation; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    /** Accuracy in metres, as a city-level network fix. */
    public float getRadius() { return 100f; }

    /** Speed and satellites belong to GPS fixes, which this stand-in never gives. */
    public float getSpeed() { return 0f; }

    public int getSatelliteNumber() { return 0; }

    public String getAddrStr() { return addr; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }
}
