// Stand-in for the AMap map SDK (com.amap.api.maps): no renderer; only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
