/*
 * Holds one location result: coordinates and whatever address parts the geocoder supplied. Text
 * fields other than adcode stay null when no address was found, and the coordinates are 0.0 until
 * set.
 */
package com.symetor.fintech.commons.map.baidu;

/**
 * A location fix with its address.
 */
public class LocationInfoBean {
    /**
     * PositioningUtils sets both coordinates straight from the fix, so they are present even when
     * geocoding fails.
     */
    private double longitude;
    private double latitude;
    private String address;
    private String aoiName;
    private String province;
    /**
     * PositioningUtils fills this with the locality, or with the sub-admin area when the locality
     * is null.
     */
    private String city;
    private String district;
    /** Administrative division code of the district, "" when the geocoder gives none. */
    private String adcode = "";

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
