/* Part of the plain HMS map stand-in (see MapView): keeps the markers and camera it is given. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class HuaweiMap {

    final List<MarkerOptions> markers = new ArrayList<>();
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;

    HuaweiMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }
}
