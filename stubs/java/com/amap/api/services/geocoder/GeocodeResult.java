/*
 * Stand-in for the map SDK's forward-geocoding result (the app asks for none).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
