// Stand-in for Umeng push's PushAgent: there is no push service here, so enabling and aliases do nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null)
            instance = new PushAgent();
        return instance;
    }

    public void enable() {
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type) {
    }
}
