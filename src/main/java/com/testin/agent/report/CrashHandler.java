/*
 * Catches uncaught exceptions and turns the stack trace into a crash record. The record is either
 * sent to the "/cpi/crash" endpoint or stored locally, and then the crash is passed on to the
 * previous default handler. uncaughtException calls reportSync, which starts a SyncReportThread
 * and polls the shared reported flag until that thread's work sets it. A cached parameter from the
 * local database is sent along with the next report. Failures inside the reporting code are
 * themselves posted through reportException.
 */
package com.testin.agent.report;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.testin.agent.base.AgentLog;
import com.testin.agent.data.CrashHandlerDB;
import com.testin.agent.data.CrashInfoEntity;
import com.testin.agent.model.ReportParam;
import com.testin.agent.util.CommonUtil;
import com.testin.agent.util.ConfigUtil;
import com.testin.agent.util.CrashInfoUtil;
import com.testin.agent.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {

    Context context;
    /**
     * Declared volatile because the report thread writes it and the polling loop in reportSync
     * reads it.
     */
    volatile boolean reported = false;
    boolean exceptionReported = false;
    /**
     * Captured in the constructor, so it holds whatever default handler was set when getInstance
     * first ran.
     */
    private  UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;

    private CrashHandler(Context context) {
        this.context = context;
        this.saveDefaultHandler();
    }

    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    private void saveDefaultHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    void reportCrash(CrashInfoEntity crashInfoEntity) {
        ReportParam param = new ReportParam();
        try {
        CrashHandlerDB crashHandlerDB = new CrashHandlerDB(this.context);
        ReportParam cachedParam = crashHandlerDB.getCachedParam();
        // When offline, the crash is saved locally and no request is made.
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            CrashInfoUtil.save(context, crashInfoEntity);
            AgentLog.info("TesetinCrashHandler", "Current network is disconnected or disabled");
            this.reported = true;
            return;
        }
        // Only types 10 and 11 fill in the action and data; SyncReportThread passes 10 when it
        // creates its record.
        switch (Integer.valueOf(crashInfoEntity.getType())) {
            case 10:
                param.setAction("submit");
                param.setData(CrashInfoUtil.getSubmitData(crashInfoEntity));
                break;
            case 11:
                param.setAction("exception");
                param.setData(CrashInfoUtil.getExceptionData(crashInfoEntity));
                break;
        }
        // The request body is a JSON array with the new report first and, if one is cached, the
        // cached report second.
        JSONArray data = new JSONArray();
        data.put(param.toJson());
        if (cachedParam != null) {
            data.put(cachedParam.toJson());
        }
            CommonUtil.updateTime(null);

            int timeout = ConfigUtil.getTimeout(this.context);
            String result = HttpUtil.post(NetworkUtil.getUrl("/cpi/crash"), data.toString(), "submore", timeout);
            if (TextUtils.isEmpty(result)) {
                CrashInfoUtil.save(context, crashInfoEntity);
                return;
            }
            JSONObject response = new JSONObject(result);
            // An "en" of 0 counts as accepted, and the cached entry is deleted. Any other value
            // saves this crash and updates the cached entry instead.
            switch (response.getInt("en")) {
                case 0:
                    if (cachedParam != null) {
                        crashHandlerDB.deleteCached(-1);
                    }
                    break;
                default:
                    CrashInfoUtil.save(context, crashInfoEntity);
                    if (cachedParam != null) {
                        crashHandlerDB.updateCached(-1);
                    }
                    break;
            }
        } catch (Exception e) {
            CrashInfoUtil.save(context, crashInfoEntity);
            reportException(e);
        } finally {
            // Set on every exit, including the early returns, so the wait loop in reportSync can
            // end.
            reported = true;
        }
    }

    /**
     * Posts only the stack trace under "et" with a 30 second timeout. It turns its own errors into
     * a warning, so callers such as catch blocks never see a second exception.
     */
    public static void reportException(Exception e) {
        try {
            JSONObject data = new JSONObject();
            String et = CommonUtil.getStackTrace(e);
            data.put("et", et);

            String jsonString = data.toString();
            HttpUtil.post(NetworkUtil.getUrl("/cpi/crash"), jsonString, "sdkcatch", 30 * 1000);
        } catch (Exception ex) {
            AgentLog.warn("TesetinCrashHandler", "Exception: " + ex.toString());
        }
    }

    public void reportSync(int threadId, String crashReason, String exeResult) {
        if (this.context == null) {
            reportException(new Exception("mContext is null"));
        } else {
            CommonUtil.updateTime(null);
            SyncReportThread thread = new SyncReportThread(this, threadId, crashReason, exeResult);
            thread.start();
            // wait until the report thread has finished
            while (!reported) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                    CrashHandler.reportException(e);
                }
            }
        }
    }

    public void reportAsync(int threadId, String crashReason, String exeResult) {
        if (this.context != null) {
            if (exceptionReported) {
                AgentLog.warn("TesetinCrashHandler", "Exception info is reported");
            }else {
                CommonUtil.updateTime(null);
                AsyncReportThread thread = new AsyncReportThread(this, threadId, crashReason, exeResult);
                thread.start();
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A crash that arrives after a report has already been made kills the process at once
        // instead of reporting again.
        if (this.reported) {
            AgentLog.warn("TesetinCrashHandler", "Crash info is reported");
            Process.killProcess(Process.myPid());
        } else {
            String crashReason = CommonUtil.getStackTrace(throwable);
            this.reportSync(0, crashReason, "");
            // Delegating after the synchronous report means the previous handler's crash handling
            // runs only once the record has been sent, stored or has failed.
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }


}
