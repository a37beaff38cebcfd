// Stand-in for the AMap search SDK (com.amap.api.services): answers from the place list in stubs/lib/amap-places.json; only the members this app calls.
package com.amap.api.services.geocoder;

/** Result of a forward geocode; the app asks for none. */
public class GeocodeResult {
}
