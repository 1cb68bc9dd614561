/*
 * Shows a dialog as wide as the screen with a text block drawn in a font loaded from assets. A
 * close icon dismisses it, and a show_list link opens RewardHistoryListActivity and then dismisses
 * it. The text is set at construction and can be replaced through setDailogContext once onCreate
 * has run.
 */
package com.velnenia.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.Logger;

import com.velnenia.app.R;
import com.velnenia.app.ui.RewardHistoryListActivity;

public class RuleDialog extends Dialog {

    private TextView vTextContent = null;
    private String mContent = null;
    private Context mContext;

    public RuleDialog(Context context, String content) {
        super(context, R.style.publicdialog);
        mContext = context;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_ruledialog);
        DisplayMetrics disMetrice = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (disMetrice.widthPixels * 1);    //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效

        vTextContent = (TextView) findViewById(R.id.content);
        // A null content hides the text view; the typeface is still applied to it.
        if (mContent != null) {
            vTextContent.setText(mContent);
        } else {
            vTextContent.setVisibility(View.GONE);
        }
        // The font is loaded from assets on every onCreate, and createFromAsset throws if the
        // asset is missing.
        Typeface mCustomFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/lixia.ttf");
        vTextContent.setTypeface(mCustomFont);

        ImageView vClose = (ImageView) findViewById(R.id.close);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView vShowList = (TextView) findViewById(R.id.show_list);
        vShowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the context given to the constructor, before the
                // dialog is dismissed.
                Intent mIntent = new Intent(mContext, RewardHistoryListActivity.class);
                mContext.startActivity(mIntent);
                dismiss();
            }
        });

    }

    /**
     * Works only after onCreate, where vTextContent is found; null text is ignored, and a text
     * view hidden for null content stays hidden.
     */
    public void setDailogContext(String contextStr) {
        if (null != contextStr) {
            vTextContent.setText(contextStr);
        }
    }

    @Override
    protected void onStop() {
        Logger.d("TAG", "+++++++++++++++++++++++++++");
    }

}
