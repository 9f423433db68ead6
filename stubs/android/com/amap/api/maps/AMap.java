// Stand-in for the AMap 3D map SDK: the map of a MapView, keeping its camera, markers, circles and listeners; no tiles are drawn.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Java, so that the listeners' parameters are platform types (the app overrides them both as nullable and not).
 * The camera starts at Tian'anmen, zoom 10. moveCamera sets it at once; the camera listener hears of each move,
 * onCameraChange then onCameraChangeFinish, posted to the main thread; moves made before the map has loaded
 * (see MapView) are reported right after onMapLoaded.
 */
public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private boolean loaded;
    private boolean movedBeforeLoad;
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition moved = update.getPosition();
        camera = moved;
        if (loaded) handler.post(() -> reportMove(moved));
        else movedBeforeLoad = true;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    /** Every marker on the map (the view shows the whole map, so all of them count as on screen). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        circles.clear();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** For Marker.showInfoWindow: the adapter's view, placed on the map view above the marker; a tap on it goes to the info window listener. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(infoWindowMarker);
        LatLng at = marker.getPosition();
        if (infoWindowAdapter == null || at == null || !markers.contains(marker)) return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        if (window == null) return;
        Point point = getProjection().toScreenLocation(at);
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = point.x - window.getMeasuredWidth() / 2;
        params.topMargin = point.y - window.getMeasuredHeight();
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        view.addView(window, params);
        infoWindow = window;
        infoWindowMarker = marker;
    }

    /** For Marker.hideInfoWindow: takes that marker's info window, if shown, off the map view. */
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        view.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
    }

    /** The view has been laid out with a size: the map loads. */
    void laidOut() {
        handler.post(() -> {
            loaded = true;
            if (loadedListener != null) loadedListener.onMapLoaded();
            if (movedBeforeLoad) reportMove(camera);
            movedBeforeLoad = false;
        });
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        clear();
    }

    private void reportMove(CameraPosition position) {
        if (cameraListener == null) return;
        cameraListener.onCameraChange(position);
        cameraListener.onCameraChangeFinish(position);
    }
}
