/*
 * Shows a three-column grid of gallery images read from MediaStore, optionally headed by a camera
 * cell, and returns the single path the user picks. onCreate queries the paths once into mImages.
 * Both the click listener and ImageAdapter index that list with the same one-cell shift when the
 * camera cell is present. Choosing the camera inserts an empty MediaStore row and hands its Uri to
 * the camera app. On return, the screen either reads back that row's file path or deletes the row.
 * Every exit with a choice goes through finishWith.
 */
package com.zendedex.ccav5.ui.mispicselector;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendedex.ccav5.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片：网格列出手机里的图片（MediaStore，新的在前），需要时第一格是拍照。
 * 点一张图（或拍照完成）就带着它的路径返回 RESULT_OK，extra "select_result"（ArrayList&lt;String&gt;）。
 * 只做单选，调用方都用 single()。
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    /**
     * Intent extra keys: show_camera is written by MultiImageSelector, and select_result is read
     * by whoever started this screen.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Request code for the camera intent; onActivityResult ignores every other code.
     */
    private static final int REQUEST_CAMERA = 100;

    private boolean mShowCamera;
    /**
     * Filled once in onCreate, newest first, and not refreshed while the screen is open, so a
     * photo taken here is returned directly rather than shown in the grid.
     */
    private ArrayList<String> mImages;
    /**
     * 拍照时相机写入的 MediaStore 条目
     */
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means no camera cell, but MultiImageSelector.start always puts it.
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        mImages = queryPaths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // Converts 12dp to pixels; on a screen with density 2 this gives 24 px of padding around
        // the title.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.app_main_color));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(2);
        grid.setVerticalSpacing(2);
        // Each cell's height is a third of the screen width, for example 360 px on a screen 1080
        // px wide.
        grid.setAdapter(new ImageAdapter(getResources().getDisplayMetrics().widthPixels / 3));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell only when it is shown; otherwise images start at
                // 0. Example with the camera shown: position 3 maps to mImages index 2.
                if (mShowCamera && position == 0) {
                    openCamera();
                } else {
                    finishWith(mImages.get(mShowCamera ? position - 1 : position));
                }
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    /**
     * 相机把照片写进新建的 MediaStore 条目（content:// Uri，Android 7 以后不能把 file:// 交给相机）
     */
    private void openCamera() {
        // Only the MIME type is set; the provider fills in the rest of the new row, and the camera
        // writes the image bytes to its Uri.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Kept in a field because onActivityResult needs the same Uri to read the path back or
        // delete the row.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // Querying the single-row Uri with the DATA projection gives a one-element list
                // holding the file path the provider assigned.
                finishWith(queryPaths(mCameraUri, null).get(0));
            } else {
                // 取消拍照，删掉空的条目
                getContentResolver().delete(mCameraUri, null, null);
            }
        }
    }

    private void finishWith(String path) {
        // The choice is single, but it is still wrapped in a list so the extra has the
        // ArrayList<String> type the result key promises.
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 查询图片的文件路径（DATA 列）
     */
    private ArrayList<String> queryPaths(Uri uri, String sortOrder) {
        ArrayList<String> paths = new ArrayList<>();
        // The projection is only the DATA column, so column index 0 below is the file path; a null
        // sortOrder leaves the provider's default order.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, sortOrder);
        // A null cursor yields an empty list instead of an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private class ImageAdapter extends BaseAdapter {
        /**
         * Cell height in pixels, passed from onCreate; the width comes from the grid column.
         */
        private int mSize;

        ImageAdapter(int size) {
            mSize = size;
        }

        @Override
        public int getCount() {
            // One extra cell when the camera is shown; for example, 20 images give 21 cells.
            return mShowCamera ? mImages.size() + 1 : mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells can be cast straight back, because every cell this adapter creates is
            // an ImageView.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MultiImageSelectorActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mSize));
                imageView.setBackgroundColor(ContextCompat.getColor(MultiImageSelectorActivity.this, android.R.color.darker_gray));
            }
            if (mShowCamera && position == 0) {
                // Clearing the Glide request matters when a recycled image cell becomes the camera
                // cell; otherwise a pending load could finish later and overwrite the camera icon.
                Glide.clear(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads from the file path, and centerCrop fills the square cell.
                Glide.with(MultiImageSelectorActivity.this)
                        .load(new File(mImages.get(mShowCamera ? position - 1 : position)))
                        .centerCrop()
                        .into(imageView);
            }
            return imageView;
        }
    }
}
