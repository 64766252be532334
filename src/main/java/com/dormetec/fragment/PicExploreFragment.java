/*
 * Lists the image buckets on external storage in a grid, with one entry per bucket holding a
 * sample file path and the number of images in it. getDirectory fills listFiles in onCreate,
 * before onCreateView runs. initEvent then binds the same list to the adapter, so grid positions
 * match list indexes. A tap posts a PicDirEvent with that bucket's name on the default EventBus
 * and leaves the handling to its subscribers.
 */
package com.dormetec.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.orange.anhuipeople.R;
import com.dormetec.adapter.PicExploreAdapter;
import com.orange.anhuipeople.bean.BucketBean;
import com.dormetec.event.PicDirEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择多图
 */
public class PicExploreFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    static final String TAG = PicExploreFragment.class.getSimpleName();
    private GridView gridView;
    private PicExploreAdapter fileExploreAdapter;

    /**
     * The list is filled only in onCreate. The adapter is given this same list, so a view
     * recreated without a new onCreate shows the entries without querying again.
     */
    private List<BucketBean> listFiles = new ArrayList<>();


    public static PicExploreFragment newInstance() {
        PicExploreFragment fragment = new PicExploreFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_explore_pic, container, false);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridView);
    }

    @Override
    protected void initEvent() {
        gridView.setOnItemClickListener(this);
        fileExploreAdapter = new PicExploreAdapter(_mApplication, listFiles);
        gridView.setAdapter(fileExploreAdapter);
    }

    void getDirectory() {
        // COUNT(*) AS v_count gives the number of images in each group. DATA gives the path of one
        // image from the group, which the bucket uses as its representative.
        String[] mediaColumns = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, "COUNT(*) AS v_count "};
        // closes the WHERE clause early to group the images by bucket
        String selection = " 1=1 ) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;

        // The provider wraps the selection in parentheses, so the stray ')' and '(' balance into
        // WHERE ( 1=1 ) GROUP BY (bucket_display_name).
        Cursor cursor = _mApplication.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns,
                selection, null, null);
        while (cursor.moveToNext()) {
            String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // A bucket holding 12 images yields a single BucketBean with count 12.
            int count = cursor.getInt(cursor.getColumnIndex("v_count"));
            listFiles.add(new BucketBean(data, count, bucket_name));
        }
        cursor.close();
        if (listFiles.size() == 0) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading here, and not in onCreateView, fills the list once per fragment instance, so
        // returning to the view does not add duplicate buckets.
        getDirectory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes listFiles directly, because the adapter was built from this
        // list.
        BucketBean bucketBean = listFiles.get(position);
        EventBus.getDefault().post(new PicDirEvent(bucketBean.getBucket_name()));
    }

}
