/*
 * Plain stand-in for Huawei's map view (a map renderer, not served here): a plain view that hands
 * a HuaweiMap to its callback and draws the titles of the map's markers. See README.
 */
package com.huawei.hms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.maps.model.MarkerOptions;

public class MapView extends View {

    private final HuaweiMap map = new HuaweiMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        for (MarkerOptions marker : map.markers) {
            canvas.drawText(marker.title, getWidth() / 4f, y, paint);
            y += paint.getTextSize() * 1.5f;
        }
    }
}
