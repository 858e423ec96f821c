// Stand-in for Google Maps (maps can't be had here): keeps the camera and markers it is given and
// writes them into its fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    TextView view;
    /**
     * Starts at 0 until setMapType is called, whereas Maps reports MAP_TYPE_NORMAL by default.
     */
    private int mapType;
    private CameraPosition camera;
    private final List<Marker> markers = new ArrayList<Marker>();

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    /**
     * Moves at once with no animation, unlike Maps.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        show();
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append("Map at ").append(camera.target).append(", zoom ").append(camera.zoom);
        }
        for (Marker marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle()).append(" ").append(marker.getPosition());
        }
        view.setText(text.toString());
    }
}
