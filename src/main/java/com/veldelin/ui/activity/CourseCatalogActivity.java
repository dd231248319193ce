/*
 * Shows a two-level course catalog for the organisation whose id arrives in the "orgId" extra.
 * onCreate builds the layout and wires the back button and header in initUI. initData then fetches
 * the catalog on a pool thread and posts it to the main-thread handler, which installs a
 * CourseCatalogAdapter. Each group row has a title and an expand toggle, and its child row holds a
 * grid of the group's sub-categories. Tapping a group title or a grid cell opens SeachlistActivity
 * with that entry's id, the orgId and its title, but only when CheckNet reports a network.
 */
package com.veldelin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.app.AppContext;
import com.veldelin.app.AppException;
import com.veldelin.exercises.MyGridView;
import com.veldelin.ui.domain.CourseCatalogChildInfo;
import com.veldelin.ui.domain.CourseCatalogInfo;
import com.veldelin.ui.util.DialogHelper;
import com.veldelin.ui.util.ThreadPoolUtil;
import com.veldelin.ui.util.UIUtils;
import com.veldelin.ui.util.URLs;
import com.veldelin.ui.widget.swipebacklayout.PreferenceUtils;
import com.veldelin.ui.widget.swipebacklayout.SwipeBackActivity;
import com.veldelin.ui.widget.swipebacklayout.SwipeBackLayout;
import com.dfyy.R;

import java.util.List;

public class CourseCatalogActivity extends SwipeBackActivity implements View.OnClickListener {
	private AppContext appContext;
	private ExpandableListView elistview_coursecatalog;
	private String url;
	private String orgId ;
	/**
	 * Message 1 is sent both on success, with the list in obj, and on AppException, with obj null.
	 * Either way the wait toast from initData is dismissed, but the adapter is set only when data
	 * arrived.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					List<CourseCatalogInfo> courseCatalogList = (List<CourseCatalogInfo>) msg.obj;
					// 去掉默认带的箭头
					elistview_coursecatalog.setGroupIndicator(null);
					// 给ExpandableListView设置适配器
					elistview_coursecatalog.setAdapter(new CourseCatalogAdapter(courseCatalogList));
				}
				DialogHelper.dismissSearchToast();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = getLayoutInflater().inflate(R.layout.activity_coursecatalog, null);
		// From KitKat on, the main layout gets a top padding equal to the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View mainLayout = view.findViewById(R.id.mainLayout);
			mainLayout.setPadding(0, UIUtils.getStatusBarHeight(this), 0, 0);
		}
		setContentView(view);
		// EDGE_LEFT is also stored under key_tracking_mode, so the saved preference matches what this
		// layout was set to.
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		PreferenceUtils.setPrefInt(getApplicationContext(),
				"key_tracking_mode", SwipeBackLayout.EDGE_LEFT);
		
		
		appContext = (AppContext) getApplication();
		// orgId must be read before initData, which appends it to the catalog URL. It is also
		// passed on to every SeachlistActivity this screen opens.
		orgId = getIntent().getStringExtra("orgId");
		// initUI runs before initData so that elistview_coursecatalog is assigned before the
		// handler can set an adapter on it.
		initUI();
		initData();
	}

	private void initData() {
		url = URLs.CourseCatalogURL + orgId;
		DialogHelper.showWaitToast(CourseCatalogActivity.this);
		// The network call runs off the main thread, and its result reaches the views only through
		// handler.
		ThreadPoolUtil.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				List<CourseCatalogInfo> courseCatalogList;
				try {
					Message msg = new Message();
					courseCatalogList = appContext.getCourseCatalogInfoList(url);
					msg.obj = courseCatalogList;
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (AppException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		});

	}

	private void initUI() {
		elistview_coursecatalog = (ExpandableListView) findViewById(R.id.elistview_coursecatalog);
		LinearLayout all_return = (LinearLayout) findViewById(R.id.all_return);
		all_return.setOnClickListener(this);
		// The header is added here, before the handler sets the adapter, which older ListView
		// versions require.
		View headView = View.inflate(this, R.layout.course_catalog_head, null);
		elistview_coursecatalog.addHeaderView(headView);
		LinearLayout ll_head = (LinearLayout) headView.findViewById(R.id.ll_head);
		ll_head.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button's id finishes the activity; any other id falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.all_return:
			finish();
			break;
		}
	}

	/**
	 * Maps each CourseCatalogInfo to a group. A group has at most one child row, and that row
	 * embeds a MyGridView showing all of the group's sub-categories.
	 */
	private class CourseCatalogAdapter extends BaseExpandableListAdapter {
		private List<CourseCatalogInfo> courseCatalogList;
		private String title;

		CourseCatalogAdapter(List<CourseCatalogInfo> courseCatalogList) {
			this.courseCatalogList = courseCatalogList;
		}

		@Override
		public int getGroupCount() {
			return courseCatalogList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// For example, a group with 5 sub-categories reports 1 child, while a null or empty
			// list reports 0, so no child row is ever built for that group.
			List<CourseCatalogChildInfo> childList = courseCatalogList.get(groupPosition).getChildItemGrid();
			if (childList != null && childList.size() != 0) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			return 0;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ParentViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(CourseCatalogActivity.this).inflate(
						R.layout.course_catalog_group_item, null);
				holder = new ParentViewHolder();
				holder.miaoshu = (TextView) convertView.findViewById(R.id.bt_group_title);
				holder.rl_spread = (RelativeLayout) convertView.findViewById(R.id.rl_spread);
				holder.iv_spread = (ImageView) convertView.findViewById(R.id.ib_spread);
				convertView.setTag(holder);
			} else {
				holder = (ParentViewHolder) convertView.getTag();
			}
			// title is a field shared by all rows and is overwritten on every bind. The click
			// listeners below re-read the list by groupPosition instead of using this field.
			title = courseCatalogList.get(groupPosition).getGroupTitle();
			holder.miaoshu.setText(title);
			//跳转列表页面
			holder.miaoshu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CheckNet()) {
							Intent intent = new Intent(CourseCatalogActivity.this, SeachlistActivity.class);
							intent.putExtra("id", courseCatalogList.get(groupPosition).getId()+"");
							intent.putExtra("orgId", orgId);
							intent.putExtra("title", courseCatalogList.get(groupPosition).getGroupTitle());
							startActivity(intent);

						} else {
							Toast.makeText(CourseCatalogActivity.this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
						}

					}
			});
			
			
			// INVISIBLE rather than GONE keeps the toggle's layout space for groups without
			// sub-categories.
			if (getChildrenCount(groupPosition) == 0) {
				holder.rl_spread.setVisibility(View.INVISIBLE);
			} else {
				holder.rl_spread.setVisibility(View.VISIBLE);
			}
			// Setting jtop first and then replacing it when collapsed means a recycled view never
			// keeps another group's arrow: expanded groups show jtop and collapsed groups show
			// jup.
			holder.iv_spread.setBackgroundResource(R.drawable.jtop);
			if (!isExpanded) {
				holder.iv_spread.setBackgroundResource(R.drawable.jup);
			}
			
			// 列表右侧箭头触发收缩事件
			holder.rl_spread.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("-----------" + groupPosition);
					// Expansion is driven only from this toggle, because the title's own click
					// listener handles navigation.
					if(elistview_coursecatalog.isGroupExpanded(groupPosition)){
						elistview_coursecatalog.collapseGroup(groupPosition);  
					}else{
						elistview_coursecatalog.expandGroup(groupPosition);  
					}
				}
			});
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Child rows reuse ParentViewHolder but fill only gv_child.
			ParentViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(CourseCatalogActivity.this).inflate(R.layout.course_catalog_child_item, null);
				holder = new ParentViewHolder();
				holder.gv_child = (MyGridView) convertView.findViewById(R.id.gv_child);
				convertView.setTag(holder);
			} else {
				holder = (ParentViewHolder) convertView.getTag();
			}

			// A new grid adapter is built on each bind because a recycled child view may have
			// shown another group's sub-categories.
			holder.gv_child.setAdapter(new CourseCatalog_ChildGridViewAdapter(groupPosition, courseCatalogList.get(groupPosition).getChildItemGrid()));
			
			//子分类跳转列表页面
			holder.gv_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						if (CheckNet()) {
							Intent intent = new Intent(CourseCatalogActivity.this, SeachlistActivity.class);
							// position indexes the same getChildItemGrid list the grid adapter
							// displays, so the tapped cell and the launched entry match.
							intent.putExtra("id", courseCatalogList.get(groupPosition).getChildItemGrid().get(position).getId()+"");
							intent.putExtra("orgId", orgId);
							intent.putExtra("title", courseCatalogList.get(groupPosition).getChildItemGrid().get(position).getChildTitle());
							startActivity(intent);
						} else {
							Toast.makeText(CourseCatalogActivity.this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
						}
				}
			});
			
			return convertView;
		}


		/**
		 * One holder type serves both row kinds: group rows fill miaoshu, iv_spread and rl_spread,
		 * and child rows fill only gv_child.
		 */
		class ParentViewHolder {
			TextView miaoshu;
			ImageView iv_spread;
			RelativeLayout rl_spread;
			MyGridView gv_child;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}

	/**
	 * Lists one group's sub-categories as title-only cells. It is built only from getChildView,
	 * which runs only for groups whose getChildrenCount is 1, so gridList is non-null and
	 * non-empty there.
	 */
	private class CourseCatalog_ChildGridViewAdapter extends BaseAdapter {
		
		private List<CourseCatalogChildInfo> gridList; 
		
		/**
		 * groupPosition is accepted but not stored; only the list drives the grid.
		 */
		private CourseCatalog_ChildGridViewAdapter(int groupPosition, final List<CourseCatalogChildInfo> gridList){
			this.gridList = gridList;
		}
		
		@Override
		public int getCount() {
			return gridList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(CourseCatalogActivity.this).inflate(R.layout.course_catalog_child_grid_item, null);
				holder = new Holder();
				holder.titleview = (TextView) convertView.findViewById(R.id.tv_grid_title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			String childTitle = gridList.get(position).getChildTitle();
			holder.titleview.setText(childTitle);	
			return convertView;
		}

		class Holder{
			TextView titleview;
		}
		
	}
	
	/**
	 * Returns true only when there is an active network and it reports itself available; no server
	 * is contacted.
	 */
	public boolean CheckNet() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return false;
		}
		return true;
	}

}
