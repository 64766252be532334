/*
 * Shows the signed-in member's avatar, name and remark, read from stored preferences, and lets the
 * user change each one or log out. The avatar can come from the camera through photo() and
 * onActivityResult, or from the picker screen, whose choice returns through the static Bimp lists
 * and is read in onResume. Either way InitAvatar scales and shows the picture and then calls
 * submitAvatar, which posts it as JSON. Name and remark share one edit popup, and currentChange
 * decides which submit method runs. Each request saves the new value locally only when the reply
 * code is "0000".
 */
package com.orange.anhuipeople.activity.news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.entity.CommentPicInfo;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.popupwindow.UserNamePopupWindow;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.testPic.Bimp;
import com.orange.testPic.FileUtils;
import com.orange.testPic.ImageGridActivity;
import com.orange.testPic.TestPicActivity;
import com.orange.anhuipeople.customview.CircularImage;
import com.orange.anhuipeople.customview.HandyTextView;
import com.dormetec.app.Constants_api;
import com.dormetec.event.LoginEvent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Other screens can reach the live activity through the static instance field. The avatar flow
 * depends on the order of the popup flag, the activity result or resume, and then InitAvatar.
 */
public class PersonInfoActivity extends BaseActivity {

	CircularImage img_avatar;
	HandyTextView tv_user_name;
	HandyTextView tv_user_remark;
	LinearLayout ll_logout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Set in onCreate. onDestroy clears it only while it still points at this activity, so an
	 * older copy being destroyed cannot wipe a newer one.
	 */
	public static PersonInfoActivity instance;
	private BaseDialog logoutDialog;
	/**
	 * Starts at 1, the same value as AVATAR_UPLOAD, and is set to AVATAR_UPLOAD once a new picture
	 * is shown.
	 */
	private int currentAvatarStatus = 1;
	/**
	 * Lets onResume skip the resume that follows onCreate, so InitAvatar runs only when the user
	 * comes back from another screen.
	 */
	public boolean isFirst = true;
	/**
	 * Path of the last picture processed. InitAvatar skips the upload when the new path matches
	 * it, and resets it to "" when decoding fails so the same file can be tried again.
	 */
	private String lastAvatar = "";
	/**
	 * Set to true by the camera and gallery buttons. InitAvatar clears it on every call, so one
	 * pick leads to at most one upload attempt.
	 */
	private boolean isNeedInitAvatar = false;
	/**
	 * Holds the single bitmap chosen for upload. submitAvatar pairs each entry with the path at
	 * the same index in drr.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> drr = new ArrayList<String>();
	public int max = 0;
	private LinearLayout ll_avatar;
	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	private boolean networkConnected;
	private String TAG = "PersonInfoActivity";
	private LinearLayout ll_user_name;
	private LinearLayout ll_user_remark;
	private UserNamePopupWindow userNamePopupWindow;
	public static final int CHANGE_USERNAME = 0;
	public static final int CHANGE_REMARK = 1;
	/**
	 * Tells the shared popup's submit listener which field is being edited. It is read when the
	 * user taps submit, not when the popup is built.
	 */
	public int currentChange = CHANGE_USERNAME;
	private String onLineAvatar;
	public static final int AVATAR_EDIT = 0;
	public static final int AVATAR_UPLOAD = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info1);
		networkConnected = NetWorkConnectedActivity
				.isNetworkConnected(PersonInfoActivity.this);
		instance = this;
		ShareSDK.initSDK(getApplicationContext());
		// Sets the shared picker to allow changes and at most one picture, because an avatar is a
		// single image.
		ImageGridActivity.isCanChange = true;
		ImageGridActivity.maxPicCount = 1;
		img_avatar = (CircularImage) findViewById(R.id.user_avatar);
		tv_user_name = (HandyTextView) findViewById(R.id.user_name);
		tv_user_remark = (HandyTextView) findViewById(R.id.user_remark);
		ll_logout = (LinearLayout) findViewById(R.id.ll_logout);

		// The same placeholder drawable is shown while loading, for an empty URI and on failure. A
		// radius of 0 keeps the corners square.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.avatar_nologin)
				.showImageForEmptyUri(R.drawable.avatar_nologin)
				.showImageOnFail(R.drawable.avatar_nologin)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);

		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PersonInfoActivity.this.finish();
			}
		});
		// The stored image file name is appended to the server's upload folder, and the result is
		// cached in memory and on disk.
		String img = PersonInfoActivity.this.getInfoSP("img");
		String picUrl = "http://www.app.example/upload/file/" + img;
		imageLoader.displayImage(picUrl,
				img_avatar, options, animateFirstListener);
		String name = PersonInfoActivity.this.getInfoSP("name");
		tv_user_name.setText(name);
		String remark = PersonInfoActivity.this.getInfoSP("remark");
		tv_user_remark.setText(remark);
		ll_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initLogoutDialog();
				logoutDialog.show();
			}
		});
		ll_avatar = (LinearLayout) findViewById(R.id.ll_avatar);
		ll_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Creating the popup is enough to show it, because its constructor calls
				// showAtLocation itself.
				new PopupWindows(PersonInfoActivity.this, ll_avatar);
			}
		});
		
		ll_user_name = (LinearLayout) findViewById(R.id.ll_user_name);
		ll_user_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the popup is built so the submit listener sends the name rather than
				// the remark. initPopupWindow creates a new popup on each tap.
				currentChange = CHANGE_USERNAME;
				initPopupWindow();
				userNamePopupWindow.setTitle("修改姓名");
				userNamePopupWindow.setTvTitle("姓名");
				userNamePopupWindow.setContentHint("请输入姓名");
				userNamePopupWindow.setContentValue(PersonInfoActivity.this.getInfoSP("name"));
				userNamePopupWindow.showViewTopCenter(ll_user_name);
				
			}
		});
		
		ll_user_remark = (LinearLayout) findViewById(R.id.ll_user_remark);
		ll_user_remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentChange = CHANGE_REMARK;
				initPopupWindow();
				userNamePopupWindow.setTitle("修改签名");
				userNamePopupWindow.setTvTitle("签名");
				userNamePopupWindow.setContentHint("请输入签名");
				userNamePopupWindow.setContentValue(PersonInfoActivity.this.getInfoSP("remark"));
				userNamePopupWindow.showViewTopCenter(ll_user_remark);
			}
		});
	}
	
	public void checkPhotoFile() {
		// mkdir creates only the last folder level, which is enough here because the external
		// storage root already exists.
		File dir = new File(Environment.getExternalStorageDirectory() + "/myimage/");
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	/**
	 * Request code 0, matched in onActivityResult to recognise the camera's result.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private String path = "";

	public void photo() {
		Intent openCameraIntent = new Intent(

		MediaStore.ACTION_IMAGE_CAPTURE);

		checkPhotoFile();
		// The file is named after the current time in milliseconds, for example 12345.jpg. The
		// path is kept in a field because the camera writes to EXTRA_OUTPUT and does not return
		// the path in the result data.
		File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the TAKE_PICTURE case acts. The 200 and 1 branches do nothing.
		switch (requestCode) {
		case 200:
			if (resultCode == 200) {
			}
			break;
		case 1:
			if (resultCode == 1) {
			}
			break;
		case TAKE_PICTURE:
			if (resultCode == RESULT_OK) {
				// Resets the shared Bimp state so drr holds only the new photo at index 0. With
				// max set to 0, InitAvatar reads that same entry.
				Bimp.drr.clear();
				Bimp.max = 0;
				Bimp.bmp.clear();
				Bimp.drr.add(path);
				InitAvatar();
			}
			break;
		}
	}
	/**
	 * Runs only when a pick is pending and Bimp.drr is not empty. It decodes a scaled bitmap,
	 * saves it, shows it at once and uploads it. A path equal to lastAvatar is ignored, and a null
	 * bitmap aborts the upload.
	 */
	private void InitAvatar() {
		if (Bimp.drr.size() > 0 && isNeedInitAvatar) {
			isNeedInitAvatar = false;
			if(!lastAvatar.equals(Bimp.drr.get(0))){
				lastAvatar = Bimp.drr.get(0);
				drr.clear();
				bmp.clear();
				drr.add(Bimp.drr.get(0));
				// Bimp.max selects the entry to decode. After a camera shot it is 0, so this is
				// the same path just stored in drr.
				String path = Bimp.drr.get(Bimp.max);
				Bitmap bm = null;
				try {
					bm = Bimp.revitionImageSize(path);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bm == null) {
					lastAvatar = "";
					return;
				}
				// Takes the bare file name, so /sdcard/myimage/12345.jpg becomes 12345, and
				// saveBitmap stores the scaled copy under it. The path needs a dot after its last
				// slash for this substring to succeed.
				String newStr = path.substring(path.lastIndexOf("/") + 1,path.lastIndexOf("."));
				FileUtils.saveBitmap(bm, "" + newStr);
				bmp.add(bm);
				img_avatar.setImageBitmap(bm);
				currentAvatarStatus = AVATAR_UPLOAD;
				// The view already shows the new bitmap before the request starts, so a failed
				// upload leaves the local picture in place.
				submitAvatar();
			}
		} else{
			// Clears the flag even when nothing was picked, so a later resume does not reprocess
			// old Bimp contents.
			isNeedInitAvatar = false;
		}
	}

	/**
	 * Builds a JSON array of name and content objects, one per bitmap, each holding the Base64 of
	 * its PNG bytes. It then posts the array with the member id. If either list is empty, pic is
	 * sent as an empty string.
	 */
	private void submitAvatar() {
		showLoadingDialog("正在提交,请稍后");
		String avatarPic = "";
		try {
			if(drr.size()>0 &&bmp.size()>0){
				List<CommentPicInfo> picInfoList = new ArrayList<CommentPicInfo>();
				for (int i = 0; i < bmp.size(); i++) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so Android ignores the quality value of 50.
					bmp.get(i).compress(Bitmap.CompressFormat.PNG, 50, baos);
					baos.close();
					byte[] buffer = baos.toByteArray();
					System.out.println("图片的大小："+buffer.length);
					// Base64.DEFAULT inserts line breaks into the output, and those breaks go into
					// the JSON string as they are.
					String currentCommentPic = Base64.encodeToString(buffer, 0, buffer.length,
							Base64.DEFAULT);
					String picName = drr.get(i);
					CommentPicInfo picInfo = new CommentPicInfo();
					picInfo.setName(picName);
					picInfo.setContent(currentCommentPic);
					picInfoList.add(picInfo);
				}
				Gson gson = new Gson();
				avatarPic = gson.toJson(picInfoList);
			}
			// method, common and classes select the server action, and mid identifies the member
			// read from preferences.
			RequestParams params = new RequestParams();
			params.put("method", "json");
			params.put("common", "submitAvatar");
			params.put("classes", "appinterface");
			String mid = PersonInfoActivity.this.getInfoSP("mid");
			params.put("mid", mid);
			params.put("pic", "" + avatarPic);
			HttpUtil.post("http://www.app.example/clientAction.do?",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							dismissLoadingDialog();
							if (StringUtil.isNotEmptyString(content)) {
								System.out.println("content = " + content);
								Gson gson = new Gson();
								ReturnValuePackage<Member> returnValuePackage = gson
										.fromJson(
												content,
												new TypeToken<ReturnValuePackage<Member>>() {
												}.getType());
								ReturnValue<Member> jsonData = returnValuePackage
										.getJsondata();
								String returnCode = jsonData.getRetCode();
								boolean isSuccess = false;
								if (StringUtil.isNotEmptyString(returnCode)&& returnCode.equals("0000")) {
									List<Member> list_member = jsonData
											.getList();
									if (StringUtil.isNotEmptyList(list_member)) {
										Member member = list_member.get(0);
										Utils.saveUserInfo(
												member,
												PersonInfoActivity.this,
												PersonInfoActivity.this
														.getInfoSP("jzpassWord"));
										isSuccess = true;
									}
								}
								if (isSuccess) {
									if (NewsActivity.instance != null) {
									}
								}
							}
						}

						@Override
						public void onFailure(Throwable error) {
							networkConnected = NetWorkConnectedActivity.isNetworkConnected(PersonInfoActivity.this);
							if (networkConnected) {
								showCustomToast(getResources().getString(
										R.string.server_error));
							} else {
								showCustomToast(getResources().getString(R.string.no_net));
							}
							dismissLoadingDialog();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A full-screen popup sliding in from the bottom with three buttons: camera, gallery and
	 * cancel. Focus and outside touch let a tap outside close it.
	 */
	public class PopupWindows extends PopupWindow {
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// An empty BitmapDrawable background is what lets the outside-touch setting dismiss
			// the popup on older Android versions.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					photo();
					// startActivityForResult returns at once, so the flag is set before the camera
					// result arrives and triggers InitAvatar.
					isNeedInitAvatar = true;
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Uses startActivity with no result. The picked image comes back through the
					// Bimp lists and is handled by InitAvatar in onResume.
					Intent intent = new Intent(PersonInfoActivity.this,TestPicActivity.class);
					startActivity(intent);
					isNeedInitAvatar = true;
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// The first resume comes straight from onCreate, with nothing picked yet. Every later
		// resume checks for a pending avatar.
		if(isFirst){
			isFirst = false;
		}else{
			InitAvatar();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	public void setUserName(String userName) {
		tv_user_name.setText(userName);
	}
	public void setUserRemark(String remark){
		tv_user_remark.setText(remark);
	}
	/**
	 * A new dialog is built on each logout tap. The confirm button marks the member as logged out,
	 * closes this screen and any open profile home screen, and announces the logout.
	 */
	private void initLogoutDialog() {
		logoutDialog = BaseDialog.getDialog(PersonInfoActivity.this, "提示",
				"退出后不会删除任何历史数据，下次登录仍然可以使用本帐号.", "退出登录",
				new DialogInterface.OnClickListener() {
					private int code;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Stores "0" so other screens that read isLogin treat the member as logged
						// out.
						PersonInfoActivity.this.setInfoSP("isLogin", "0");
						Bundle bundle = getIntent().getExtras();
						Log.i(TAG, "=================");
						if (bundle != null) {
							if (code == 4) {
								PersonInfoActivity.this.finish();
							}
							PersonInfoActivity.this.finish();
						} else {
							PersonInfoActivity.this.finish();
						}
						if (PersonHomeActivity.instance != null) {
							PersonHomeActivity.instance.finish();
						}

						if (!Constants_api.isInHouse) {
							if (NewsActivity.instance != null) {
							}
						}
						// The third-party platform is looked up by its stored name. Its saved
						// account is removed only when isThrid is "1" and the platform reports a
						// valid session, and then the flag is reset to "0".
						Platform plat = ShareSDK
								.getPlatform(PersonInfoActivity.this
										.getInfoSP("plat"));
						if ("1".equals(PersonInfoActivity.this
								.getInfoSP("isThrid")) && plat.isValid()) {
							plat.getDb().removeAccount();
							PersonInfoActivity.this.setInfoSP("isThrid", "0");
						}
						// Broadcasts LoginEvent(false) on the default EventBus so subscribed
						// screens can update their logged-out state.
						EventBus.getDefault().post(new LoginEvent(false));

					}
				}, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						logoutDialog.dismiss();
					}
				});
		logoutDialog.setButton1Background(R.drawable.btn_bottombar);
	}
	/**
	 * Each call replaces userNamePopupWindow with a new instance and sets its listeners. The
	 * content-submit listener sends the name or the remark depending on currentChange.
	 */
	private void initPopupWindow(){
		userNamePopupWindow = new UserNamePopupWindow(PersonInfoActivity.this);
		userNamePopupWindow
				.setOnSubmitClickListener(new BasePopupWindow.onSubmitClickListener() {
					
					@Override
					public void onClick() {
					}
				});
		userNamePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				userNamePopupWindow.dismiss();
			}
		});
		userNamePopupWindow.setOnContectSubmitButtonClickListener(new UserNamePopupWindow.OnContectSubmitButtonClickListener() {
			@Override
			public void onClick() {
				// Empty input, as judged by StringUtil.isNullString, only shows a prompt. The
				// popup stays open and nothing is sent.
				if(PersonInfoActivity.this.currentChange == CHANGE_USERNAME){
					String content = userNamePopupWindow.getContentValue();
                    if(StringUtil.isNullString(content)){
                    	PersonInfoActivity.this.showCustomToast("请输入姓名");
                    }else{
                    	 submitUserName(content);
                    }
				}else if(PersonInfoActivity.this.currentChange == CHANGE_REMARK){
					String content = userNamePopupWindow.getContentValue();
					if(StringUtil.isNullString(content)){
						PersonInfoActivity.this.showCustomToast("请输入签名");
					}else{
						submitUserRemark(content);
					}
				}
			   
			}
		});
	}
	/**
	 * Sends the updName command with the new name and an empty remark. Only after "0000" does it
	 * save the name locally, update the label and close the popup. Any other code shows a failure
	 * toast and leaves the popup open for another try.
	 */
	protected void submitUserName(final String name) {
		showLoadingDialog("正在提交,请稍后");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "updName");
		params.put("classes", "appinterface");
		String mid = PersonInfoActivity.this.getInfoSP("mid");
		params.put("mid", mid);
		params.put("name", name);
		params.put("remark", "");
		HttpUtil.post("http://www.app.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Member>>() {}.getType());
							ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
							String returnCode = jsonData.getRetCode();
							boolean isSuccess = false;
							if (StringUtil.isNotEmptyString(returnCode)&& returnCode.equals("0000")) {
								isSuccess = true;
								// The local copy changes only on success, so stored preferences
								// and the label stay in step with the server.
								Utils.saveUserName(name,PersonInfoActivity.this);
							}
							if (isSuccess) {
								 showCustomToast("提交成功!");
								 if (NewsActivity.instance != null) {
									}
								 PersonInfoActivity.this.setUserName(name);
								 userNamePopupWindow.dismiss();
							} else {
								 showCustomToast("提交失败!");
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						networkConnected = NetWorkConnectedActivity.isNetworkConnected(PersonInfoActivity.this);
						if (networkConnected) {
							showCustomToast(getResources().getString(
									R.string.server_error));
						} else {
							showCustomToast(getResources().getString(R.string.no_net));
						}
						dismissLoadingDialog();
					}
				});

	}
	/**
	 * Mirrors submitUserName with the fields swapped: the same updName command, an empty name and
	 * the new remark. On "0000" it saves the remark and updates the remark label.
	 */
	protected void submitUserRemark(final String remark) {
		showLoadingDialog("正在提交,请稍后");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "updName");
		params.put("classes", "appinterface");
		String mid = PersonInfoActivity.this.getInfoSP("mid");
		params.put("mid", mid);
		params.put("name", "");
		params.put("remark", remark);
		HttpUtil.post("http://www.app.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Member>>() {}.getType());
							ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
							String returnCode = jsonData.getRetCode();
							boolean isSuccess = false;
							if (StringUtil.isNotEmptyString(returnCode)&& returnCode.equals("0000")) {
								isSuccess = true;
								Utils.saveUserRemark(remark,PersonInfoActivity.this);
							}
							if (isSuccess) {
								 showCustomToast("提交成功!");
								 PersonInfoActivity.this.setUserRemark(remark);
								 userNamePopupWindow.dismiss();
							} else {
								 showCustomToast("提交失败!");
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// As in the other requests, connectivity is checked again to choose the
						// message, and the loading dialog is closed last.
						networkConnected = NetWorkConnectedActivity.isNetworkConnected(PersonInfoActivity.this);
						if (networkConnected) {
							showCustomToast(getResources().getString(
									R.string.server_error));
						} else {
							showCustomToast(getResources().getString(R.string.no_net));
						}
						dismissLoadingDialog();
					}
				});

	}
	
}
