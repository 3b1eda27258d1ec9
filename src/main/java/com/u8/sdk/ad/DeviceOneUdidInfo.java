/*
 * A mutable bean holding three device identifier strings, each with its own getter and setter.
 * Nothing is validated, defaulted or derived, so a getter returns null until its setter runs.
 */
package com.u8.sdk.ad;

public class DeviceOneUdidInfo {
    /**
     * Each identifier is stored exactly as passed, including null or empty values.
     */
    private String DeviceAndroidUdid;
    private String DeviceDXUdid;
    private String DeviceTDUdid;

    public String getDeviceDXUdid() {
        return DeviceDXUdid;
    }

    public void setDeviceDXUdid(String deviceDXUdid) {
        DeviceDXUdid = deviceDXUdid;
    }

    public String getDeviceTDUdid() {
        return DeviceTDUdid;
    }

    public void setDeviceTDUdid(String deviceTDUdid) {
        DeviceTDUdid = deviceTDUdid;
    }

    public String getDeviceAndroidUdid() {
        return DeviceAndroidUdid;
    }

    public void setDeviceAndroidUdid(String deviceAndroidUdid) {
        DeviceAndroidUdid = deviceAndroidUdid;
    }
}
