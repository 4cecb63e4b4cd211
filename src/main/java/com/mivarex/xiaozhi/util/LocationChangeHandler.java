/*
 * Copies the newest last-known fix from any enabled provider into PrefsManager, then
 * reverse-geocodes it for city and address. No new fix is requested from the providers, so the
 * result is only as fresh as the newest cached one. Each call runs to the end at once and
 * overwrites the stored strings in place.
 */
package com.mivarex.xiaozhi.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Keeps the phone's last known place in the settings that the voice commands read: "location" as
 * longitude and latitude times 1e6 (the NLU request), "location1" as decimals (weather), "city"
 * and "addr".
 */
public class LocationChangeHandler {
    private static final LocationChangeHandler instance = new LocationChangeHandler();

    public static LocationChangeHandler getInstance() {
        return instance;
    }

    public void startLocating(Context context) {
        // Without fine location permission it returns and every stored value stays as it was.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked; the fix with the latest time wins.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return;
        }
        PrefsManager prefs = PrefsManager.getInstance();
        // Longitude first, each times 1e6 and truncated by the cast: 116.397128 gives 116397128.
        prefs.putString("location", (long) (best.getLongitude() * 1e6) + "," + (long) (best.getLatitude() * 1e6));
        // Locale.US keeps '.' as the decimal mark on any device locale.
        prefs.putString("location1", String.format(Locale.US, "%.6f,%.6f", best.getLongitude(), best.getLatitude()));
        try {
            // getFromLocation takes latitude first, though the stored strings put longitude first,
            // and it blocks until the lookup ends.
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // A missing locality or address line leaves the earlier stored value in place.
                if (address.getLocality() != null) {
                    prefs.putString("city", address.getLocality());
                }
                if (address.getAddressLine(0) != null) {
                    prefs.putString("addr", address.getAddressLine(0));
                }
            }
        } catch (Exception e) {
            // A geocoder failure is only logged; the coordinates above are already saved.
            LogUtil.e("xinxi", "geocoder: " + e);
        }
    }
}
