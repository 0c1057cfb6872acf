/*
 * Runs one position lookup per start of the service and answers a web page's JS callback through
 * JsLogic. onStartCommand picks the callback name and clears the two public statics. locate then
 * checks permission, the LocationManager and the providers, and reports the newest last-known fix
 * or asks for a single update. onLocated reports the result and stops the service. onDestroy
 * cancels an update still pending, using the manager and listener that locate stores in fields.
 */
package com.sydevex.baseframework.service.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.view.common.webview.JsLogic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the device position once, with the Android LocationManager, and reports it through
 * JsLogic: locationSuccess(latitude, longitude, location) and then onRunSuccess(callback, JSON with
 * latitude and longitude). Without the location permission it reports onRunFail(callback,
 * "未获取定位权限"); with location switched off it asks the observers to offer the location
 * settings (openDialog). The extra "callback_methodName" names the JS callback of a web page.
 */
public class LocationService extends Service {

    public static final String EXTRA_CALLBACK_METHOD_NAME = "callback_methodName";

    /**
     * Request code passed to openDialog when location is switched off.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 1;

    public static final String MSG_NO_PERMISSION = "未获取定位权限";
    public static final String MSG_LOCATE_FAILED = "定位失败";

    /**
     * Set when the user was sent to the location settings: the next start of the service answers
     * the cached JS callback as well.
     */
    public static boolean sNeedRelocate = false;
    /**
     * Callback name carried over to the next start when sNeedRelocate is set; onStartCommand reads
     * it and resets it.
     */
    public static String sCachedCallbackMethodName;

    /**
     * Kept as fields so onDestroy can remove a single update that is still pending when the
     * service stops.
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null callback name, which is passed on to the JsLogic calls as it
        // is.
        String callbackMethodName = intent == null ? null : intent.getStringExtra(EXTRA_CALLBACK_METHOD_NAME);
        // The cached name is used only when the intent names no callback and a relocate is
        // pending. For example, an empty extra after the settings trip answers the cached
        // callback.
        if (TextUtils.isEmpty(callbackMethodName) && sNeedRelocate) {
            callbackMethodName = sCachedCallbackMethodName;
        }
        // Both statics are reset on every start, so a cached callback is answered at most once.
        sNeedRelocate = false;
        sCachedCallbackMethodName = null;
        locate(callbackMethodName);
        // Not sticky: a killed service is not restarted, so the lookup is not retried.
        return START_NOT_STICKY;
    }

    private void locate(final String callbackMethodName) {
        // Either the fine or the coarse permission is enough to go on.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            JsLogic.getInstance().onRunFail(callbackMethodName, MSG_NO_PERMISSION);
            stopSelf();
            return;
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (mLocationManager == null) {
            JsLogic.getInstance().onRunFail(callbackMethodName, MSG_LOCATE_FAILED);
            stopSelf();
            return;
        }
        boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off no fix can arrive, so the page is asked to open the settings
        // instead of waiting.
        if (!gps && !network) {
            JsLogic.getInstance().openDialog(callbackMethodName, REQUEST_CODE_LOCATION_SETTINGS);
            stopSelf();
            return;
        }
        try {
            Location last = null;
            // The network fix is read first, and the GPS fix replaces it only when it is newer by
            // getTime. For example, network at 1000 and GPS at 2000 gives the GPS fix.
            if (network) {
                last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (gps) {
                Location gpsLast = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gpsLast != null && (last == null || gpsLast.getTime() > last.getTime())) {
                    last = gpsLast;
                }
            }
            // A known fix is reported at once; its age is not checked.
            if (last != null) {
                onLocated(callbackMethodName, last);
                return;
            }
            // No known position yet: wait for one fix from the network, else from GPS.
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onLocated(callbackMethodName, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Network is used whenever it is enabled, GPS only otherwise. The main looper makes
            // onLocated run on the main thread.
            mLocationManager.requestSingleUpdate(network ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER,
                    mLocationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // A SecurityException from any location call is answered like a missing permission.
            JsLogic.getInstance().onRunFail(callbackMethodName, MSG_NO_PERMISSION);
            stopSelf();
        }
    }

    private void onLocated(String callbackMethodName, Location location) {
        // Clearing the listener first lets onDestroy skip removeUpdates for a request that was
        // already answered.
        mLocationListener = null;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        JsLogic.getInstance().locationSuccess(latitude, longitude, location);
        JSONObject data = new JSONObject();
        // put throws only for NaN or infinite values; even then success is still reported, with
        // whatever fields were added.
        try {
            data.put("latitude", latitude);
            data.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsLogic.getInstance().onRunSuccess(callbackMethodName, data.toString());
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a request still waiting leaves a listener here; removing it keeps a late fix from
        // calling onLocated after the service has stopped.
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationListener = null;
        }
    }
}
