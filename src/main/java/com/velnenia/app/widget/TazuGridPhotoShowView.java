/*
 * Shows a list of image URLs either as one large square image or in a 3x3 grid of preset cells,
 * depending on their count and on the mode read from the GridPhotoView attribute. Mode 0 browses,
 * mode 1 edits with an add tile and delete buttons, and mode 2 ends the grid with a tile showing
 * the total held in mCount. init sizes the cells once from the screen width. setSource hides every
 * cell, then shows and fills only the ones it needs. Taps go to a GridPhotoShowItemClickListener
 * along with mDataList, and a delete redraws the view through setSource.
 */
package com.velnenia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.utils.ImageUrlUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TazuGridPhotoShowView extends RelativeLayout{
    /**
     * Copy of the last non-empty list shown, or the list passed as given when it was null or
     * empty. Clicks report this list, and delete edits it.
     */
    private List<String> mDataList = null;
    private ImageView vSingleImg = null;
    private LinearLayout vMultipleImg = null;
    /**
     * The nine grid cells in reading order: row 1 left to right, then rows 2 and 3.
     */
    private List<RelativeLayout> mImageList = null;

    private int mShowMode = 0;// 0:浏览模式，1：编辑模式，2：显示总张数模式
    /**
     * Total number of photos, which may exceed the list size; only mode 2 reads it.
     */
    private int mCount=0;

    /**
     * Sentinel appended to the working list to mark the add or total tile; it never enters
     * mDataList.
     */
    private final String MORE_STRING = "MORE";

    public TazuGridPhotoShowView(Context context){
        this(context, null);
    }

    public TazuGridPhotoShowView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridPhotoView);
        // The mode is read before init because cell sizes depend on it, so setShowMode later does
        // not resize the cells.
        mShowMode = a.getInteger(0, 0);
        a.recycle();
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_multipleimg_layout, this);

        // Example at 1080px screen width and density 3: modes 0 and 1 subtract 198px, giving cells
        // of (1080-198)/3 = 294px, while mode 2 subtracts 54px, giving 342px. The single image is
        // 1080-192 = 888px square.
        int bank;
        if(mShowMode == 2){
            bank = SystemUtil.dip2px(context, 18);
        }else{
            bank = SystemUtil.dip2px(context, 66);
        }
        int singleW = TazuApplication.SCREEN_W - SystemUtil.dip2px(context, 64);
        int w = (TazuApplication.SCREEN_W - bank)/3;
        vSingleImg = (ImageView)findViewById(R.id.imgSingle);
        RelativeLayout.LayoutParams singleLp = (RelativeLayout.LayoutParams)vSingleImg.getLayoutParams();
        singleLp.height = singleW;
        singleLp.width = singleW;
        vSingleImg.setLayoutParams(singleLp);

        vMultipleImg = (LinearLayout)findViewById(R.id.imgMultiple);
        mImageList = new ArrayList<RelativeLayout>();
        RelativeLayout lyout11 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout11);
        // One LayoutParams object is shared by all nine cells, so they stay the same size, and a
        // change to it changes them all.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)lyout11.getLayoutParams();
        lp.height = w;
        lp.width = w;
        lyout11.setLayoutParams(lp);
        mImageList.add(lyout11);

        RelativeLayout lyout12 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout12);
        lyout12.setLayoutParams(lp);
        mImageList.add(lyout12);

        RelativeLayout lyout13 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout13);
        lyout13.setLayoutParams(lp);
        mImageList.add(lyout13);

        RelativeLayout lyout21 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout21);
        lyout21.setLayoutParams(lp);
        mImageList.add(lyout21);

        RelativeLayout lyout22 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout22);
        lyout22.setLayoutParams(lp);
        mImageList.add(lyout22);

        RelativeLayout lyout23 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout23);
        lyout23.setLayoutParams(lp);
        mImageList.add(lyout23);

        RelativeLayout lyout31 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout31);
        lyout31.setLayoutParams(lp);
        mImageList.add(lyout31);

        RelativeLayout lyout32 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout32);
        lyout32.setLayoutParams(lp);
        mImageList.add(lyout32);

        RelativeLayout lyout33 = (RelativeLayout)vMultipleImg.findViewById(R.id.layout33);
        lyout33.setLayoutParams(lp);
        mImageList.add(lyout33);
    }

    public void setShowMode(int showMode){
        mShowMode = showMode;
    }

    public void setTotalCount(int count){
        mCount = count;
    }

    private GridPhotoShowItemClickListener mItemClickListener = null;
    public void setItemOnClickListener(GridPhotoShowItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    /**
     * The total is stored first because setSource reads mCount when deciding on the total tile in
     * mode 2.
     */
    public void setSource(List<String> dataList, int total){
        mCount = total;

        setSource(dataList);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> getSource(){
        return mDataList;
    }

    /**
     * Afterwards getSource returns null, and delete taps do nothing until setSource runs again.
     */
    public void clearData(){
        if(mDataList != null){
            mDataList.clear();
            mDataList = null;
        }
    }

    public void setSource(List<String> dataList){
        setSource(dataList, null);
    }

    public void setSource(List<String> dataList, String videoUrl){
        // An empty or null list hides the whole view and stores the list as given, without
        // copying.
        if(dataList == null || dataList.size() == 0){
            this.setVisibility(View.GONE);

            mDataList = dataList;

            return;
        }else{
            this.setVisibility(View.VISIBLE);
        }

        // Every cell is hidden first, so cells left over from a longer earlier list do not stay
        // visible.
        for(int i=0; i < mImageList.size(); i++){
            mImageList.get(i).setVisibility(View.GONE);
        }

        mDataList = new ArrayList<String>(dataList);
        final List<String> newList = new ArrayList<String>(dataList);

        // Example: mode 1 with 3 photos gives 4 entries, the fourth being the add tile, while mode
        // 1 with 9 photos gets no tile. Mode 2 adds the total tile only when mCount is above 8.
        int size = newList.size();
        //添加显示数据
        if(mShowMode == 1){
            if(size < 9){
                newList.add(MORE_STRING);
            }
        }else if(mShowMode == 2){
            if(mCount > 8){
                newList.add(MORE_STRING);
            }
        }

        size = newList.size();
        // Mode 1 never lands here, since one photo plus the add tile makes two entries, and mode 2
        // is excluded.
        if(size == 1 && mShowMode != 2){
            vSingleImg.setVisibility(View.VISIBLE);
            vMultipleImg.setVisibility(View.GONE);

            // The single image loads through The6ImageLoader with variant 1 of the URL, while grid
            // cells use ImageLoader with variant 0.
            String imgUrl = ImageUrlUtil.getLiveImageUrl(newList.get(0), 1);
            The6ImageLoader.getInstance().displayImage(imgUrl, vSingleImg);

            vSingleImg.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    if(mItemClickListener != null){
                        mItemClickListener.itemClick(mDataList, 0);
                    }
                }

            });
        }else{
            vSingleImg.setVisibility(View.GONE);
            vMultipleImg.setVisibility(View.VISIBLE);

            // In modes 1 and 2, entry i fills cell i directly.
            if(mShowMode == 1 || mShowMode == 2){
                for(int i=0;i<size;i++){
                    // pos is the index in newList. Because the tile is appended last, every photo
                    // index matches its index in mDataList.
                    final int pos = i;
                    RelativeLayout layout = mImageList.get(i);
                    final String imgUrl = newList.get(i);
                    layout.setVisibility(View.VISIBLE);

                    ImageView imageView = (ImageView)layout.findViewById(R.id.img);
                    TextView textview = (TextView)layout.findViewById(R.id.txt);
                    // Cells that have a txt view show the tile as text; cells without one show it
                    // as an icon in the image view.
                    if(MORE_STRING.equals(imgUrl)){
                        if(textview != null){
                            textview.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);

                            if(mShowMode == 1){
                                textview.setBackgroundResource(R.drawable.selector_img_add);
                            }else if(mShowMode == 2){
                                textview.setText("共"+mCount+"张");
                            }

                            textview.setOnClickListener(new OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    if(mItemClickListener != null){
                                        mItemClickListener.moreClick(mDataList, pos);
                                    }
                                }

                            });
                        }else{
                            imageView.setVisibility(View.VISIBLE);

                            if(mShowMode == 1){
                                imageView.setImageResource(R.drawable.selector_img_add);
                            }else{
                                imageView.setImageResource(R.mipmap.icon_more);
                            }

                            imageView.setOnClickListener(new OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    if(mItemClickListener != null){
                                        mItemClickListener.moreClick(mDataList, pos);
                                    }
                                }

                            });
                        }

                        // The tile never shows a delete button.
                        ImageButton delButton = (ImageButton)layout.findViewById(R.id.del);
                        delButton.setVisibility(View.GONE);
                    }else{
                        if(textview != null){
                            textview.setVisibility(View.GONE);
                        }

                        if(mShowMode == 1){
                            ImageButton delButton = (ImageButton)layout.findViewById(R.id.del);
                            delButton.setVisibility(View.VISIBLE);

                            // Removes the photo and redraws from the shortened list. setSource
                            // copies that list again, so mDataList then refers to a new list, and
                            // the listener gets that list with the removed index. Example:
                            // deleting index 1 of a, b, c redraws a, c with the add tile at index
                            // 2. Deleting the last photo hides the whole view.
                            delButton.setOnClickListener(new OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    if(mDataList == null){
                                        return;
                                    }
                                    mDataList.remove(pos);
                                    setSource(mDataList);

                                    if(mItemClickListener != null){
                                        mItemClickListener.delClick(mDataList, pos);
                                    }
                                }

                            });
                        }

                        setImageShow(imgUrl, imageView, i);
                    }
                }
            }else{
                // In mode 0, two or three photos fill the first row.
                if(size == 2 || size == 3){
                    for(int i=0;i<size;i++){
                        RelativeLayout layout = mImageList.get(i);

                        String imgUrl = newList.get(i);
                        layout.setVisibility(View.VISIBLE);

                        ImageView imageView = (ImageView)layout.findViewById(R.id.img);

                        setImageShow(imgUrl, imageView, i);
                    }
                }else if(size > 4){
                    // 最多显示9张
                    if(size >= 9){
                        // Example: 12 photos show the first nine; the rest reach listeners only
                        // through mDataList.
                        size = 9;
                    }

                    for(int i=0;i<size;i++){
                        RelativeLayout layout = mImageList.get(i);

                        String imgUrl = newList.get(i);
                        layout.setVisibility(View.VISIBLE);

                        ImageView imageView = (ImageView)layout.findViewById(R.id.img);

                        setImageShow(imgUrl, imageView, i);
                    }
                }else if(size == 4){
                    // 4张时按2x2排列，跳过每行第三格
                    for(int i=0;i<size;i++){
                        RelativeLayout layout;
                        // Example mapping: entry 0 goes to cell 0, 1 to cell 1, 2 to cell 3 and 3
                        // to cell 4, so the first row's third cell stays hidden.
                        if(i >=2 ){
                            layout = mImageList.get(i+1);
                        }else{
                            layout = mImageList.get(i);
                        }
                        layout.setVisibility(View.VISIBLE);

                        ImageView imageView = (ImageView)layout.findViewById(R.id.img);
                        String imgUrl = newList.get(i);

                        setImageShow(imgUrl, imageView, i);
                    }
                }
            }
        }
    }

    private void setImageShow(String imgUrl, ImageView imageView, int i){
        final int pos = i;

        // The old bitmap is cleared first so a reused cell does not show the previous photo while
        // the new one loads.
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.VISIBLE);

        String liveImageUrl = ImageUrlUtil.getLiveImageUrl(imgUrl, 0);
        ImageLoader.getInstance().displayImage(liveImageUrl, imageView);

        imageView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.itemClick(mDataList, pos);
                }
            }

        });
    }

    /**
     * moreClick, itemClick and delClick receive the current photo list and the tapped index.
     */
    public interface GridPhotoShowItemClickListener{
        void moreClick(List<String> list, int clickPos);
        void itemClick(List<String> list, int clickPos);
        void delClick(List<String> list, int clickPos);
        void videoPlayClick(String url);
    }
}
