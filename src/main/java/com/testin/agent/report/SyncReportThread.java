/*
 * Builds a crash record on its own thread for CrashHandler.reportSync and acts on the configured
 * report policy. Policy 0 sends the record at once through reportCrash, and policy 1 only saves it
 * locally.
 */
package com.testin.agent.report;

import com.testin.agent.data.CrashInfoEntity;
import com.testin.agent.util.ConfigUtil;
import com.testin.agent.util.CrashInfoUtil;

class SyncReportThread extends Thread {

    final CrashHandler crashHandler;
    private final int type;
    private final String name;
    private final String message;

    SyncReportThread(CrashHandler crashHandler, int type, String name, String message) {
        this.crashHandler = crashHandler;
        this.type = type;
        this.name = name;
        this.message = message;
    }

    @Override
    public void run() {
        // The name and message fields carry the crash reason and the execution result passed to
        // reportSync.
        CrashInfoEntity eventDB = CrashInfoUtil.create(this.crashHandler.context, this.type, 10, "", this.name, this.message);
        int reportPolicy = ConfigUtil.getReportPolicy(this.crashHandler.context);
        switch (reportPolicy) {
            case 0:
                crashHandler.reportCrash(eventDB);
                break;
            case 1:
                try {
                    CrashInfoUtil.save(crashHandler.context, eventDB);
                } catch (Exception e) {
                    CrashHandler.reportException(e);
                } finally {
                    // Setting reported here releases the waiting loop in reportSync even if the
                    // save throws.
                    crashHandler.reported = true;
                }
                break;
        }
        super.run();
    }
}
