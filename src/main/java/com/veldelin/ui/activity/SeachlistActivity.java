/*
 * Builds its whole screen in code as a single TextView, so it needs no layout resource;
 * KnowledgebaseActivity inherits this unchanged.
 */
package com.veldelin.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 课程列表页面：属于程序的其余部分，这里只显示打开时传来的标题
 */
public class SeachlistActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		setContentView(title);
	}
}
