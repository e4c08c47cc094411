/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.BaiduMap (no renderer). It keeps the overlays,
 * the map status, the my-location data and the listeners, and answers from them. A status
 * change (setMapStatus, animateMapStatus) calls the status listener (start, change, finish) and
 * draws a frame. What a person does on the map comes in through click(LatLng) (a tap on the map),
 * dragMarker(Marker, LatLng), setMapStatus (dragging the map) and MapView's touch events.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12f);
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMapDrawFrameCallback drawFrameCallback;
    private OnMarkerDragListener markerDragListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Only MarkerOptions gets its own type; circles and polygons come back as a plain Overlay,
        // where Baidu's map returns Circle or Polygon objects.
        Overlay overlay = options instanceof MarkerOptions ? new Marker((MarkerOptions) options) : new Overlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    /** 当前地图上的覆盖物 */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    /**
     * Applies the change at once and calls start, change and finish together on the caller's
     * thread, where Baidu's map reports them as the move happens.
     */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        status = new MapStatus(update.target != null ? update.target : old.target,
                update.zoom > 0 ? update.zoom : old.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(old);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
        if (drawFrameCallback != null) {
            // The GL argument is always null here; Baidu's map passes its GL10 context.
            drawFrameCallback.onMapDrawFrame(null, status);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // No animation here: this is the same as setMapStatus.
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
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

    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /** 点击地图上的一点 */
    public void click(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    /** 把一个可拖动的标注拖到 to */
    public void dragMarker(Marker marker, LatLng to) {
        if (!marker.draggable || !overlays.contains(marker)) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.position = to;
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(javax.microedition.khronos.opengles.GL10 gl, MapStatus status);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }
}
