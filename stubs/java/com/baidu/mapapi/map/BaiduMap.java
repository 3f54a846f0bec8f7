// Stand-in for the Baidu map SDK (a renderer): keeps the map's centre, zoom and "my location",
// and reports to the app's listeners on the main thread as the real map does: onMapLoaded once
// when its MapView is attached and the callback is set, a status change start/change/finish with
// the new centre after animateMapStatus (once loaded) and while the map is dragged, touches and
// clicks. It draws no tiles (see MapView).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled;
    private boolean indoorPoiShown;
    private int mapType = MAP_TYPE_NORMAL;
    private float maxZoom = 21;
    private float minZoom = 3;

    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;

    private boolean loaded;
    private boolean loadedReported;
    private boolean destroyed;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMapType(int mapType) {
        // Only stored, unlike the Baidu SDK, which switches the drawn map style; this stub draws
        // no tiles, so the type changes nothing.
        this.mapType = mapType;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = Math.max(max, min);
        minZoom = Math.min(max, min);
        status = new MapStatus(status.target, clampZoom(status.zoom));
    }

    public void showMapIndoorPoi(boolean show) {
        indoorPoiShown = show;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    /** Moves the map; once the map has loaded, the listener hears start, change and finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        LatLng target = update.target != null ? update.target : status.target;
        // The new status is set at once, and listeners hear a single start, change and finish; the
        // Baidu SDK instead animates the move and reports changes along the way.
        final MapStatus next = new MapStatus(target, clampZoom(update.zoom));
        status = next;
        view.invalidate();
        if (!loaded || destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(next);
                    statusListener.onMapStatusChange(next);
                    statusListener.onMapStatusChangeFinish(next);
                }
            }
        });
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        postLoadedReport();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void onAttached() {
        if (loaded || destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded && !destroyed) {
                    loaded = true;
                    reportLoaded();
                }
            }
        });
    }

    private void postLoadedReport() {
        if (loaded && !loadedReported && !destroyed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportLoaded();
                }
            });
        }
    }

    private void reportLoaded() {
        if (!loadedReported && !destroyed && loadedCallback != null) {
            loadedReported = true;
            loadedCallback.onMapLoaded();
        }
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** Dragging pans the map; a tap without movement is a map click. */
    void onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return;
        }
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        // Only one-finger panning and taps are handled; pinch zoom, rotation and overlook
        // gestures, which the Baidu SDK supports, do nothing here whatever UiSettings holds.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) < slop) {
                        break;
                    }
                    dragging = true;
                    if (statusListener != null) {
                        statusListener.onMapStatusChangeStart(status);
                    }
                }
                status = new MapStatus(latLngAt(view.getWidth() / 2f - (event.getX() - lastX),
                        view.getHeight() / 2f - (event.getY() - lastY)), status.zoom);
                lastX = event.getX();
                lastY = event.getY();
                view.invalidate();
                if (statusListener != null) {
                    statusListener.onMapStatusChange(status);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (statusListener != null) {
                        statusListener.onMapStatusChangeFinish(status);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
                    // onMapPoiClick is never called because no place labels are drawn; in the
                    // Baidu SDK, tapping a labelled place calls it.
                    clickListener.onMapClick(latLngAt(event.getX(), event.getY()));
                }
                break;
            default:
                break;
        }
    }

    /** Draws a plain background and, when enabled, the "my location" dot. */
    void draw(Canvas canvas) {
        // A flat colour stands in for the tiles the Baidu SDK renders; buildings, indoor POIs and
        // map type are ignored, and the dot shows no direction.
        canvas.drawColor(0xFFE6EEDC);
        if (!myLocationEnabled || locationData == null) {
            return;
        }
        double perPixel = degreesPerPixel();
        float x = (float) (view.getWidth() / 2f + (locationData.longitude - status.target.longitude) / perPixel);
        float y = (float) (view.getHeight() / 2f
                - (locationData.latitude - status.target.latitude) / (perPixel * Math.cos(Math.toRadians(status.target.latitude))));
        float density = view.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, 9 * density, paint);
        paint.setColor(0xFF2F7CF6);
        canvas.drawCircle(x, y, 6 * density, paint);
    }

    /** The point under a pixel of the view. */
    private LatLng latLngAt(float x, float y) {
        double perPixel = degreesPerPixel();
        double lat = status.target.latitude - (y - view.getHeight() / 2f) * perPixel * Math.cos(Math.toRadians(status.target.latitude));
        double lng = status.target.longitude + (x - view.getWidth() / 2f) * perPixel;
        return new LatLng(Math.max(-85, Math.min(85, lat)), lng);
    }

    /** Degrees of longitude per pixel: the world is 256 dp wide at zoom 0 and doubles per level. */
    private double degreesPerPixel() {
        float density = view.getResources().getDisplayMetrics().density;
        return 360.0 / (256.0 * density * Math.pow(2, status.zoom));
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }
}
