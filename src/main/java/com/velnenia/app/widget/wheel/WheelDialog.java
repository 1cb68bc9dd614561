/*
 * A dialog with an optional title, optional text, an optional custom view and up to two buttons,
 * each part hidden when its constructor argument is null. Constructor arguments and the listeners
 * from setOkBtnClicklistener and setCancelBtnClicklistener are only read in onCreate, so listeners
 * must be set before the dialog is first shown. The setDailog methods write to views found in
 * onCreate and need it to have run. A button with no listener of its own dismisses the dialog.
 */
package com.velnenia.app.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

public class WheelDialog extends Dialog {

    private Context mContext = null;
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
    private View.OnClickListener mOkBtnClicklistener;
    private View.OnClickListener mCancelBtnClicklistener;

    /**
     * The full form; the shorter constructors pass null for the parts they leave out, so every
     * layout comes from the same onCreate branches.
     */
    public WheelDialog(Context _context, String _title, String _content, View _view, String _ok, String _cancel) {
        super(_context, R.style.wheeldialog);
        mContext = _context;
        mTitle = _title;
        mContent = _content;
        vCustomView = _view;
        mOKButtonText = _ok;
        mCancelButtonText = _cancel;
    }

    public WheelDialog(Context context, String _title, String _content, String _ok, String _cancel) {
        this(context, _title, _content, null, _ok, _cancel);
    }

    public WheelDialog(Context _context, String _title, View _view, String _ok, String _cancel) {
        this(_context, _title, null, _view, _ok, _cancel);
    }

    /**
     * Text-only form, with no title and no custom view.
     */
    public WheelDialog(Context _context,  String _content, String _ok, String _cancel) {
        this(_context, null, _content, null, _ok, _cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android needs window features set before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_wheeldialog);

        DisplayMetrics disMetrice = mContext.getResources().getDisplayMetrics();

        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // With widthPixels 1080 the dialog is 842 pixels wide, the int cast dropping the .4 of
        // 842.4.
        p.width = (int) (disMetrice.widthPixels * 0.78); // 宽度设置为屏幕宽度的 78%
        getWindow().setAttributes(p); // 设置生效
        vTextTitle = (TextView) findViewById(R.id.title);
        vView = (RelativeLayout) findViewById(R.id.view);
        vTextContent = (TextView) findViewById(R.id.content);

        vOKButton = (Button) findViewById(R.id.btnOK);
        vCancelButton = (Button) findViewById(R.id.btnCancel);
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
        if (vCustomView != null) {
            vView.setVisibility(View.VISIBLE);
            // Emptying the container before adding keeps the custom view from being added twice if
            // onCreate runs again.
            vView.removeAllViews();
            vView.addView(vCustomView);
            // With a custom view the title moves left with padding from dip2px for 32 and 16, and
            // the OK button takes the main_default color.
            vTextTitle.setGravity(Gravity.LEFT);
            int left = SystemUtil.dip2px(mContext, 32);
            int top = SystemUtil.dip2px(mContext, 16);
            vTextTitle.setPadding(left, top, 0, top);
            vOKButton.setTextColor(mContext.getResources().getColor(R.color.main_default));
        } else {
            vView.setVisibility(View.GONE);
        }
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

    /**
     * Fallback for both buttons; it only closes the dialog.
     */
    private View.OnClickListener buttonDefaultClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * 修改标题
     *
     * @param context
     */
    public void setDailogTitle(String context) {

        // Null keeps the current text; vTextTitle is null until onCreate has run, as are the views
        // the other setters below use.
        if (context != null) {
            vTextTitle.setText(context);
        }

    }

    /**
     * 修改内容
     *
     * @param context
     */
    public void setDailogContext(String context) {
        if (context != null) {
            vTextContent.setText(context);
        }

    }

    /**
     * 修改确定按钮文字
     *
     * @param context
     */
    public void setDailogOKStr(String context) {
        if (context != null) {
            vOKButton.setText(context);
        }
    }

    /**
     * 修改取消按钮文字
     *
     * @param context
     */
    public void setDailogCancelStr(String context) {
        if (context != null) {
            vCancelButton.setText(context);
        }
    }

    public void setOkBtnClicklistener(View.OnClickListener l) {
        this.mOkBtnClicklistener = l;
    }

    public void setCancelBtnClicklistener(View.OnClickListener l) {
        this.mCancelBtnClicklistener = l;

    }

    @Override
    protected void onStop() {
        // Logs a fixed marker each time the dialog stops.
        Logger.d("TAG", "+++++++++++++++++++++++++++");
    }

}
