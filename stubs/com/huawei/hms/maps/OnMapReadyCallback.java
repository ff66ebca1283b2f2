/* Part of the plain HMS map stand-in (see MapView). */
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
