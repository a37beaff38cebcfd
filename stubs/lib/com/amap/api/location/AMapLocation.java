// Stand-in for the AMap location SDK (com.amap.api.location): the device position comes from JVM settings; only the members this app calls.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String adCode = "";
    private String district = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A fix at the position of the JVM settings amap.lat / amap.lng (default: a point in Tangshan, the seed city). */
    static AMapLocation fromSettings(boolean withAddress) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.lat", "39.6309")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.lng", "118.1802")));
        location.setTime(System.currentTimeMillis());
        if (withAddress) {
            location.province = System.getProperty("amap.province", "河北省");
            location.city = System.getProperty("amap.city", "唐山市");
            location.cityCode = System.getProperty("amap.citycode", "0315");
            location.adCode = System.getProperty("amap.adcode", "130203");
            location.district = System.getProperty("amap.district", "路北区");
            location.address = System.getProperty("amap.address", "河北省唐山市路北区新华西道");
        }
        return location;
    }

    /** 0 is a successful fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
