/*
 * Shows up to nine picture thumbnails in a three-by-three grid of fixed cells, plus an "add" cell
 * while fewer than nine pictures are shown, with a delete button on each picture. setSource copies
 * the caller's list into mDataList and rebuilds every cell from it. The tap handlers created there
 * read mDataList when tapped, not when drawn, and report to the listener given to
 * setItemOnClickListener. A delete tap removes the entry and rebuilds the grid from the shorter
 * list, and only then tells the listener.
 */
package com.velnenia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.module.ImageInfo;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelPublishPhotoShowView extends RelativeLayout {
    /**
     * Copy of the pictures last passed to setSource, without the add cell; delete taps change it
     * in place, and every callback receives it.
     */
    private List<ImageInfo> mDataList = null;

    private LinearLayout vMultipleImg = null;
    /**
     * The nine grid cells in row order, filled once in init; cell i shows entry i of the list
     * built in setSource.
     */
    private List<RelativeLayout> mImageList = null;

    private GridPhotoShowItemClickListener mItemClickListener = null;

    /**
     * itemClick gets the picture list and the tapped index, delClick gets the list after removal
     * and the removed index, moreClick gets the list and the add cell's index, which equals the
     * number of pictures.
     */
    public interface GridPhotoShowItemClickListener {
        void videoPlayClick(String url);

        void itemClick(List<ImageInfo> data, int positon);

        void delClick(List<ImageInfo> data, int positon);

        void moreClick(List<ImageInfo> data, int positon);
    }

    public void setItemOnClickListener(GridPhotoShowItemClickListener _ListListener) {
        mItemClickListener = _ListListener;
    }

    /**
     * Thumb value that marks the add cell; a real picture whose thumb equals this text would also
     * be drawn as the add cell.
     */
    private final String MORE_STRING = "MORE";

    public TravelPublishPhotoShowView(Context context) {
        this(context, null);
    }

    public TravelPublishPhotoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_photo_publish, this);
        int bank = SystemUtil.dip2px(context, 32);
        // Three cells share the screen width less bank, so each cell is a w by w square; with
        // SCREEN_W 1080 and a bank of 96, w is 328.
        int w = (TazuApplication.SCREEN_W - bank) / 3;

        vMultipleImg = (LinearLayout) findViewById(R.id.imgMultiple);
        mImageList = new ArrayList<RelativeLayout>();
        RelativeLayout layout11 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout11);
        // This one LayoutParams object is set on all nine cells, so they share a single size and a
        // change to it affects every cell.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout11.getLayoutParams();
        lp.height = w;
        lp.width = w;
        layout11.setLayoutParams(lp);
        mImageList.add(layout11);

        RelativeLayout layout12 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout12);
        layout12.setLayoutParams(lp);
        mImageList.add(layout12);

        RelativeLayout layout13 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout13);
        layout13.setLayoutParams(lp);
        mImageList.add(layout13);

        RelativeLayout layout21 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout21);
        layout21.setLayoutParams(lp);
        mImageList.add(layout21);
        RelativeLayout layout22 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout22);
        layout22.setLayoutParams(lp);
        mImageList.add(layout22);
        RelativeLayout layout23 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout23);
        layout23.setLayoutParams(lp);
        mImageList.add(layout23);

        RelativeLayout layout31 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout31);
        layout31.setLayoutParams(lp);
        mImageList.add(layout31);
        RelativeLayout layout32 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout32);
        layout32.setLayoutParams(lp);
        mImageList.add(layout32);
        RelativeLayout layout33 = (RelativeLayout) vMultipleImg.findViewById(R.id.layout33);
        layout33.setLayoutParams(lp);
        mImageList.add(layout33);

    }

    public List<ImageInfo> getSource() {
        return mDataList;
    }

    /**
     * After this call, getSource returns null, the add and image click callbacks pass null and a
     * delete tap does nothing until setSource runs again.
     */
    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
    }

    public void setSource(List<ImageInfo> data) {

        setVisibility(VISIBLE);

        // Hiding every cell first stops cells left from a longer previous list from staying on
        // screen.
        for (int i = 0; i < mImageList.size(); i++) {
            RelativeLayout layout = mImageList.get(i);
            layout.setVisibility(GONE);
        }
        List<ImageInfo> newList;
        if (data == null) {
            mDataList = new ArrayList<ImageInfo>();
            newList = new ArrayList<ImageInfo>();
        } else {
            // mDataList is the copy the tap handlers edit; newList also carries the add cell and
            // is only used for drawing.
            mDataList = new ArrayList<ImageInfo>(data);
            newList = new ArrayList<ImageInfo>(data);
        }

        // Append the "add picture" slot while there is room left
        if (newList.size() < 9) {
            ImageInfo addInfo = new ImageInfo();

            addInfo.setThumb(MORE_STRING);
            newList.add(addInfo);
        }
        // Entry i goes into cell i, so data must hold at most nine pictures; with four pictures
        // size is five and the add cell sits at index 4.
        final int size = newList.size();
        vMultipleImg.setVisibility(VISIBLE);
        for (int i = 0; i < size; i++) {
            final int pos = i;
            RelativeLayout layout = mImageList.get(i);
            ImageInfo info = newList.get(i);
            String imgUrl = info.getThumb();
            layout.setVisibility(VISIBLE);
            ImageView imageView = (ImageView)layout.findViewById(R.id.img);
            if (MORE_STRING.equals(imgUrl)) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.mipmap.trip_picture_add);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.moreClick(mDataList, pos);
                        }
                    }
                });
                ImageButton delButton = (ImageButton)layout.findViewById(R.id.del);
                delButton.setVisibility(GONE);

            } else {
                ImageButton delButton = (ImageButton)layout.findViewById(R.id.del);
                delButton.setVisibility(VISIBLE);
                delButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDataList == null) {
                            return;
                        }
                        // The index captured when the grid was drawn still matches, because every
                        // removal redraws all handlers with fresh indexes.
                        mDataList.remove(pos);
                        // Redrawing makes a new copy, so mDataList is already a fresh list when
                        // delClick runs.
                        setSource(mDataList);
                        if (mItemClickListener != null) {
                            mItemClickListener.delClick(mDataList, pos);
                        }
                    }
                });
                setImageShow(imgUrl, imageView, i);
            }

        }
    }

    private void setImageShow(String imgUrl, ImageView imageView, int position) {
        final int pos = position;
        // Clearing first keeps a reused cell from showing its old picture while the new one loads.
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.VISIBLE);
        // Local paths are loaded through a file URI
        if (imgUrl != null && (!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:"))) {
            imgUrl = "file:///" + imgUrl;
        }
        ImageLoader.getInstance().displayImage(imgUrl, imageView);
        // pos equals the picture's index in mDataList because the add cell always comes last.
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.itemClick(mDataList, pos);
                }

            }
        });
    }
}
