/*
 * Lazily created singleton that starts a location fix through MapPositioning and forwards the
 * outcome to one listener on the main thread. startLocation stores the listener, installs a
 * callback and then starts positioning. On success, the coordinates, the first POI name and the
 * province, city and district are saved through DataCacheUtils before the listener is told.
 * onDestroy exits positioning; the stored listener stays set until the next startLocation replaces
 * it.
 */
package com.dorlazo.xian.present.address;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.dorlazo.module.utils.DataCacheUtils;

import java.util.List;

public class LocationService {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static LocationService instance;

    private OnMapServiceListener onMapServiceListener;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
     * MapPositioning reports from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static LocationService getInstance(){
        if(instance == null){
            synchronized (LocationService.class){
                if(instance == null){
                    instance = new LocationService();
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is kept: a second call replaces the first, and the earlier listener gets
     * no further results.
     */
    public void startLocation(OnMapServiceListener listener){

        this.onMapServiceListener = listener;
        MapPositioning.getInstance().setmLocation(new MapPositioning.XbdLocation() {

            @Override
            public void locSuccess(final BDLocation bdLocation) {

                String lat;
                String lng;
                String locationName;

                Poi tempPoi ;

                String pro = null;
                String city = null;
                String district = null;

                List<Poi> poiList= bdLocation.getPoiList();

                // The name of the first POI, if there is one, becomes the location name; otherwise
                // null is saved.
                if(poiList != null && !poiList.isEmpty()){
                    tempPoi = poiList.get(0);
                    locationName = tempPoi.getName();
                } else {
                    locationName = null;
                }

                Address address = bdLocation.getAddress();
                // Province, city and district stay null when the fix carries no address.
                if (address != null) {

                    pro = address.province;
                    city = address.city;
                    district = address.district;
                }

                // Coordinates are saved as strings of the double values; for example, a longitude
                // of 116.4 is stored as "116.4". Caching happens on the reporting thread before
                // the post, so the data is stored before the listener runs.
                lng = String.valueOf(bdLocation.getLongitude());
                lat = String.valueOf(bdLocation.getLatitude());
                DataCacheUtils.saveLocation(lng, lat, locationName, pro, city, district);


                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Checked when the posted task runs, not when it is queued, so a listener
                        // cleared in between is skipped.
                        if (onMapServiceListener != null) {
                            onMapServiceListener.onLocationSuccess(bdLocation);
                        }
                    }
                });

            }

            @Override
            public void locFailure(final int locType, final String fail) {

                // locType and fail are passed through to the listener unchanged.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (onMapServiceListener != null) {
                            onMapServiceListener.onLocationFailure(locType, fail);
                        }
                    }
                });
            }
        });
        MapPositioning.getInstance().start();
    }

    public void onDestroy(){

        if (MapPositioning.getInstance() != null) {
            MapPositioning.getInstance().onExit();
        }
    }

    public interface OnMapServiceListener {

        void onLocationFailure(int locType, String fail);

        void onLocationSuccess(BDLocation location);

    }

}
