/*
 * Carries the province and city names taken from a geocoded address.
 */
package com.zalnovex.yhglobal.utils.location;

/**
 * 定位结果：省、市
 */
public class LocationBean {
    public String province;
    public String locationCity;
}
