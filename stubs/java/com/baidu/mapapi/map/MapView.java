// Stand-in for the Baidu map SDK (a renderer): a plain View that holds a BaiduMap. It draws no
// map tiles, only a plain background and the "my location" dot; dragging pans the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in has no rendering thread to resume. */
    public void onResume() {
    }

    /** The stand-in has no rendering thread to pause. */
    public void onPause() {
    }

    /** No further callbacks are delivered. */
    public void onDestroy() {
        map.destroy();
    }

    /**
     * Only keeps the flag; no zoom buttons are drawn here, while Baidu's view shows or hides them.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onAttached();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouchEvent(event);
        return true;
    }
}
