/*
 * Builds the owner-group reply screen: the user writes text, attaches up to three pictures, and
 * the reply is posted to one of several server operations chosen by the "method" intent extra.
 * Picked pictures live in Bimp's shared static lists: drr holds file paths, bmp holds the decoded
 * bitmaps, and max counts how many paths have been decoded so far. GridAdapter.loading decodes new
 * paths on a background thread and asks the UI thread to redraw the grid. Camera shots are added
 * to drr in onActivityResult, and the following onResume rebuilds the grid so they get decoded.
 * Each send method Base64-encodes the bitmaps as a JSON list of name/content pairs and posts them
 * with the text.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.CommentPicInfo;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.testPic.Bimp;
import com.orange.testPic.FileUtils;
import com.orange.testPic.ImageGridActivity;
import com.orange.testPic.PhotoActivity;
import com.orange.testPic.TestPicActivity;
import com.orange.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 业主群回复页面
 */
public class AddReplyActivity extends BaseActivity implements OnClickListener {
    
    public static String nid = "";
    public EditText edit_content;
    private RelativeLayout newheaderbar_leftBtn;
    private RelativeLayout newheaderbar_rightBtn;
    /**
     * Filled from the edit box only when the send button is tapped, so it is null until the first
     * send attempt; every send method reads this field rather than the edit box.
     */
    public String content;
    private BaseDialog mBackDialog;
    /**
     * Request values copied from intent extras in onCreate; each one is null when its extra is
     * absent, and which of them reach the server depends on the "method" branch in onClick.
     */
    private String tid;
    private String cid1;
    private String cid2;
    private String h;
    private String mid;
    private String type_type;
    private String method;
    private String type;
    private String parentid;
    private String id;
    private String action;
    private String atarget;
    private String title;
    private String subCommentId;
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ownergroup_reply);
        initViews();
        // Extras are read after initViews, which only looks up views and does not depend on them.
        tid=getIntent().getStringExtra("tid");
        mid=getIntent().getStringExtra("mid");
        type_type=getIntent().getStringExtra("type_type");
        h=getIntent().getStringExtra("h");
        cid1=getIntent().getStringExtra("cid1");
        cid2=getIntent().getStringExtra("cid2");
        method=getIntent().getStringExtra("method");
        type=getIntent().getStringExtra("type");
        parentid=getIntent().getStringExtra("parentid");
        id=getIntent().getStringExtra("id");
        action=getIntent().getStringExtra("action");
        atarget=getIntent().getStringExtra("atarget");
        
        subCommentId = getIntent().getStringExtra("subCommentId");
        
        // Makes the first onResume after creation skip the grid rebuild, because InitImageList
        // below has already built it.
        isFirst=true;
        // Bimp's lists are static and shared with the picture screens, so they are cleared here;
        // otherwise pictures picked on an earlier screen would show up and be sent with this
        // reply.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        ImageGridActivity.isCanChange = false;
        // Caps attachments at three: getView hides the add tile once three bitmaps exist, and
        // onActivityResult stops adding camera paths at this count.
        ImageGridActivity.maxPicCount = 3;
        InitImageList();
    }
    

    @Override
    protected void initViews() {
        edit_content= (EditText) findViewById(R.id.et_topic_content);
        newheaderbar_leftBtn= (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        newheaderbar_leftBtn.setOnClickListener(this);
        newheaderbar_rightBtn= (RelativeLayout) findViewById(R.id.newheaderbar_rightBtn);
        newheaderbar_rightBtn.setOnClickListener(this);
        // InitImageList looks this view up again with a cast to MyGridView, replacing this
        // reference.
        noScrollgridview=(GridView)findViewById(R.id.noScrollgridview);
    }

    @Override
    protected void initEvents() {
        
    }

    /**
     * 业主回复话题
     */
    private void sendTopicReply() {
        // Stays an empty string when nothing is attached, so the "timg" parameter is still sent,
        // just empty.
        String pic = "";
        try {
            // Both lists must be non-empty; pictures whose paths are in drr but are not yet
            // decoded into bmp are left out, because the loop walks bmp.
            if (Bimp.drr.size() > 0 && Bimp.bmp.size() > 0) {
                List<CommentPicInfo> picInfoList=new ArrayList<CommentPicInfo>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Each bitmap is re-encoded as PNG into memory; a failure here or anywhere
                    // below lands in the catch, and then no request is sent at all.
                    Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG,10, baos);
                    baos.close();
                    byte[] buffer = baos.toByteArray();
                    System.out.println("图片的大小："+buffer.length);
                    // Base64.DEFAULT output contains line breaks, so the server receives the image
                    // as wrapped Base64 text inside the JSON string.
                    String currentCommentPic = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
                    // Pairs bitmap i with path i. This holds because loading decodes drr strictly
                    // in order and appends to bmp, keeping the two lists index-aligned.
                    String picName=Bimp.drr.get(i);
                    CommentPicInfo picInfo=new CommentPicInfo();
                    picInfo.setName(picName);
                    picInfo.setContent(currentCommentPic);
                    picInfoList.add(picInfo);
                }
                // Produces a JSON array with one name/content object per picture, for example two
                // pictures give two objects.
                pic = new Gson().toJson(picInfoList);
            }
            RequestParams params = new RequestParams();
            params.put("method", "json");
            // "common" picks the server operation; the other senders use the same method/classes
            // pair with a different common value and their own parameter names.
            params.put("common", "addexphh");
            params.put("classes", "appinterface");
            params.put("content", content);
            // The member id comes from getInfoSP, not from the "mid" intent extra.
            params.put("mid", getInfoSP("mid"));
            params.put("tid", tid);
            params.put("id", id);
            params.put("parentid", parentid);
            params.put("action", action);
            params.put("timg", pic);

            // Any response that reaches onSuccess counts as success: the body is not inspected
            // before the toast is shown and the screen closes.
            HttpUtil.post(params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    showCustomToast("回复成功");
                    finish();
                }
                
                @Override
                public void onFailure(Throwable error) {
                    showCustomToast("回复失败");
                    super.onFailure(error);
                }
            });
        } catch (Exception e) {
            // Only the stack trace is printed; the user sees no toast and the screen stays open
            // with the text intact.
            e.printStackTrace();
        }
    }

    public void checkPhotoFile(){
        // mkdir creates just the last directory level, under the external storage root.
        File file=new File(Environment.getExternalStorageDirectory()+File.separator+"myimage"+File.separator);
        if(!file.exists()){
            file.mkdir();
        }
    }
    
    private static final int TAKE_PICTURE = 0;
    private String path="";
    
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        checkPhotoFile();
        // Names the shot after the current time in milliseconds, so each capture gets a new file,
        // for example 1700.jpg, in the myimage folder.
        File file=new File(Environment.getExternalStorageDirectory()+File.separator+"myimage"+File.separator,System.currentTimeMillis()+".jpg");
        // Kept in a field because the camera writes to this file and returns no path;
        // onActivityResult reads the field to add the picture.
        path=file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    public void onClick(View v) {
        // Only the two header buttons are registered with this listener in initViews; any other id
        // falls through to the default and does nothing.
        switch(v.getId()){
            case R.id.newheaderbar_leftBtn:{
                initBackDialog();
                mBackDialog.show();
                break;
            }
            case R.id.newheaderbar_rightBtn:{
                // Text is captured at tap time, and isValide checks this captured value.
                content=edit_content.getText().toString();
                if(isValide()){
                    // A method value that matches none of these branches, or a missing extra,
                    // makes the tap do nothing after validation.
                    if("addcomment".equals(method)){
                        // Arguments are positional: the mid extra is sent as id, type_type as
                        // type, h as action, cid1 as atarget, and cid2 as parentid.
                        addComment(mid,type_type,h,cid1,content,cid2);
                    }else if("quan".equals(method)){
                        submitTiezi();
                    }else if("quan2".equals(method)){
                        addComment1(mid, content, type, action, id, atarget, parentid);
                    }else if("yezhu".equals(method)){
                        sendTopicReply();
                    }
                }
                break;
            }
            default:
                
                break;
        }
        
    }
    
    /**
     * 回复评论
     */
    public void addComment(String id,String type,String action,String atarget,String concent,String subCommentId){
        // Same picture encoding as sendTopicReply; the JSON ends up under the "img" key here.
        String pic = "";
        try {
            if (Bimp.drr.size() > 0 && Bimp.bmp.size() > 0) {
                List<CommentPicInfo> picInfoList=new ArrayList<CommentPicInfo>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG,10, baos);
                    baos.close();
                    byte[] buffer = baos.toByteArray();
                    System.out.println("图片的大小："+buffer.length);
                    String currentCommentPic = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
                    String picName=Bimp.drr.get(i);
                    CommentPicInfo picInfo=new CommentPicInfo();
                    picInfo.setName(picName);
                    picInfo.setContent(currentCommentPic);
                    picInfoList.add(picInfo);
                }
                pic = new Gson().toJson(picInfoList);
            }
            RequestParams params = new RequestParams();
            params.put("method", "json");
            // Uses commentInfoAdd; the text goes under "concent" and the reply target under
            // "parentid".
            params.put("common", "commentInfoAdd");
            params.put("classes", "appinterface");
            params.put("mid", getInfoSP("mid"));
            params.put("id", id);
            params.put("type", type);
            params.put("action", action);
            params.put("atarget", atarget);
            params.put("concent", concent);
            params.put("parentid", subCommentId);
            params.put("img", pic);

            HttpUtil.post(params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    showCustomToast("评论成功！");
                    finish();
                }
                
                @Override
                public void onFailure(Throwable error) {
                    showCustomToast("评论失败!");
                    super.onFailure(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 回复评论
     */
    public void addComment1(String mid,String content,String type,String action,String id,String atarget
            ,String parentid){
        // Same picture encoding as the other senders; the result is sent under "pic".
        String pic = "";
        try {
            if (Bimp.drr.size() > 0 && Bimp.bmp.size() > 0) {
                List<CommentPicInfo> picInfoList=new ArrayList<CommentPicInfo>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG,10, baos);
                    baos.close();
                    byte[] buffer = baos.toByteArray();
                    System.out.println("图片的大小："+buffer.length);
                    String currentCommentPic = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
                    String picName=Bimp.drr.get(i);
                    CommentPicInfo picInfo=new CommentPicInfo();
                    picInfo.setName(picName);
                    picInfo.setContent(currentCommentPic);
                    picInfoList.add(picInfo);
                }
                pic = new Gson().toJson(picInfoList);
            }
            RequestParams params = new RequestParams();
            params.put("method", "json");
            // Uses discloseHAdd; the text is sent under "concent", and parentid and atarget come
            // from the intent extras passed in by onClick.
            params.put("common", "discloseHAdd");
            params.put("classes", "appinterface");
            // The mid argument is not put into the request; the member id always comes from
            // getInfoSP.
            params.put("mid", getInfoSP("mid"));
            params.put("id", id);
            params.put("type", type);
            params.put("action", action);
            params.put("atarget", atarget);
            params.put("concent", content);

            params.put("parentid", parentid);
            params.put("pic", pic);

            HttpUtil.post(params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    showCustomToast("评论成功！");
                    finish();
                }
                
                @Override
                public void onFailure(Throwable error) {
                    showCustomToast("评论失败!");
                    super.onFailure(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 回复评论
     */
    public void addComment2(String mid,String content,String type,String action,String id,String atarget
            ,String parentid){
        // Same picture encoding again; this sender posts to disclosePAdd and, unlike addComment1,
        // sends no atarget or parentid.
        String pic = "";
        try {
            if (Bimp.drr.size() > 0 && Bimp.bmp.size() > 0) {
                List<CommentPicInfo> picInfoList=new ArrayList<CommentPicInfo>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG,10, baos);
                    baos.close();
                    byte[] buffer = baos.toByteArray();
                    System.out.println("图片的大小："+buffer.length);
                    String currentCommentPic = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
                    String picName=Bimp.drr.get(i);
                    CommentPicInfo picInfo=new CommentPicInfo();
                    picInfo.setName(picName);
                    picInfo.setContent(currentCommentPic);
                    picInfoList.add(picInfo);
                }
                pic = new Gson().toJson(picInfoList);
            }
            RequestParams params = new RequestParams();
            params.put("method", "json");
            // None of the onClick branches reach this method.
            params.put("common", "disclosePAdd");
            params.put("classes", "appinterface");
            params.put("mid", getInfoSP("mid"));
            params.put("id", id);
            params.put("type", type);
            params.put("action", action);
            params.put("concent", content);

            params.put("pic", pic);

            HttpUtil.post(params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    showCustomToast("评论成功！");
                    finish();
                }
                
                @Override
                public void onFailure(Throwable error) {
                    showCustomToast("评论失败!");
                    super.onFailure(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast and returns false when StringUtil.isNullString rejects the captured content,
     * which stops onClick before any request is built.
     */
    private boolean isValide(){
        boolean isValide=true;
        if(StringUtil.isNullString(content)){
            showCustomToast("内容不能为空!");
            isValide=false;
        }
        return isValide;
    }
    
    private void submitTiezi(){
        String mid=getInfoSP("mid");
        // The loading dialog must be dismissed on every exit path: onSuccess, onFailure, and the
        // catch block each do so.
        showLoadingDialog("正在发帖,请稍后");
        String pic = "";
        try {
            if (Bimp.drr.size() > 0 && Bimp.bmp.size() > 0) {
                List<CommentPicInfo> picInfoList=new ArrayList<CommentPicInfo>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bimp.bmp.get(i).compress(Bitmap.CompressFormat.PNG,10, baos);
                    baos.close();
                    byte[] buffer = baos.toByteArray();
                    System.out.println("图片的大小："+buffer.length);
                    String currentCommentPic = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
                    String picName=Bimp.drr.get(i);
                    CommentPicInfo picInfo=new CommentPicInfo();
                    picInfo.setName(picName);
                    picInfo.setContent(currentCommentPic);
                    picInfoList.add(picInfo);
                }
                pic = new Gson().toJson(picInfoList);
            }
            
            RequestParams params = new RequestParams();
            params.put("method", "json");
            params.put("common","addexp");
            params.put("classes", "appinterface");
            // The posting operation "addexp" takes the pictures under "timg" and the thread id
            // under "tid"; no id, parentid or action is sent.
            params.put("timg", pic);
            params.put("content", content);
            params.put("mid",getInfoSP("mid"));
            
            params.put("tid", tid);

            // Uses the HttpUtil.post overload that takes an explicit address, unlike the other
            // senders.
            HttpUtil.post("http://www.app-host.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    dismissLoadingDialog();
                    // An empty body only dismisses the dialog; the user gets no toast and the
                    // screen stays open.
                    if(StringUtil.isNotEmptyString(content)){
                        Gson gson = new Gson();
                        ReturnValuePackage returnValuePackage = gson.fromJson(content,
                            new TypeToken<ReturnValuePackage>() {
                            }.getType());
                        ReturnValue jsondata=returnValuePackage.getJsondata();
                        // The body is parsed as a ReturnValuePackage, and only the exact return
                        // code string compared here closes the screen; any other code shows the
                        // failure toast and keeps the text for another try.
                        if(jsondata.getRetCode().equals("0000")){
                            showCustomToast("回复成功");
                            finish();
                        }else{
                            showCustomToast("回复失败");
                        }
                    }
                }
                
                @Override
                public void onFailure(Throwable error) {
                    // Network failure only removes the dialog, with no message shown.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            // Covers encoding failures thrown before the request was sent, so the dialog does not
            // stay up forever.
            dismissLoadingDialog();
            e.printStackTrace();
        }
        
        
    }
    
    
    private void initBackDialog(){
        // Built fresh on every back tap. The confirm button closes the screen without sending; the
        // cancel button only closes the dialog.
        mBackDialog=BaseDialog.getDialog(AddReplyActivity.this, "提示", "您要取消回复吗?", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBackDialog.dismiss();
                getIntent().getExtras();
                finish();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBackDialog.dismiss();
            }
        });
        // Restyles the first button after creation with the bottom-bar drawable.
        mBackDialog.setButton1Background(R.drawable.btn_bottombar);
    }
    
    
    /**
     * Grid of picked pictures plus one trailing add tile; rebuilt by InitImageList on creation and
     * on each later resume.
     */
    private GridView noScrollgridview;
    private GridAdapter adapter;
    /**
     * False after the first onResume, so every later resume rebuilds the grid.
     */
    public boolean isFirst=true;


    
    public void InitImageList(){
        // Re-fetches the grid view and creates a new adapter each time, so a rebuild always
        // reflects the current contents of Bimp.
        noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the default highlight on tapped cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // Starts the background decoder before the adapter is attached; the grid shows what is
        // already in bmp and redraws as each new path finishes decoding.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Hides the keyboard first so the popup or the preview screen is not covered by
                // it.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The cell at index bmp.size() is the add tile; for example, with two pictures,
                // positions 0 and 1 open a preview and position 2 opens the source popup.
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(AddReplyActivity.this, noScrollgridview);
                } else {
                    // PhotoActivity gets the tapped index under "ID" and is assumed to work on the
                    // same shared Bimp lists.
                    Intent intent = new Intent(AddReplyActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a camera path added there is
        // already in drr when this rebuild runs.
        if(isFirst){
            isFirst=false;
        }else{
            // Rebuilding starts loading again, which decodes only the paths past Bimp.max, so
            // pictures added on the camera or gallery screens are picked up without decoding the
            // old ones again.
            InitImageList();
        }
    }



    /**
     * Adapter over Bimp.bmp with one extra add tile; it owns the decoding thread and the handler
     * that refreshes the grid.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;
        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }
        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        /**
         * The +1 is the add tile, so an empty selection still shows one cell, and three pictures
         * give four cells.
         */
        public int getCount() {
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }
        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Cells are reused through the ViewHolder tag, so only the image and its
                // visibility are set per position.
                convertView = inflater.inflate(R.layout.item_published_grida1, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the last cell shows the add icon; the others show the bitmap at the same index.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // When the add tile sits at index maxPicCount, the limit is reached: with three
                // pictures the tile at index 3 is hidden.
                if (position == ImageGridActivity.maxPicCount) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created on the thread that builds the adapter, which is the UI thread since
         * InitImageList runs from onCreate and onResume, so the grid is refreshed there and not on
         * the decoding thread.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Refreshes the activity's current adapter field, which is the newest
                        // adapter after a rebuild.
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Runs a worker thread that decodes paths from drr in order, starting at index Bimp.max,
         * and posts a refresh after each picture and once more when max catches up with
         * drr.size().
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    synchronized (AddReplyActivity.class) {
                    // The loop ends only by the break, once every path up to drr.size() has a
                    // bitmap.
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                // Bimp.max is both the next index to decode and the count already
                                // in bmp, which keeps bmp aligned with drr by index.
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Takes the file name between the last slash and the last dot, for
                                // example /sdcard/myimage/1700.jpg gives 1700, and saves the
                                // bitmap under that name.
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                // max is raised only after the bitmap is added and saved; a path
                                // that throws an IOException is dropped from drr.
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }
    }

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
    /**
     * Full-screen bottom popup offering camera, gallery, or cancel; it shows itself as soon as it
     * is constructed.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            // The content and its bottom panel get separate entry animations before the view is
            // attached.
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            // Fills the whole window, so the dimmed area around the panel belongs to the popup.
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // A background drawable is set alongside focusable and outside-touchable so that
            // touches outside the panel and the back key can dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Anchored to the grid at the bottom of the screen with no offset.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

            // Camera: photo() saves the target path and starts the capture, and the result comes
            // back in onActivityResult.
            bt1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });

            bt2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Gallery: TestPicActivity handles the picking; new paths are then decoded
                    // when this screen resumes and the grid is rebuilt.
                    Intent intent = new Intent(AddReplyActivity.this, TestPicActivity.class);
                    startActivity(intent);

                    dismiss();
                }
            });
            bt3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera results are handled; other request codes are ignored.
        switch (requestCode) {
            case TAKE_PICTURE:
                // The path is added only when the camera returned RESULT_OK and fewer than
                // maxPicCount paths are held, so a cancelled shot or a fourth picture is dropped.
                if (Bimp.drr.size() < ImageGridActivity.maxPicCount && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                }
                break;
        }
    }
}
