/*
 * Lists every image path in the device's media store in a grid, newest first, and lets the user
 * choose from them. In single mode the first tap returns that photo. In multi mode each tap
 * toggles a path in mSelected up to mMax, and the count label and the cell masks refresh after
 * each change; the OK label returns the set. Both modes return through done(), which puts the list
 * in TazuApplication.mHashMap and finishes with RESULT_OK. Back finishes with RESULT_CANCELED and
 * leaves the map untouched.
 */
package com.velnenia.app.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks local photos from the device's image store, newest first. With the boolean extra "type"
 * set, one tap picks a single photo (avatars). Otherwise it is a multi-pick whose limit and
 * preselection come from TazuApplication.mHashMap "index" and "SelectPhotos". The chosen paths
 * go back through mHashMap "SelectPhotos" with RESULT_OK.
 */
public class PhotoSelectActivity extends BaseActivity {

    private ImageView vBack;
    private TextView vOk;
    private GridView vGrid;

    private boolean mSingle;
    /**
     * The largest number of photos allowed in multi mode; it stays 0 in single mode.
     */
    private int mMax;
    private final List<String> mPhotos = new ArrayList<String>();
    /**
     * The chosen paths. done() puts this list object itself into the shared map for the caller to
     * read.
     */
    private final ArrayList<String> mSelected = new ArrayList<String>();
    private PhotoAdapter mAdapter;

    public PhotoSelectActivity() {
        super(R.layout.activity_photo_select);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vOk = (TextView) findViewById(R.id.ok);
        vGrid = (GridView) findViewById(R.id.grid);
    }

    @Override
    protected void init() {
        mSingle = getIntent().getBooleanExtra("type", false);
        if (mSingle) {
            // Single mode returns on the first tap, so the OK label has no use and is hidden.
            vOk.setVisibility(View.GONE);
        } else {
            // Every multi-pick caller puts both entries before starting this screen.
            mMax = (Integer) TazuApplication.mHashMap.get("index");
            // The preselected paths are added, so the caller's earlier choices show as selected
            // and count towards mMax. For example, with 9 allowed and 3 preselected, 6 more can be
            // added.
            mSelected.addAll((List<String>) TazuApplication.mHashMap.get("SelectPhotos"));
            updateOk();
        }
        // Reads only the file path column, sorted by DATE_ADDED descending. A null cursor leaves
        // the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPhotos.add(cursor.getString(0));
            }
            cursor.close();
        }
        mAdapter = new PhotoAdapter(this, mPhotos);
        vGrid.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        vGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String path = mPhotos.get(pos);
                if (mSingle) {
                    mSelected.clear();
                    mSelected.add(path);
                    done();
                    return;
                }
                // Tapping a chosen photo removes it even when the limit is reached, so the user
                // can still swap photos.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() >= mMax) {
                    UIUtil.showShortMessage("最多只能选择" + mMax + "张照片");
                    return;
                } else {
                    mSelected.add(path);
                }
                updateOk();
                // Rebinds the cells so each mask matches the new selection.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateOk() {
        vOk.setText(getString(R.string.photo_select_count, mSelected.size(), mMax));
    }

    /** Hands the selection to the caller through the shared map. */
    private void done() {
        // Replaces the caller's "SelectPhotos" entry with the full current selection, including
        // the preselected paths that were kept.
        TazuApplication.mHashMap.put("SelectPhotos", mSelected);
        setResult(RESULT_OK);
        finish();
    }

    private class PhotoAdapter extends EfficientAdapter<String> {

        PhotoAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_photo_select;
        }

        @Override
        protected void initView(View v) {
            // The tag check keeps a view from getting a second holder if initView runs on it
            // again.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vPhoto = (ImageView) v.findViewById(R.id.photo);
                holder.vMask = v.findViewById(R.id.mask);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View v, String path, int position) {
            ViewHolder holder = (ViewHolder) v.getTag();
            The6ImageLoader.instance().displayLocalImage(holder.vPhoto, path);
            // The mask is shown only on cells whose path is in mSelected, so selection marks
            // follow the data when cells are reused.
            holder.vMask.setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
        }
    }

    private static class ViewHolder {
        ImageView vPhoto;
        View vMask;
    }
}
