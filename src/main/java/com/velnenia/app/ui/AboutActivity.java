/*
 * Shows a fixed introduction text and a back icon that closes the screen; the layout id goes to
 * the base class through the constructor, and the views found in findViews are then filled by init
 * and wired by setListeners.
 */
package com.velnenia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenia.app.R;

public class AboutActivity extends BaseActivity {
	
	private TextView vInfo = null;
	private ImageView vBack = null;
	
	public AboutActivity() {
		super(R.layout.activity_about);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViews() {
		vInfo = (TextView) findViewById(R.id.info_text);
		vBack = (ImageView) findViewById(R.id.back);
	}

	@Override
	protected void init() {
		// Lines are split with CRLF pairs, and the doubled pair leaves a blank line before the
		// welcome sentence.
		vInfo.setText("渡口是一个自我挑战的地方。\r\n"
				+ "挑战是指，通过完成某些事情，来修身养性，提升自己的心境。\r\n\r\n"
				+ "我们欢迎所有的渡客，也期待你成为这里的渡者。\r\n"
				+ "微信公众号：example_wx\r\n"
				+ "官方微博：示例官博");
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
