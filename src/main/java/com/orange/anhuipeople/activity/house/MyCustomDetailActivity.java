/*
 * Shows the progress of one recommended customer, identified by the "id" and "phone" intent
 * extras, and lets the user go on to recommend another. Each onStart posts a queryRecommendCount
 * request, and the parsed RecommendReturnValue1 comes back to onSuccess. onSuccess fills the name
 * and phone and sets up to three CustomerStepView rows from the returned list. A contact picked
 * from the address book, returned through onActivityResult, can overwrite the shown name and
 * phone. The first returned Recommend is kept in the static rec, and the static instance lets
 * other screens call setHomeName on the live screen.
 */
package com.orange.anhuipeople.activity.house;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Recommend;
import com.orange.anhuipeople.entity.jsontype.RecommendReturnValue1;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.OnFinishedListener;
import com.orange.view.CustomerStepView;

import java.util.List;

public class MyCustomDetailActivity extends BaseActivity implements OnFinishedListener,View.OnClickListener {

    private RecommendReturnValue1 ret;
    private TextView tv_name;
    private TextView tv_cname;
    private TextView tv2_phone;
    private TextView tv2_come;
    /**
     * Set from the first element of each non-empty response and stays null until one arrives;
     * being static, its last value is shared with every other class that reads it.
     */
    public static Recommend rec = null;
    private RelativeLayout newheaderbar_leftBtn;
    private CustomerStepView customer1;
    private CustomerStepView customer2;
    private CustomerStepView customer3;
    private String id;
    private String phone;
    private TextView rl_publish;

    /**
     * Holds the most recently created screen so other classes can call setHomeName. A new instance
     * overwrites it, and onDestroy clears it while it still refers to the screen being destroyed.
     */
    public static MyCustomDetailActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_customer_detail);
        // Both extras are sent unchanged as the id and tphone request parameters in getData, so
        // they must be read here before onStart runs the first request.
        id = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv2_phone = (TextView) findViewById(R.id.tv2_phone);
        tv2_come = (TextView) findViewById(R.id.tv2_come);
        customer1 = (CustomerStepView) findViewById(R.id.customer1);
        customer2 = (CustomerStepView) findViewById(R.id.customer2);
        customer3 = (CustomerStepView) findViewById(R.id.customer3);
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        newheaderbar_leftBtn.setOnClickListener(this);
        rl_publish = (TextView) findViewById(R.id.rl_publish);
        rl_publish.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            // PICK_CONTACT is 1; only an OK result for that request is handled, so other request
            // codes and cancelled picks leave the views alone.
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null,
                            null);
                    // The picked contact URI points at one contact, so its first row carries the
                    // display name and the _ID used to look up its numbers.
                    cursor.moveToFirst();
                    String username = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));
                    // 查询该联系人的所有电话号码
                    Cursor phone = contentResolver
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = ?", new String[]{contactId}, null);
                    // Each phone row overwrites both views, so with several numbers the last one
                    // returned is shown; with no numbers, neither the name nor the phone view
                    // changes.
                    while (phone.moveToNext()) {
                        String usernumber = phone
                                .getString(phone
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        tv_name.setText(username);
                        tv2_phone.setText(usernumber);
                    }
                    // The phone cursor comes from a direct query and is closed here, while the
                    // contact cursor came from managedQuery, which ties it to the activity.
                    phone.close();
                }
                break;
        }
    }

    /**
     * Starts from the parameters built by getParams_2 and adds the stored mid plus this screen's
     * id and phone; the handler parses the reply into RecommendReturnValue1 and reports to this
     * screen as its OnFinishedListener.
     */
    private void getData() {
        RequestParams params = getParams_2();
        params.put("common", "queryRecommendCount");
        params.put("mid", getInfoSP("mid"));
        params.put("id", id);
        params.put("tphone", phone);
        HttpUtil.post(params, HttpUtil.getAsyncHttpResponseHandler3(RecommendReturnValue1.class, this));
    }

    @Override
    protected void onStart() {
        // Requesting on every start also refreshes the steps when the user comes back from
        // NewHouseActivity.
        getData();
        super.onStart();
    }

    @Override
    public <T> void onSuccess(T t) {
        // The cast holds because getData asked the handler for RecommendReturnValue1.
        ret = (RecommendReturnValue1) t;
        List<Recommend> list = ret.getJsondata().getList();
        // The button is reset to red on every response; only a three-entry list then turns it gray
        // and unclickable.
        rl_publish.setBackgroundResource(R.color.head_bg_red);
        if(list.size() > 0){
            rec = list.get(0);
            tv_name.setText(rec.getTname());
            tv2_phone.setText(rec.getTphone());
        }
        // The list length picks which step rows show: for example, two entries fill customer1 and
        // customer2 and hide customer3. A length of 0 or above 3 matches no branch and leaves
        // every row as it was.
        int len = list.size();
        if(1 == len){
            customer1.setState(list.get(0));
            customer2.setVisibility(View.GONE);
            customer3.setVisibility(View.GONE);
        }else if(2 == len){
            customer1.setState(list.get(0));
            customer2.setState(list.get(1));
            customer3.setVisibility(View.GONE);
            customer2.setVisibility(View.VISIBLE);
            customer1.setVisibility(View.VISIBLE);
        }else if(3 == len){
            customer1.setState(list.get(0));
            customer2.setState(list.get(1));
            customer3.setState(list.get(2));
            customer1.setVisibility(View.VISIBLE);
            customer2.setVisibility(View.VISIBLE);
            customer3.setVisibility(View.VISIBLE);
            // Three recommendations fill every row, and this is the only branch that disables the
            // publish button.
            rl_publish.setBackgroundColor(Color.GRAY);
            rl_publish.setClickable(false);
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.newheaderbar_leftBtn:
                finish();
                break;
            case R.id.rl_publish:
                Intent intent = new Intent(MyCustomDetailActivity.this,NewHouseActivity.class);
                Bundle bundle = new Bundle();
                // Passes from = 2 as an extra for NewHouseActivity to read.
                bundle.putInt("from", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    String houseName = "";
    String eid = "";

    /**
     * Called through the static instance; houseName ends as title and nid as houseId, while eid is
     * copied from NewHouseDetailActivity's static eid.
     */
    public void setHomeName(String title,String houseId,String eid){
        houseName = NewHouseDetailActivity.title ;
        houseName = title;
        nid = NewHouseDetailActivity.houseId ;
        nid = houseId;
        this.eid = NewHouseDetailActivity.eid ;
    }

    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private final int PICK_CONTACT = 1;
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    String smsContent = "";
    private String nid;
    private String content;


}
