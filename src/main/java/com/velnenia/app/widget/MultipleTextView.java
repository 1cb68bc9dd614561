/*
 * Lays out a list of id/text entries as single-line tag TextViews that flow left to right and wrap
 * onto new rows within a pixel width, then colours each tag by whether it is in a selection list.
 * The row width comes from the layout attributes minus the horizontal margins. When that width is
 * not positive, it comes instead from the parent's width after the first global layout pass. In
 * show type 0 a tap goes to the ClickCallback; in any other type a tap toggles that tag in the
 * selection and every tag is recoloured.
 */
package com.velnenia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleTextView extends RelativeLayout {
	/**
	 * Gaps in pixels between tags on one row and between rows; each defaults to 16 px when its
	 * attribute is absent.
	 */
	private int wordMargin, lineMargin;

	private float textSize;

	private int textPaddingLeft, textPaddingRight, textPaddingTop,
			textPaddingBottom;
	/**
	 * Usable row width in pixels; a value at or below zero makes setDataSource wait for a layout
	 * pass before building tags.
	 */
	private int layout_width, marginLeft, marginRight;

	private Context context;

	private int textColor;
	/**
	 * 0 sends taps to the callback; any other value switches taps to multi-select toggling.
	 */
	private int mType = 0;
	private Activity mContext;
	
	private List<BaseInfo<String>> mDataList;
	/**
	 * Current selection, searched with contains, so matching depends on BaseInfo equality; it
	 * stays null until setSelectedData, setTextViews or setSelectStatus creates it.
	 */
	private List<BaseInfo<String>> mSelectedList;
	
	public MultipleTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		// Custom attributes are read by index into the MultipleView styleable (index 4 is not
		// read), and the 12 sp default text size is converted to pixels here.
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				R.styleable.MultipleView);
		textColor = typedArray.getColor(
				0,getResources().getColor(R.color.main_default));
		textSize = typedArray.getDimensionPixelSize(
				1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
						getResources().getDisplayMetrics()));
		wordMargin = typedArray.getDimensionPixelSize(
				2, 16);
		lineMargin = typedArray.getDimensionPixelSize(
				3, 16);
		textPaddingLeft = typedArray.getDimensionPixelSize(
				5, 24);
		textPaddingRight = typedArray.getDimensionPixelSize(
				6, 24);
		textPaddingTop = typedArray.getDimensionPixelSize(
				7, 8);
		textPaddingBottom = typedArray.getDimensionPixelSize(
				8, 8);
		typedArray.recycle();

		// getLayoutDimension returns -1 for match_parent and -2 for wrap_content, so with
		// non-negative margins those cases leave layout_width at or below zero after the
		// subtraction below, and setDataSource then measures the parent instead.
		typedArray = context
				.obtainStyledAttributes(
						attributeSet,
						new int[] { android.R.attr.id,
								android.R.attr.background,
								android.R.attr.layout_width,
								android.R.attr.layout_height,
								android.R.attr.layout_marginLeft,
								android.R.attr.layout_marginRight });

		try {
			// -1 is used when layout_width is not specified; on failure the
			// screen width is used instead.
			layout_width = typedArray.getLayoutDimension(2, -1);
		} catch (Exception e) {
			DisplayMetrics dm;
			dm = getResources().getDisplayMetrics();
			layout_width = dm.widthPixels;
		}

		marginRight = typedArray.getDimensionPixelSize(4, 0);
		marginLeft = typedArray.getDimensionPixelSize(5, 0);
		// Example: an explicit 360 px width with 10 px margins on each side leaves 340 px per row.
		validateMargin();

		typedArray.recycle();
	
	}

	public MultipleTextView(Context context) {
		this(context, null);
	}

	/**
	 * The value is used as given, with no margins subtracted; set it before setDataSource so the
	 * immediate build path uses it.
	 */
	public void setLayoutWidth(int layout_width) {
		this.layout_width = layout_width;
	}

	/**
	 * Returns a copy so callers cannot change the live selection; it is null only if no selection
	 * has been set or built yet.
	 */
	public List<BaseInfo<String>> getSelectedData() {
		if(mSelectedList == null){
			return mSelectedList;
		}
		return new ArrayList<BaseInfo<String>>(mSelectedList);
	}

	/**
	 * A null list keeps the current selection; either way every existing tag is recoloured at
	 * once.
	 */
	public void setSelectedData(List<BaseInfo<String>> list) {
		if(list != null){
			mSelectedList = new ArrayList<BaseInfo<String>>(list);
		}
		setSelectStatus();
	}

	public void setShowType(int type){
		mType = type;
	}
	
	/**
	 * Rebuilds a BaseInfo from each child's tag and text, then colours selected tags main_blue on
	 * the selected background and all others main_default on the normal one. Every child is cast
	 * to TextView, which holds for the views setTextViews adds.
	 */
	private void setSelectStatus(){
		if(mSelectedList == null){
			mSelectedList = new ArrayList<BaseInfo<String>>();
		}
		String single_id = null;
		BaseInfo<String> info = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			   final TextView tView = (TextView) getChildAt(i);
			   single_id = (String) tView.getTag();
			   String content = null;
			   CharSequence contentStr = tView.getText();
			   if(contentStr != null){
				   content = contentStr.toString();
			   }
	
			   info = new BaseInfo<String>(single_id,content);
			   
			   if(mSelectedList.contains(info)){
				 
				   tView.setTextColor(context.getResources().getColor(R.color.main_blue));
				   tView.setBackgroundResource(R.drawable.tag_bg_selected);
				   }else{
					   tView.setTextColor(context.getResources().getColor(R.color.main_default));
					   tView.setBackgroundResource(R.drawable.tag_bg_normal);
				   }
			}
	}
	
	/**
	 * dataList must be non-null, and null entries in it are skipped. Tags are positioned by
	 * absolute left and top margins inside this RelativeLayout.
	 */
	public void setTextViews(final List<BaseInfo<String>> dataList) {
		mDataList = dataList;
		if(mSelectedList == null){
			mSelectedList = new ArrayList<BaseInfo<String>>();
		}
		removeAllViews();

		// x is the next free left offset on the current row, y is the top of that row, and line is
		// the row number used as the key in gropMap.
		int x = 0, y = 0, line = 0;
		Map<Integer, List<TextView>> gropMap = new HashMap<Integer, List<TextView>>();
		List<TextView> tViewList = new ArrayList<TextView>();
		gropMap.put(line, tViewList);
		for (int i = 0; i < dataList.size(); i++) {
			final TextView tView = new TextView(context);
			final BaseInfo<String> dataInfo = dataList.get(i);
			if (dataInfo == null) {
				continue;
			}
			final String content = dataInfo.getInfo();
			tView.setMaxLines(1);
			tView.setText(content);
			tView.setTag(dataInfo.getId());
            tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tView.setBackgroundResource(R.drawable.tag_bg_normal);
			tView.setTextColor(textColor);
			tView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight,
					textPaddingBottom);
			tView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Type 0 only reports the tap; the selection and colours are left unchanged.
					if (mType == 0) {
						if (mClickCallback != null) {
							mClickCallback.singleClick(dataInfo);
						}
					}else{
                        String tagId = (String)tView.getTag();
                        // An entry whose id is "-1" clears the whole selection instead of being
                        // toggled itself.
                        if("-1".equals(tagId)){
                            mSelectedList.clear();
                        }else{
                            if (mSelectedList.contains(dataInfo)) {
                                mSelectedList.remove(dataInfo);

                            } else {
                                mSelectedList.add(dataInfo);
                            }
                        }

						setSelectStatus();

					}

				}
			});
			
			// Measuring with UNSPECIFIED specs gives each tag its natural single-line size before
			// it is placed.
			int spec_width = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int spec_height = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			tView.measure(spec_width, spec_height);
			int tv_height = tView.getMeasuredHeight();
			int tv_width = getMeasuredWidth(tView);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Wraps only when the row already holds a tag (x > 0), so a tag wider than the row
			// still gets its own row at x = 0. Example: width 300, wordMargin 16, tags 120, 120
			// and 80 wide: they start at x 0 and 136, x then becomes 272, and 272 + 80 > 300 moves
			// the third tag to a new row at x 0.
			if (x > 0 && x + tv_width > layout_width) {
				x = 0;
				// The next row's top uses the height of the tag being wrapped, not the tallest tag
				// on the row above.
				y = y + tv_height + lineMargin;
				line++;
				tViewList = new ArrayList<TextView>();
				gropMap.put(line, tViewList);
			}
			layoutParams.leftMargin = x;
			layoutParams.topMargin = y;
			x = x + tv_width + wordMargin;
			tView.setLayoutParams(layoutParams);
			tViewList.add(tView);
		}
		// Views are added row by row in placement order, which matches the input order.
		for (int i = 0; i <= line; i++) {
			for (int j = 0; j < gropMap.get(i).size(); j++) {
				TextView tView = gropMap.get(i).get(j);
				tView.setPadding(tView.getPaddingLeft(), tView.getPaddingTop(),
						tView.getPaddingRight(), tView.getPaddingBottom());
				addView(tView);
			}
		}
		// Recolours the new tags against any selection kept from before this call.
		setSelectStatus();
	}

	public void setDataSource(List<BaseInfo<String>> dataList) {
		// Null or empty input only removes the tags; the selection list is left as it is.
		if (dataList == null || dataList.size() == 0) {
			removeAllViews();
			return;
		}

		// A known positive width builds the tags now; otherwise the build waits for the first
		// layout pass.
		if (layout_width > 0) {
			setTextViews(dataList);
			return;
		}

		final List<BaseInfo<String>> mDataList = dataList;
		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		// If the observer is not alive, no listener is added and no tags are built.
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// Removed first so the rebuild runs once, since adding the tag views
							// triggers further layout passes.
							MultipleTextView.this.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							// The parent's width replaces any earlier value before the margins are
							// subtracted, so they are taken off only once on this path.
							layout_width = ((ViewGroup) MultipleTextView.this
									.getParent()).getWidth();

							validateMargin();
							setTextViews(mDataList);
						}
					});
		}
	}

	private void validateMargin() {
		layout_width = layout_width - marginRight - marginLeft;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public int getMeasuredWidth(View view) {
		return view.getMeasuredWidth();
	}

	/**
	 * Receives the tapped entry only while the show type is 0.
	 */
	public interface ClickCallback {
		void singleClick(BaseInfo<String> info);
	}

	private ClickCallback mClickCallback;

	public void setClickCallback(ClickCallback commentCallback) {
		this.mClickCallback = commentCallback;
	}
	
}
