package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Google Maps view, which is not served here and whose renderer is not rebuilt:
 * a plain text view that lists the markers put on its map as "title (latitude, longitude)".
 */
public class MapView extends TextView {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The saved state is ignored here, unlike Google Maps.
     */
    public void onCreate(Bundle savedInstanceState) {
        setText("");
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    void showMarker(MarkerOptions marker) {
        if (length() > 0) {
            append("\n");
        }
        append(marker.getTitle() + " (" + marker.getPosition().latitude + ", "
                + marker.getPosition().longitude + ")");
    }
}
