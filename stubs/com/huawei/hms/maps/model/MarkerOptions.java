/* Part of the plain HMS map stand-in (see MapView). */
package com.huawei.hms.maps.model;

public class MarkerOptions {

    public LatLng position;
    public String title;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }
}
