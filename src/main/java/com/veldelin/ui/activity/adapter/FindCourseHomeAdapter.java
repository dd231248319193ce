/*
 * Adapts a list of FindCourseTag to grid cells inflated from a layout, and fills each cell with
 * the category name. The list is held by reference rather than copied, so later changes to it
 * appear after notifyDataSetChanged.
 */
package com.veldelin.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dfyy.R;
import com.veldelin.app.entity.FindCourseTag;

import java.util.List;

/**
 * 课程分类的格子，每格显示分类名称
 */
public class FindCourseHomeAdapter extends BaseAdapter {
	private Context context;
	private List<FindCourseTag> list;

	public FindCourseHomeAdapter(Context context, List<FindCourseTag> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused and only its text is replaced, so every cell must come from
		// this same layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.course_catalog_child_grid_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_grid_title)).setText(list.get(position).getCategoryName());
		return convertView;
	}
}
