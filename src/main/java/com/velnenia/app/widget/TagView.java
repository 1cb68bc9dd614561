/*
 * Lays out selectable tags as absolutely positioned TextViews inside a RelativeLayout, flowing
 * left to right and wrapping rows by hand through left and top margins. Styling comes from the
 * MultipleView attributes plus the standard width and margin attributes read in the constructor.
 * setDataSource decides when to build: at once if a width is known, otherwise after the first
 * global layout supplies the parent's width. setTextViews builds the tags and wires taps that edit
 * mSelectedList. setSelectStatus then trims that list to the current data and repaints every tag
 * as selected or not.
 */
package com.velnenia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TagView extends RelativeLayout {
    /**
     * Pixel gaps between rows and between tags, and the inner padding of every tag.
     */
    private int lineMargin, wordMargin, textPaddingLeft, textPaddingRight,
            textPaddingTop, textPaddingBottom;
    private float textSize;
    private int marginLeft;
    private int marginRight;
    /**
     * Row width in pixels that the wrap test compares against; zero or less makes setDataSource
     * wait for layout.
     */
    private int layout_width;
    private int textColor;
    private Context context;
    private List<BaseInfo<JSONObject>> mDataList;
    private List<BaseInfo<JSONObject>> mSelectedList;
    private ClickCallback mClickCallback;
    /**
     * 1 makes taps also report to mClickCallback; any other value only changes the selection.
     */
    private int mType = 0;
    /**
     * Largest selection allowed; a value of 1 makes taps replace the selection instead of
     * toggling.
     */
    private int mMaxCount = 999;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Indices follow the MultipleView styleable order, and index 4 is not read. Every default
        // is in pixels except textSize, which is 14sp converted to pixels.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultipleView);
        textColor = array.getColor(0, getResources().getColor(R.color.main_default));
        textSize = array.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        wordMargin = array.getDimensionPixelSize(2, 16);
        lineMargin = array.getDimensionPixelSize(3, 16);
        textPaddingLeft = array.getDimensionPixelSize(5, 24);
        textPaddingRight = array.getDimensionPixelSize(6, 24);
        textPaddingTop = array.getDimensionPixelSize(7, 12);
        textPaddingBottom = array.getDimensionPixelSize(8, 12);
        array.recycle();


        // getLayoutDimension gives -1 for match_parent, -2 for wrap_content and the -1 default
        // when absent, so only an explicit size yields a positive width. If reading throws, the
        // screen width is used instead.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.id, android.R.attr.background,
                        android.R.attr.layout_width, android.R.attr.layout_height,
                        android.R.attr.layout_marginLeft,
                        android.R.attr.layout_marginRight, });
        try {
            layout_width = ta.getLayoutDimension(2, -1);
        } catch (Exception e) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            layout_width = dm.widthPixels;
        }
        marginRight = ta.getDimensionPixelSize(4, 0);
        marginLeft = ta.getDimensionPixelSize(5, 0);
        validateMargin();
        ta.recycle();
    }

    public void setLayoutWidth(int w) {
        layout_width = w;
    }

    public List<BaseInfo<JSONObject>> getSelectedData() {
        // Returns null when no selection list exists yet, otherwise a copy, so callers cannot
        // change the selection through the result.
        return mSelectedList == null ? mSelectedList : new ArrayList<>(mSelectedList);
    }

    /**
     * Yields the payload of the first selected tag, or null when nothing is selected or that entry
     * is null.
     */
    public JSONObject getCurSelectedData() {
        JSONObject object = null;
        if (mSelectedList == null || mSelectedList.size() == 0)
            return object;
        BaseInfo<JSONObject> info = mSelectedList.get(0);
        if (null != info) {
            object = info.getInfo();
        }
        return object;
    }

    /**
     * A null list keeps the current selection. In both cases the selection is trimmed to the shown
     * data and the tags are repainted.
     */
    public void setSelectedData(List<BaseInfo<JSONObject>> list) {
        if (list != null)
            mSelectedList = new ArrayList<>(list);
        setSelectStatus();
    }

    public void setShowType(int type) {
        this.mType = type;
    }

    /**
     * Rebuilds the selection from non-null entries found in mDataList, so entries from an older
     * data set fall away. mDataList must already be set by setTextViews whenever the selection
     * holds a non-null entry. Matching goes through equals, both here and when each child is
     * turned back into a BaseInfo from its id and payload tags.
     */
    private void setSelectStatus() {
        if (mSelectedList == null)
            mSelectedList = new ArrayList<>();

        List<BaseInfo<JSONObject>> selectedList = new ArrayList<>(mSelectedList);
        mSelectedList.clear();
        for (int i = 0; i < selectedList.size(); i++) {
            BaseInfo<JSONObject> jo = selectedList.get(i);
            if (jo != null && mDataList.contains(jo)) {
                mSelectedList.add(jo);
            }
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is a TextView made by setTextViews, so the cast holds.
            TextView tv = (TextView) getChildAt(i);
            String id = (String) tv.getTag(R.id.tag_id);
            JSONObject jo = (JSONObject) tv.getTag(R.id.tag_info);
            BaseInfo<JSONObject> info = new BaseInfo<>(id, jo);
            // Selected tags get blue text and the blue-bordered background; the rest get the
            // default text color and the grey border.
            if (mSelectedList.contains(info)) {
                tv.setTextColor(context.getResources().getColor(R.color.main_blue));
                tv.setBackgroundDrawable(getBgColor(jo));
            } else {
                tv.setTextColor(textColor);
                tv.setBackgroundDrawable(getBgColor(null));
            }
        }
    }

    /**
     * Replaces all tags. Each tag is measured without constraint to learn its natural size, placed
     * by left and top margins, and recorded under its row number in lineMap.
     */
    public void setTextViews(final List<BaseInfo<JSONObject>> dataList) {
        mDataList = dataList;
        if (mSelectedList == null) mSelectedList = new ArrayList<>();
        this.removeAllViews();

        int line = 0;
        Map<Integer, List<TextView>> lineMap = new HashMap<>();
        List<TextView> lineList = new ArrayList<>();
        lineMap.put(0, lineList);

        int x = 0;
        int y = 0;
        for (int i = 0; i < dataList.size(); i++) {
            final TextView tv = new TextView(context);
            final BaseInfo<JSONObject> info = dataList.get(i);
            // Null entries produce no tag and take no room in the flow.
            if (info == null) continue;
            JSONObject content = info.getInfo();

            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // The label is the goods_sku_name field, or an empty string when the field is missing.
            tv.setText(content.optString("goods_sku_name"));
            tv.setTag(R.id.tag_id, info.getId());
            tv.setTag(R.id.tag_info, info.getInfo());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setBackgroundDrawable(getBgColor(null));
            tv.setTextColor(textColor);
            tv.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {


                    // The callback runs before the selection changes, and it still runs when the
                    // limit check below rejects the tap.
                    if (mType == 1 && mClickCallback != null) {
                        mClickCallback.singleClick(info);
                    }


                    String id = (String) tv.getTag(R.id.tag_id);
                    // A tag whose id is -1 clears the whole selection without selecting itself.
                    if ("-1".equals(id)) {
                        mSelectedList.clear();
                    } else {
                        if (mMaxCount == 1) {
                            mSelectedList.clear();
                            mSelectedList.add(info);
                        } else {
                            if (mSelectedList.contains(info)) {
                                mSelectedList.remove(info);
                            } else {
                                // Turning on one more tag past the limit shows a toast and leaves
                                // selection and colors unchanged. Example: max 3 with 3 selected
                                // rejects a fourth tap on an unselected tag.
                                if (mSelectedList.size() >= mMaxCount) {
                                    UIUtil.showShortMessage("此分类最多选择" + mMaxCount + "个");
                                    return;
                                }
                                mSelectedList.add(info);
                            }
                        }
                    }

                    setSelectStatus();

                }
            });

            // Unspecified specs let the tag report its full single-line width, which the wrap test
            // uses.
            int w = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            tv.measure(w, h);
            int tvh = tv.getMeasuredHeight();
            int tvw = getMeasuredWidth(tv);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Wraps when a tag that is not first in its row would pass the right edge. Example:
            // width 300, tags 120 wide, word margin 16: x goes 0, then 136, then 272 + 120 > 300,
            // so it wraps. The new row starts lower by the wrapping tag's height plus lineMargin.
            if (x > 0 && x + tvw > layout_width) {
                x = 0;
                y = y + tvh + lineMargin;
                line++;
                lineMap.put(line, new ArrayList<TextView>());
            }
            lp.leftMargin = x;
            lp.topMargin = y;
            x = x + tvw + wordMargin;
            tv.setLayoutParams(lp);
            lineMap.get(line).add(tv);
        }

        // Rows are added in order and tags in order within each row, so child order equals data
        // order with nulls left out.
        for (int i = 0; i <= line; i++) {
            for (int j = 0; j < lineMap.get(i).size(); j++) {
                TextView tView = lineMap.get(i).get(j);
                tView.setPadding(tView.getPaddingLeft(), tView.getPaddingTop(),
                        tView.getPaddingRight(), tView.getPaddingBottom());
                addView(tView);
            }
        }

        // Repaints so that a selection carried over from earlier data shows on the new tags.
        setSelectStatus();
    }

    /**
     * A null or empty list only removes the tags; mDataList and the selection stay as they were.
     */
    public void setDataSource(final List<BaseInfo<JSONObject>> dataList) {
        if (dataList == null || dataList.size() == 0) {
            this.removeAllViews();


        } else {

            if (layout_width > 0) {
                setTextViews(dataList);
            } else {
                // Without a width, building waits for the first global layout. The listener
                // removes itself first so it runs only once, then takes the parent's width,
                // subtracts the margins and builds.
                final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            TagView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            layout_width = ((ViewGroup) TagView.this.getParent()).getWidth();
                            validateMargin();
                            setTextViews(dataList);
                        }
                    });
                }
            }
        }
    }

    /**
     * Example: a width of 720 with left and right margins of 20 leaves 680 for the rows.
     */
    private void validateMargin() {
        layout_width = layout_width - marginRight - marginLeft;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Both states get 4px corners, a 2px border and a white fill; a non-null payload turns the
     * border blue.
     */
    private GradientDrawable getBgColor(JSONObject data) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(4);
        drawable.setStroke(2, Color.parseColor("#cccccc"));
        drawable.setColor(Color.parseColor("#ffffff"));
        if (null != data) {
            drawable.setCornerRadius(4);
            drawable.setStroke(2, context.getResources().getColor(R.color.main_blue));
            drawable.setColor(getResources().getColor(R.color.white));
        }
        return drawable;
    }

    public int getMeasuredWidth(View v) {
        return v.getMeasuredWidth();
    }

    public interface ClickCallback {
        void singleClick(BaseInfo<JSONObject> info);//单选时使用
    }

    public void setClickCallback(ClickCallback commentCallback) {
        this.mClickCallback = commentCallback;
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }
}
