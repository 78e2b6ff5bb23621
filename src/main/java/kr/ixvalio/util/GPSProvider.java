package kr.ixvalio.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * GPSProvider class
 *
 * 단말에 내장된 GPS 연결을위한 클래스
 */
public class GPSProvider {

    private final static LogManager log = LogManager.getInstance(GPSProvider.class);

    private LocationManager mlocManager;
    private Criteria criteria;
    private String bestProvider;
    private Location location;
    private LocationListener mlocListener;


    /**
     * [G] 생성자
     *
     */
    public GPSProvider(LocationManager lm) {

        this.mlocManager = lm;

        // Define a listener that responds to location updates
        mlocListener = new LocationListener() {
            // The listener only keeps providers active; the values read here are dropped.
            // getLocation takes its result from getLastKnownLocation.
            public void onLocationChanged(Location location) {
                // Called when a new location is found by the network location provider.
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
            }
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            public void onProviderEnabled(String provider) {}

            public void onProviderDisabled(String provider) {}
        };

        // These criteria only choose bestProvider, which is used when neither GPS nor network is
        // enabled.
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_HIGH); // LOW: battery saving
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(true);

        // API level 9 added these accuracy setters, so older devices skip them.
        if(Build.VERSION.SDK_INT >= 9){
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
            criteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
            criteria.setSpeedAccuracy(Criteria.ACCURACY_MEDIUM);
        }

        bestProvider = mlocManager.getBestProvider(criteria, true);
    }


    /**
     * [M] 위도, 경도로 현재 주소 리턴하기
     *
     * @param context
     * @param lat
     * @param lon
     * @return
     */
    public String findAddress(Context context, double lat, double lon) {

        StringBuffer bf = new StringBuffer();

        // Locale.KOREA makes the locality and thoroughfare names come back in Korean.
        Geocoder geocoder = new Geocoder(context, Locale.KOREA);

        List<Address> address;

        try {

            address = geocoder.getFromLocation(lat, lon, 1);

            // The result has the form "locality thoroughfare " with a trailing space. No match
            // gives an empty string; "주소 없음" is returned only on IOException.
            if (address != null && address.size() > 0) {

                Address currentLocationAddress = address.get(0);

                bf.append(currentLocationAddress.getLocality() != null ? currentLocationAddress.getLocality() : "");
                bf.append(" ");
                bf.append(currentLocationAddress.getThoroughfare() != null ? currentLocationAddress.getThoroughfare() : "");
                bf.append(" ");

            }

        } catch (IOException e) {

            e.printStackTrace();

            return "주소 없음";

        }

        return bf.toString();

    }


    /**
     * [M] 위도
     *
     * current latitude
     *
     * @return latitude
     */
    public double getLatitude(){
        // Each call runs a full getLocation, so reading latitude and then longitude can combine
        // two different fixes.
        double latitude = getLocation().getLatitude();

        // return latitude
        return latitude;
    }


    /**
     * [M] 위치 획득 여부 얻기
     *
     * 위도 또는 경도가 0이 아니면 위치를 얻은 것으로 본다.
     *
     * @return boolean
     */
    public boolean isGetLocation() {

        // Also stores the result in the location field.
        this.location = getLocation();

        // getLocation never returns null. A real fix at exactly 0,0 counts as no location.
        return this.location.getLatitude() != 0.0 || this.location.getLongitude() != 0.0;
    }


    /**
     * [G] 현재 위치 얻기
     *
     * 현재의 위치정보를 가져오는 메소드
     *
     * 네트워크로 먼저 위치를 잡고, 위치가 없으면 GPS를 통해 현재 위치를 잡는다.
     *
     * 둘 다 사용할 수 없으면 최적 제공자의 마지막 위치를 사용한다.
     *
     * function to get location
     *
     * @return location
     */
    public Location getLocation() {

        // The location field is reset here so that every call queries the providers again.
        location = null;
        try {

            boolean isGPSEnabled = this.mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            log.i("isGPSEnabled : " + isGPSEnabled);

            boolean isNetworkEnabled = this.mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if(!isGPSEnabled && !isNetworkEnabled){

                location = this.mlocManager.getLastKnownLocation(bestProvider);

                log.d( "zzz z수행");

            }
            else {

                // First get location from Network Provider
                if (isNetworkEnabled) {

                    // A 0 ms, 0 m update request wakes the provider. Updates are removed before
                    // returning, so only the last known location is used.
                    this.mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, mlocListener);

                    log.d("Network Enabled");

                    if (this.mlocManager != null) {

                        location = this.mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null) {

                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();

                        }

                    }

                }

                // get location from GPS Provider
                if (isGPSEnabled && location == null) {

                    this.mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, mlocListener);

                    log.d("GPS Enabled");

                    if (this.mlocManager != null) {
                        // location 객채로 위도,경도 가져오기
                        location = this.mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (location != null) {

                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                        }
                    }
                }
            }

        }
        catch (Exception e) {

            // Any exception, including SecurityException when location permission is missing,
            // falls through to the fallback below.
            e.printStackTrace();

        }

        // The listener is removed on every path, so its registration never outlives this call.
        if(this.mlocManager != null){

            this.mlocManager.removeUpdates(mlocListener);
        }
        if(location==null){
            // The fallback at 0,0 means callers never get null; isGetLocation treats it as no fix.
            location= new Location("dummyprovider");
            location.setLatitude(0.0);
            location.setLongitude(0.0);
        }

        return location;

    }

    /**
     * [M] 경도
     *
     * to get longitude
     *
     * @return longitude
     */
    public double getLongitude(){

        double longitude = getLocation().getLongitude();

        // return longitude
        return longitude;
    }



}
