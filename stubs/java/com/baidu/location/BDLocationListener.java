// Stand-in for the Baidu location SDK's BDLocationListener (no Baidu SDK is available to the build).
package com.baidu.location;

/** Receives the fixes a {@link LocationClient} delivers; one abstract method, so lambdas work. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
