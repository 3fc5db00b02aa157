/*
 * Stand-in for the Umeng community SDK's LocationSDKManager (com.umeng.comm.core.sdkmanager.LocationSDKManager):
 * the location implementation in use.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.community.location.DefaultLocationImpl;

public class LocationSDKManager extends SDKManager<DefaultLocationImpl> {

    private static final LocationSDKManager instance = new LocationSDKManager();

    public static LocationSDKManager getInstance() {
        return instance;
    }
}
