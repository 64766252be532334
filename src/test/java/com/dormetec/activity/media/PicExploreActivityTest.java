/*
 * Stands up an in-memory media store and tests the album picker against it. Media is a
 * ContentProvider under the media authority that keeps an images table in a SQLite database.
 * albums() registers it and writes three small JPEGs into the cache directory, inserting one row
 * per file with its path and album name. openAlbum, tick and grid drive PicExploreActivity's album
 * and picture grids, and the sell form's test reuses them. Each test here gets fresh albums and a
 * fresh picker from open().
 */
package com.dormetec.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.orange.anhuipeople.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picking photos for a listing from the device's albums (the sell form's own path through them is in SellHouseTest). */
@RunWith(RobolectricTestRunner.class)
public class PicExploreActivityTest {

    /** The device's media store: an images table queried the way the system provider does. */
    public static class Media extends ContentProvider {
        /**
         * Created in onCreate, so it holds rows only for as long as this provider instance lives.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database. The table has just the id, path and album
            // columns that photo() fills.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query runs on images with the caller's projection,
            // selection, arguments and order, and with no grouping.
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("images");
            return qb.query(db, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended.
            return Uri.withAppendedPath(uri, "" + db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private PicExploreActivity picker;

    @Before
    public void open() throws IOException {
        // The albums exist before the activity is built, so the picker finds the pictures when it
        // starts.
        albums();
        picker = Robolectric.buildActivity(PicExploreActivity.class).setup().get();
    }

    /** A picture ticked and unticked again leaves nothing to return; back leads to the albums. */
    @Test
    public void nothingPicked() {
        openAlbum(picker, "Camera", "2张");
        // Ticking the same picture twice unticks it, which leaves nothing picked.
        tick(picker, 0);
        tick(picker, 0);
        picker.findViewById(R.id.fab).performClick();
        // With nothing picked, the fab leaves the picker open and shows the 请选择图片 toast.
        assertFalse(picker.isFinishing());
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        picker.onBackPressed();
        // Runs the work that back posted, so the album view is shown again before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择相册", ((Toolbar) picker.findViewById(R.id.toolbar)).getTitle().toString());
        // Back in the album view, the grid holds the 2 albums again.
        assertEquals(2, grid(picker).getAdapter().getCount());
    }

    /** The device's albums: two pictures in Camera, one in Screenshots. Returns Camera's second picture. */
    public static File albums() throws IOException {
        // Registers a fresh provider on each call, so the three rows below are the only rows.
        Robolectric.setupContentProvider(Media.class, "media");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        photo(new File(dir, "IMG_1.jpg"), "Camera");
        // Camera's second picture is returned, since tests later tick position 1.
        File second = photo(new File(dir, "IMG_2.jpg"), "Camera");
        photo(new File(dir, "Screenshot_1.jpg"), "Screenshots");
        return second;
    }

    /** Taps the album of this name among the albums; it shows as many pictures as its cell counts. */
    public static void openAlbum(PicExploreActivity picker, String name, String count) {
        GridView albums = grid(picker);
        // Exactly 2 albums are expected: Camera and Screenshots.
        assertEquals(2, albums.getAdapter().getCount());
        // Every cell is checked. If no name matches, nothing is clicked and the title check below
        // fails.
        for (int i = 0; i < 2; i++) {
            View cell = albums.getAdapter().getView(i, null, albums);
            if (name.equals(((TextView) cell.findViewById(R.id.tv_name)).getText().toString())) {
                assertEquals(count, ((TextView) cell.findViewById(R.id.tv_count)).getText().toString());
                albums.performItemClick(cell, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, ((Toolbar) picker.findViewById(R.id.toolbar)).getTitle().toString());
        // A count such as 2张 is compared with the picture grid's item count followed by 张.
        assertEquals(count, grid(picker).getAdapter().getCount() + "张");
    }

    public static void tick(PicExploreActivity picker, int position) {
        GridView grid = grid(picker);
        // Passes the cell view that the adapter builds for this position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static GridView grid(PicExploreActivity picker) {
        // The grid is looked up under the container, so it finds whichever grid the container
        // holds now, albums or pictures.
        return (GridView) picker.findViewById(R.id.container).findViewById(R.id.gridView);
    }

    private static File photo(File f, String album) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40x30 bitmap compressed to JPEG at quality 90 makes each file a decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // EXTERNAL_CONTENT_URI uses the media authority, so this insert reaches the Media provider
        // registered above.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }
}
