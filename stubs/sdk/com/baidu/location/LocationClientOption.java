package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client options. Only the scan span changes what the
 * LocationClient stand-in does; it always reads every enabled provider of the host, always fills
 * city and province, and gives the host's coordinates as they are.
 */
public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; under 1000 the client gives one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
