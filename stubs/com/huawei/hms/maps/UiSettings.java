/* Part of the plain HMS map stand-in (see MapView). */
package com.huawei.hms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
