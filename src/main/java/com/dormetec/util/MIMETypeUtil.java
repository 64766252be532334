/*
 * Builds an Intent that hands an APK file to the system installer.
 */
package com.dormetec.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 按文件类型打开文件的 Intent
 */
public class MIMETypeUtil {

    /**
     * 安装 apk 的 Intent（可从 Service 启动）
     */
    public static Intent getAPKIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a Service or other non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        return intent;
    }
}
