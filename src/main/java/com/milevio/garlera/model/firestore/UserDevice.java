/*
 * Describes one app installation of a user in the "devices" collection. The three-argument
 * constructor records its messaging token plus a snapshot of platform level, device model and
 * maker, app version and default locale, while the no-argument constructor leaves everything unset
 * for Firestore to fill on read.
 */
package com.milevio.garlera.model.firestore;

import android.os.Build;

import com.google.firebase.Timestamp;

import java.util.Locale;

import com.google.firebase.firestore.ServerTimestamp;

public class UserDevice {

    public static final String COLLECTION_NAME = "devices";
    public String uid;
    public String deviceId;
    public String fcmToken;
    public String platform;
    public long platformVersion;
    public String deviceModel;
    public String deviceManufacturer;
    public long appVersion;
    public String appVersionName;
    public String locale;
    /**
     * Server time of the last write, filled by Firestore while null.
     */
    @ServerTimestamp
    public Timestamp lastSeen;

    public UserDevice() {
    }

    public UserDevice(String uid, String deviceId, String fcmToken) {
        this.uid = uid;
        this.deviceId = deviceId;
        this.fcmToken = fcmToken;
        this.platform = "android";
        this.platformVersion = Build.VERSION.SDK_INT;
        this.deviceModel = Build.MODEL;
        this.deviceManufacturer = Build.MANUFACTURER;
        this.appVersion = 302L;
        this.appVersionName = "2.3.32";
        this.locale = Locale.getDefault().toString();
    }
}
