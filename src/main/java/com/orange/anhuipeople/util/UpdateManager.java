/*
 * Asks Umeng's update service whether a newer version exists and, if so, starts UpdateService with
 * the download path. Manual checks also tell the user when there is nothing new.
 */
package com.orange.anhuipeople.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dormetec.service.UpdateService;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 检查软件更新: 经友盟更新接口查询, 有新版本时交给 UpdateService 下载
 */
public class UpdateManager {
	private Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/** isAuto 为 false 时(用户手动检查)没有新版本也提示 */
	public void checkUpdate(final boolean isAuto) {
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateResponse(int updateStatus, UpdateResponse updateInfo) {
				// The listener is global to UmengUpdateAgent, so it is cleared after its first
				// answer and later checks made elsewhere do not reach this one.
				UmengUpdateAgent.setUpdateListener(null);
				// A null response or hasUpdate false both fall to the no-update branch.
				if (updateInfo != null && updateInfo.hasUpdate) {
					Intent intent = new Intent(mContext, UpdateService.class);
					intent.putExtra(UpdateService.EXTRA_UPDATE_URL, updateInfo.path);
					mContext.startService(intent);
				} else if (!isAuto) {
					Toast.makeText(mContext, "您的软件已是最新版本!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Started only after the listener is set, so the answer cannot arrive with no listener.
		UmengUpdateAgent.update(mContext);
	}
}
