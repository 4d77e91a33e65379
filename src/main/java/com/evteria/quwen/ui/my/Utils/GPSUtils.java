/*
 * One instance is shared per application context. showLocation checks the permission, keeps the
 * newest last known fix across the enabled providers and registers mListener on each of them. Its
 * callbacks then overwrite mLocation until removeLocationUpdatesListener unregisters it, so a
 * later showLocation returns the freshest fix seen.
 */
package com.evteria.quwen.ui.my.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's position: the newest fix any enabled provider knows, kept fresh by updates until
 * removeLocationUpdatesListener.
 */
public class GPSUtils {

    private static GPSUtils sInstance;

    private final Context mContext;
    private final LocationManager mManager;
    private Location mLocation;
    /**
     * Each update replaces the cached fix outright, without the time comparison that showLocation
     * makes.
     */
    private final LocationListener mListener = location -> mLocation = location;

    private GPSUtils(Context context) {
        mContext = context.getApplicationContext();
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSUtils getInstance(Context context) {
        // A new instance replaces the old one only when the application context differs; any
        // Activity of the same app gets the existing instance.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new GPSUtils(context);
        }
        return sInstance;
    }

    /** The newest known position, or null without the location permission or any fix. */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        // Either permission is enough; null comes back only when both are missing, before the
        // manager is touched.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        for (String provider : mManager.getProviders(true)) {
            Location last = mManager.getLastKnownLocation(provider);
            // The fix with the larger timestamp wins, e.g. a getTime of 1500 replaces a cached
            // 1200.
            if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                mLocation = last;
            }
            // Each call registers for every enabled provider, with a minimum time of 60,000 ms and
            // a minimum distance of 100 m between updates.
            mManager.requestLocationUpdates(provider, 60_000, 100, mListener);
        }
        return mLocation;
    }

    public void removeLocationUpdatesListener() {
        mManager.removeUpdates(mListener);
    }
}
