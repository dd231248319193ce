/*
 * Shows one level of a course category tree as a grid, with the title from the "title" extra and
 * the items loaded for the "categoryId" extra. requestNet fetches the tags on a new thread into
 * temp and posts LOAD_INFO_SUCCESS. mHandler then copies them into courseList, which the adapter
 * wraps, and refreshes the grid. Tapping a tag with children opens this same activity for that
 * tag, and a tag without children opens KnowledgebaseActivity with isJG true and the tag id.
 */
package com.veldelin.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelin.app.AppContext;
import com.veldelin.app.AppException;
import com.veldelin.app.entity.FindCourseTag;
import com.veldelin.ui.activity.adapter.FindCourseHomeAdapter;
import com.veldelin.ui.util.StringUtils;
import com.veldelin.ui.util.UIUtils;
import com.veldelin.ui.util.URLs;
import com.veldelin.ui.widget.swipebacklayout.PreferenceUtils;
import com.veldelin.ui.widget.swipebacklayout.SwipeBackActivity;
import com.veldelin.ui.widget.swipebacklayout.SwipeBackLayout;
import com.dfyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索的课程分类页面
 * 
 */
public class CourseSearchClassifyActivity extends SwipeBackActivity {
	
	private GridView grivdview_course;
	
	private TextView title;
	
	private LinearLayout all_return;
	
	/**
	 * The adapter holds this same list instance, so it is changed in place with clear then addAll
	 * rather than replaced.
	 */
	private List<FindCourseTag> courseList = new ArrayList<FindCourseTag>();
	
	/**
	 * Written by the worker thread and then read by mHandler on the main thread.
	 */
	private List<FindCourseTag> temp;
	
	private final int LOAD_INFO_SUCCESS = 0;
	
	private FindCourseHomeAdapter courseClassifyAdapter;
	
	private AppContext ac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = getLayoutInflater().inflate(R.layout.course_search_classify, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View mainLayout = view.findViewById(R.id.course_search_classify);
			mainLayout.setPadding(0, UIUtils.getStatusBarHeight(this), 0, 0);
		}
		setContentView(view);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		PreferenceUtils.setPrefInt(getApplicationContext(),
				"key_tracking_mode", SwipeBackLayout.EDGE_LEFT);
		
		ac = (AppContext) getApplication();
		
		// initView must come first, because initData sets the title view and triggers the load
		// whose result goes into courseClassifyAdapter.
		initView();
		
		initData();
		
		initListener();
		
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		all_return = (LinearLayout) findViewById(R.id.all_return);
		title = (TextView) findViewById(R.id.all_title);
		grivdview_course = (GridView) findViewById(R.id.grivdview_course);
		courseClassifyAdapter = new FindCourseHomeAdapter(this, courseList);
		grivdview_course.setAdapter(courseClassifyAdapter);
		
		
	}
	
	/**
	 * 获取页面传过来的参数
	 */
	private void initData(){
		title.setText(getIntent().getStringExtra("title"));
		String categoryId = getIntent().getStringExtra("categoryId");
		// With an empty or missing categoryId no request is made and the grid stays empty.
		if (!StringUtils.isEmpty(categoryId)) {
			requestNet(categoryId);
		}
		
	}
	
	/**
	 * 给控件增加事件监听
	 */
	private void initListener(){
		
		all_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		grivdview_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
							
				// A tag with children reopens this activity, so each level adds one activity to
				// the stack, and the back button's finish returns one level up.
				if (courseList.get(position).isHasChildren()) {
					Intent intent = new Intent(CourseSearchClassifyActivity.this,
							CourseSearchClassifyActivity.class);
					intent.putExtra("categoryId",
							courseList.get(position).getCategoryId()+"");
					intent.putExtra("title",
							courseList.get(position).getCategoryName());
					startActivity(intent);
				} else {
					Intent intent = new Intent(CourseSearchClassifyActivity.this,
							KnowledgebaseActivity.class);
					intent.putExtra("isJG", true);
					// The category id is sent under the key "tag", alongside isJG true.
					intent.putExtra("tag", courseList.get(position).getCategoryId()+"");
					intent.putExtra("title", courseList.get(position)
							.getCategoryName());
					startActivity(intent);
				}
			}
		});

	}
	
	/**
	 * 请求课程分类的子分类数据，并更新UI显示
	 * 
	 * @param categoryId
	 */
	private void requestNet(final String categoryId) {
		new Thread() {

			public void run() {
				try {
					if (temp != null) {
						temp = null;
					}
					// The categoryId passed in is sent as the parentId parameter.
					temp = ac.getCourseClassifyList(URLs.FIND_COURSE_CLASSIFY_TAG
							+ "&parentId=" + categoryId);
					Message msg = mHandler.obtainMessage();
					msg.what = LOAD_INFO_SUCCESS;
					msg.obj = temp;
					mHandler.sendMessage(msg);

				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The handler reads temp rather than msg.obj; both refer to the same list when the
			// message is posted.
			case LOAD_INFO_SUCCESS:
				courseList.clear();
				courseList.addAll(temp);
				courseClassifyAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

}
