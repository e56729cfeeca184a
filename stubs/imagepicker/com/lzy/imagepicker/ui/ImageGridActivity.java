/*
 * Stand-in for ImagePicker's ImageGridActivity (com.lzy.imagepicker.ui), which no registry serves
 * with this API: a grid of the device's pictures (MediaStore, newest first, drawn by the app's
 * ImageLoader), with a camera cell first when ImagePicker.isShowCamera(). Single mode returns the
 * tapped picture (cropped when ImagePicker.isCrop(): the centre part in the focus width:height
 * ratio, scaled to outPutX × outPutY and saved in the cache folder, with no crop screen). Multi
 * mode ticks up to the select limit, starting from the ArrayList<ImageItem> passed as "IMAGES",
 * and "完成" returns them. With the extra "TAKE" it opens the camera at once and returns the photo.
 * The result is an ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS with result code
 * ImagePicker.RESULT_CODE_ITEMS. The view is built in code.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows one flat grid of every image, with none of the library's folder list or preview screen,
 * and in multi mode a tap toggles the tick at once. Cells are plain views built in code, each
 * about a third of the screen width, with pictures drawn through ImagePicker's ImageLoader. The
 * ticked images live only in this activity's mSelected list, seeded from "IMAGES", not in
 * ImagePicker's selected list as in the library.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_PERMISSION_LOAD = 1;
    private static final int REQUEST_PERMISSION_TAKE = 2;
    private static final int REQUEST_TAKE = 3;

    private final ImagePicker mImagePicker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private GridAdapter mAdapter;
    private TextView mTextViewComplete;
    private int mItemSize;
    /**
     * 直接拍照（不选相册）
     */
    private boolean mTake;
    private Uri mTakeUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTake = getIntent().getBooleanExtra("TAKE", false);
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        if (images != null && mImagePicker.isMultiMode()) {
            mSelected.addAll(images);
        }
        initView();
        if (mTake) {
            if (checkPermissions(takePermissions(), REQUEST_PERMISSION_TAKE)) {
                takePicture();
            }
        } else if (checkPermissions(new String[]{readPermission()}, REQUEST_PERMISSION_LOAD)) {
            loadImages();
        }
    }

    private void initView() {
        float density = getResources().getDisplayMetrics().density;
        int spacing = (int) (2 * density);
        int padding = (int) (12 * density);
        mItemSize = (getResources().getDisplayMetrics().widthPixels - spacing * 2) / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF393A3F);
        bar.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTextViewComplete = new TextView(this);
        mTextViewComplete.setTextColor(Color.WHITE);
        mTextViewComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextViewComplete.setPadding(padding, padding / 2, 0, padding / 2);
        mTextViewComplete.setVisibility(mImagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        mTextViewComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnItems(mSelected);
            }
        });
        bar.addView(mTextViewComplete);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        mAdapter = new GridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(position);
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        updateComplete();
    }

    private void onGridItemClick(int position) {
        if (mAdapter.isCamera(position)) {
            if (checkPermissions(takePermissions(), REQUEST_PERMISSION_TAKE)) {
                takePicture();
            }
            return;
        }
        ImageItem item = mAdapter.getItem(position);
        if (!mImagePicker.isMultiMode()) {
            pickSingle(item);
            return;
        }
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mImagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + mImagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(item);
        }
        updateComplete();
        mAdapter.notifyDataSetChanged();
    }

    private void updateComplete() {
        mTextViewComplete.setText("完成(" + mSelected.size() + "/" + mImagePicker.getSelectLimit() + ")");
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                mImages.add(item);
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 相机把照片写进媒体库新建的一条记录
     */
    private void takePicture() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mTakeUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakeUri);
        startActivityForResult(intent, REQUEST_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // 没拍，删掉空记录
            getContentResolver().delete(mTakeUri, null, null);
            if (mTake) {
                finish();
            }
            return;
        }
        ImageItem item = new ImageItem();
        Cursor cursor = getContentResolver().query(mTakeUri,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
        cursor.moveToFirst();
        item.path = cursor.getString(0);
        item.name = cursor.getString(1);
        cursor.close();
        if (mTake || !mImagePicker.isMultiMode()) {
            pickSingle(item);
        } else {
            mSelected.add(item);
            returnItems(mSelected);
        }
    }

    private void pickSingle(ImageItem item) {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(mImagePicker.isCrop() && !mImagePicker.isMultiMode() ? crop(item) : item);
        returnItems(items);
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * 居中取 focusWidth:focusHeight 比例的区域，缩放到 outPutX × outPutY 存为 JPEG；存不了就用原图
     */
    private ImageItem crop(ImageItem item) {
        int outX = mImagePicker.getOutPutX();
        int outY = mImagePicker.getOutPutY();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= outX && options.outHeight / (sampleSize * 2) >= outY) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(item.path, options);

        float ratio = (float) mImagePicker.getFocusWidth() / mImagePicker.getFocusHeight();
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (width > height * ratio) {
            cropWidth = (int) (height * ratio);
        } else {
            cropHeight = (int) (width / ratio);
        }
        Rect src = new Rect((width - cropWidth) / 2, (height - cropHeight) / 2,
                (width + cropWidth) / 2, (height + cropHeight) / 2);
        Bitmap output = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(source, src, new Rect(0, 0, outX, outY), new Paint(Paint.FILTER_BITMAP_FLAG));
        source.recycle();

        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return item;
        } finally {
            output.recycle();
        }
        ImageItem cropped = new ImageItem();
        cropped.path = file.getAbsolutePath();
        cropped.name = file.getName();
        return cropped;
    }

    private String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Android 10 以前往媒体库写照片还要存储写权限
     */
    private String[] takePermissions() {
        if (Build.VERSION.SDK_INT >= 29) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * @return 都已授权时为 true；否则去申请，结果到 onRequestPermissionsResult
     */
    private boolean checkPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
            // 相册读不了或者直接拍照拍不了，就没什么可做了
            if (mTake || requestCode == REQUEST_PERMISSION_LOAD) {
                finish();
            }
            return;
        }
        if (requestCode == REQUEST_PERMISSION_LOAD) {
            loadImages();
        } else {
            takePicture();
        }
    }

    private class GridAdapter extends BaseAdapter {

        boolean isCamera(int position) {
            return mImagePicker.isShowCamera() && position == 0;
        }

        @Override
        public int getCount() {
            return mImages.size() + (mImagePicker.isShowCamera() ? 1 : 0);
        }

        @Override
        public ImageItem getItem(int position) {
            return mImages.get(mImagePicker.isShowCamera() ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isCamera(position) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isCamera(position)) {
                if (convertView == null) {
                    TextView camera = new TextView(ImageGridActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setTextColor(Color.WHITE);
                    camera.setBackgroundColor(0xFF4A4A4A);
                    camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemSize));
                    convertView = camera;
                }
                return convertView;
            }
            if (convertView == null) {
                FrameLayout cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemSize));
                ImageView imageView = new ImageView(ImageGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(ImageGridActivity.this);
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                check.setGravity(Gravity.CENTER);
                check.setBackgroundColor(0xFF1AAD19);
                int size = mItemSize / 5;
                cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
                convertView = cell;
            }
            FrameLayout cell = (FrameLayout) convertView;
            ImageItem item = getItem(position);
            mImagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path,
                    (ImageView) cell.getChildAt(0), mItemSize, mItemSize);
            cell.getChildAt(1).setVisibility(mSelected.contains(item) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
