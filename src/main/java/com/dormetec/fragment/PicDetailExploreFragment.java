/*
 * Shows the images of one MediaStore bucket in a grid, lets the user toggle any of them, and hands
 * the chosen file paths back to the host activity as its result. newInstance stores the bucket
 * name in the arguments, and onCreate restores it from saved state or from those arguments.
 * onCreate runs before onCreateView, so the name is ready when initEvent calls processPics to
 * query the bucket and bind the adapter. From then on, the adapter's checked state is what
 * onItemClick and onClick read.
 */
package com.dormetec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.orange.anhuipeople.R;
import com.dormetec.adapter.PicDetailExploreAdapter;
import com.dormetec.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表fragment
 */
public class PicDetailExploreFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static String TAG = PicDetailExploreFragment.class.getSimpleName();
    static final String ARG_BUCKET = "bucket";

    GridView gridView;

    FloatingActionButton fab;

    PicDetailExploreAdapter fileExploreAdapter;

    List<File> listFiles;
    String bucket_name = "";

    /**
     * The bucket name goes under ARG_BUCKET, the same key that onCreate and onSaveInstanceState
     * use.
     */
    public static PicDetailExploreFragment newInstance(String bucket_name) {
        PicDetailExploreFragment fragment = new PicDetailExploreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_BUCKET, bucket_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore_pic_detail, container, false);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridView);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
    }

    @Override
    protected void initEvent() {

        // The button's visibility follows the grid's scrolling, so onItemClick shows it again if
        // scrolling has hidden it.
        fab.attachToListView(gridView);
        fab.setOnClickListener(this);

        gridView.setOnItemClickListener(this);

        // This must run after initView, because processPics sets the adapter on gridView.
        processPics();
    }

    private void processPics() {
        listFiles = new ArrayList<>();
        String[] mediaColumns = new String[]{MediaStore.Images.Media.DATA};
        // The ? placeholder is filled from the selection-arguments array, so the bucket name is
        // bound as a value and not pasted into the SQL text.
        String selection = "bucket_display_name = ?";

        Cursor cursor = _mApplication.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns,
                selection, new String[]{bucket_name}, null);
        // The cursor is read to the end and then closed; an empty bucket leaves listFiles
        // empty and the grid blank.
        while (cursor.moveToNext()) {
            // DATA holds the image's file path, and each row becomes one File in grid order.
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            listFiles.add(new File(data));
        }
        cursor.close();
        fileExploreAdapter = new PicDetailExploreAdapter(_mApplication, listFiles);
        gridView.setAdapter(fileExploreAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment takes the name written by onSaveInstanceState, so it keeps showing
        // the same bucket.
        if (savedInstanceState != null) {
            bucket_name = savedInstanceState.getString(ARG_BUCKET);
        } else {
            bucket_name = getArguments().getString(ARG_BUCKET);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(ARG_BUCKET, bucket_name);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        final SimpleDraweeView pic = (SimpleDraweeView) view.findViewById(R.id.pic);

        // The adapter holds the checked state; the checkbox is then set from what the adapter
        // reports, so the view and the adapter agree.
        fileExploreAdapter.setChecked(position);
        checkbox.setChecked(fileExploreAdapter.getChecked(position));
        // On uncheck, the picture returns to full opacity. The loop returns early if any position
        // is still checked, which keeps the accent colours; for example, with item 1 checked,
        // unchecking item 2 leaves the button in accent. Only when nothing is checked does the
        // button turn grey.
        if (!fileExploreAdapter.getChecked(position)) {
            pic.setAlpha(1f);
            for (int i = 0; i < listFiles.size(); i++) {
                if (fileExploreAdapter.getChecked(i)) {
                    return;
                }
            }
            fab.setColorNormalResId(R.color.grey_unchecked);
            fab.setColorPressedResId(R.color.grey_unchecked);
        } else {
            // On check, the button takes the accent colours and the picture dims to 0.6 alpha to
            // mark the selection.
            fab.setColorNormalResId(R.color.app_Accent);
            fab.setColorPressedResId(R.color.app_Accent_press);
            pic.setAlpha(0.6f);
            if (!fab.isVisible()) {
                fab.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With nothing checked, a toast appears and the activity stays open. Otherwise the paths
        // go back under "checked_pics" with RESULT_OK, and the activity finishes.
        ArrayList<String> checkedPics = fileExploreAdapter.getCheckedList();
        if (checkedPics.size() == 0) {
            ToastUtil.showLong(_mApplication, R.string.tip_select);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra("checked_pics", checkedPics);
            _activity.setResult(Activity.RESULT_OK, data);
            _activity.finish();
        }
    }


}
