/*
 * Provides a process-wide location lookup. startLocation runs locate on a new background thread,
 * which reads the last known network or GPS fix and reverse-geocodes it to a province and city,
 * then posts the outcome to the main thread. There the result is cached in mLocation and the
 * listener hears of success or failure, so both the cache and the callback are touched only on the
 * main thread.
 */
package com.zalnovex.yhglobal.utils.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.zalnovex.yhglobal.utils.BBGLogUtil;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取系统最近一次的网络/GPS 位置，反查省市；结果在主线程回调
 */
public class LocationManager {

    public interface ILocationListener {
        void onLocationSuccess(LocationBean locationBean);

        void onLocationFail();
    }

    private static LocationManager instance;
    private LocationBean mLocation;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * 最近一次定位结果，没有时为 null
     */
    public LocationBean getLocation() {
        return mLocation;
    }

    public void startLocation(Context context, final ILocationListener listener) {
        // The application context is captured so that the worker thread does not hold an activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LocationBean bean = locate(appContext);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null) {
                            // A failed lookup leaves the previously cached location in place.
                            mLocation = bean;
                            listener.onLocationSuccess(bean);
                        } else {
                            listener.onLocationFail();
                        }
                    }
                });
            }
        }).start();
    }

    private LocationBean locate(Context context) {
        try {
            android.location.LocationManager lm =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only cached fixes are read and nothing requests a fresh one, so a device with no
            // recent fix fails.
            Location location = lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            }
            if (location == null || !Geocoder.isPresent()) {
                return null;
            }
            // Locale.CHINA asks for Chinese place names; at most one address is requested.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            LocationBean bean = new LocationBean();
            bean.province = addresses.get(0).getAdminArea();
            bean.locationCity = addresses.get(0).getLocality();
            return bean;
        } catch (Exception e) {
            BBGLogUtil.error(e);
            return null;
        }
    }
}
