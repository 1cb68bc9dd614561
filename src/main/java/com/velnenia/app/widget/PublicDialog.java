/*
 * Shows a modal dialog built from an optional title, message, custom view and OK and cancel
 * labels, where each null piece is hidden. The constructors only store these values. onCreate
 * inflates view_publicdialog, sizes the window to 78% of the screen width, fills or hides each
 * part and attaches the button listeners, falling back to dismissing the dialog. Listeners must
 * therefore be set before the dialog is first shown, while the setDailog text setters work only
 * after onCreate has found the views.
 */
package com.velnenia.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.Logger;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;

public class PublicDialog extends Dialog {
	private Context mContext;


    /**
     * Full form; the shorter constructors leave the pieces they do not take at null, which hides
     * those parts.
     */
    public PublicDialog(Context context, String title, String content,
                        View view, String okStr, String cancelStr) {
        super(context, R.style.publicdialog);
        mContext = context;
        mTitle = title;
        mContent = content;
        vCustomView = view;
        mOKButtonText = okStr;
        mCancelButtonText = cancelStr;
    }

    public PublicDialog(Context context, String title, String content, String okStr, String cancelStr) {
        super(context, R.style.publicdialog);
        mContext = context;
        mTitle = title;
        mContent = content;
        mOKButtonText = okStr;
        mCancelButtonText = cancelStr;
    }

    public PublicDialog(Context context, String title, View view, String okStr, String cancelStr) {
        super(context, R.style.publicdialog);
        mContext = context;
        mTitle = title;
        vCustomView = view;
        mOKButtonText = okStr;
        mCancelButtonText = cancelStr;
    }

    public PublicDialog(Context context, String content, String okStr,
                        String cancelStr) {
        super(context, R.style.publicdialog);
        mContext = context;
        mContent = content;
        mOKButtonText = okStr;
        mCancelButtonText = cancelStr;
    }
	/**
	 * These initializers run after super() but before each constructor body, so they do not
	 * overwrite the values the constructors assign.
	 */
	private Button vOKButton = null;
	private Button vCancelButton = null;
	private TextView vTextTitle = null;
	private TextView vTextContent = null;
    private String mTitle = null;
    private RelativeLayout vView = null; 
    private View vCustomView = null;
	private String mContent = null;    
	private String mOKButtonText = null;
	private String mCancelButtonText = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_publicdialog);
		// Example: a screen 1080 px wide gives a dialog 842 px wide.
		DisplayMetrics disMetrice = mContext.getResources().getDisplayMetrics();	
		 WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
	     p.width = (int) (disMetrice.widthPixels * 0.78);    //宽度设置为屏幕的0.78  
	     getWindow().setAttributes(p);     //设置生效  
	     
		vTextTitle = (TextView) findViewById(R.id.title);
        vView = (RelativeLayout) findViewById(R.id.view);
        vTextContent = (TextView) findViewById(R.id.content);
		vOKButton = (Button) findViewById(R.id.btnOK);
		vCancelButton = (Button) findViewById(R.id.btncancel);
		
		if (mTitle != null) {
			vTextTitle.setVisibility(View.VISIBLE);
			vTextTitle.setText(mTitle);
		} else {
			vTextTitle.setVisibility(View.GONE);
		}
		
		if (mContent != null) {
			vTextContent.setText(mContent);
		
		} else {
			vTextContent.setVisibility(View.GONE);
		}
        // The custom view is added to the container here, so it must not already have a parent, or
        // addView throws.
        if (vCustomView != null) {
			vView.setVisibility(View.VISIBLE);
            vView.removeAllViews();
            vView.addView(vCustomView);
            // With a custom view the title is left-aligned and padded 32 dp on the left and 16 dp
            // above and below.
            vTextTitle.setGravity(Gravity.LEFT);
            int hPadding = SystemUtil.dip2px(mContext, 32.0F);
            int vPadding = SystemUtil.dip2px(mContext, 16.0F);
            vTextTitle.setPadding(hPadding, vPadding, 0, vPadding);
            vOKButton.setTextColor(ContextCompat.getColor(mContext, R.color.main_default));
		} else {
			vView.setVisibility(View.GONE);
		}
	    // A null label hides its button; a listener is still attached to it below.
	    if (mOKButtonText != null) {
			vOKButton.setText(mOKButtonText);
		    vOKButton.setGravity(Gravity.CENTER);
		} else {
			vOKButton.setVisibility(View.GONE);
		}
		 if (mCancelButtonText != null) {
			vCancelButton.setText(mCancelButtonText);
			vCancelButton.setGravity(Gravity.CENTER);
			} else {
				vCancelButton.setVisibility(View.GONE);
			}
		 // Without a caller's listener a button only dismisses the dialog; a caller's listener
		 // must call dismiss itself to close it.
		 if (mOkBtnClicklistener != null) {
				vOKButton.setOnClickListener(mOkBtnClicklistener);
			} else {
				vOKButton.setOnClickListener(buttonDefaultClick);
			}
			if (mCancelBtnClicklistener != null) {
				vCancelButton.setOnClickListener(mCancelBtnClicklistener);

			} else {
				vCancelButton.setOnClickListener(buttonDefaultClick);	
			}
	}
	
	private View.OnClickListener buttonDefaultClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	/**
	 * Like the other setDailog setters, it needs the views found in onCreate and ignores null
	 * text.
	 */
	public void setDailogTitle(String titleStr){
	    if (titleStr != null) {
	    	vTextTitle.setText(titleStr);
		} 
	}
    
	public void setDailogContext(String contextStr) {
	    if(null != contextStr){
           vTextContent.setText(contextStr);
	    }
	}
	
	public void setDailogOKStr(String OKStr){
	    if(OKStr != null){
	    	vOKButton.setText(OKStr);
	    }	
	}
	 
	public void setDailogCancelStr(String cancleStr){
	    if(cancleStr != null){
	    	vCancelButton.setText(cancleStr);
	    }	
	}
	private View.OnClickListener mOkBtnClicklistener;
	private View.OnClickListener mCancelBtnClicklistener;
	@Override
	protected void onStop()
	{
		Logger.d("TAG", "+++++++++++++++++++++++++++");
	}
	
	/**
	 * Read only in onCreate, so a listener set after the dialog is first shown is not used.
	 */
	public void setOkBtnClicklistener(View.OnClickListener onClickListener) {
		this.mOkBtnClicklistener = onClickListener;
	}

	public void setCancelBtnClicklistener(View.OnClickListener onClickListener) {
		this.mCancelBtnClicklistener = onClickListener;
	}
}
