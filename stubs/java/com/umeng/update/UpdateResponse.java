// Stand-in for Umeng update's UpdateResponse: the result of an update check.
package com.umeng.update;

public class UpdateResponse {

    public boolean hasUpdate;

    /** Download address of the new version (never set: the stand-in offers no update). */
    public String path;
}
