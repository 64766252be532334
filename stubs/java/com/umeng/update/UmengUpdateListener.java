// Stand-in for Umeng update's UmengUpdateListener: told the result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateResponse(int updateStatus, UpdateResponse updateInfo);
}
