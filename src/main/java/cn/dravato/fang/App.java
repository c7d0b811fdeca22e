/*
 * Android Application that publishes itself in a static field, sets up Fresco and Stetho, loads
 * the saved user and starts AMap location updates. The API classes read this shared instance for
 * the current user and last location, so onCreate must have run before any of them is used. It
 * also tracks registered activities so that finishAll can close them together.
 */
package cn.dravato.fang;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Bundle;

import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.User;
import cn.dravato.fang.cache.ImageConfig;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;

import java.util.ArrayList;

public class App extends Application implements AMapLocationListener {
    /**
     * Set in onCreate and null before the platform creates the application.
     */
    public static App instance;
    LocationManagerProxy locationManager;
    /**
     * Latest fix from the AMap listener; null until the first update arrives.
     */
    public AMapLocation location;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this, ImageConfig.getConfig(this));
        user = UserApi.loadUser(this);
        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                .build());
        // Runs after instance is assigned, because startLocation passes the static instance to the
        // location proxy.
        startLocation();
    }

    private int versionCode = -1;

    public int getVersionCode() {
        // -1 means the code has not been read yet; if the package lookup fails it stays -1, and
        // the next call tries again.
        if (versionCode == -1) {
            PackageInfo pi = null;
            try {
                pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pi != null) {
                versionCode = pi.versionCode;
            }
        }
        return versionCode;
    }

    public int mode = 1;
    public int cityId = 1;


    public void setUser(User user) {
        this.user = user;
    }

    private void startLocation() {
        // The null check keeps repeated calls from registering a second listener.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(instance);
            locationManager.requestLocationUpdates("lbs", 10000, 10, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        location = amapLocation;
    }

    /**
     * Null means no signed-in user, and the API classes then leave out the uid parameter.
     */
    public User user = null;

    ArrayList<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            // Each finish is wrapped on its own so that one failure does not stop the loop before
            // the remaining activities.
            try {
                activity.finish();
            } catch (Exception e) {

            }
        }
    }
}
