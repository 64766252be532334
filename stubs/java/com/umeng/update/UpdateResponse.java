// Stand-in for Umeng update's UpdateResponse: the result of an update check.
package com.umeng.update;

public class UpdateResponse {

    public boolean hasUpdate;
}
