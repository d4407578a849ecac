/*
 * Shows a titled grid of report items. createView must come first: it stores the context and
 * inflates the layout that setTitle needs. setTitle then sets the title text, sizes the columns
 * and attaches an adapter. A click on an item goes to the listener and then releases the panel.
 * After release the items are gone, so a later setTitle stops after setting the title text.
 */
package com.baidu.navisdk.module.ugc.routereport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.routereport.models.ReportItem;

import java.util.ArrayList;

import inflater.ViewInflater;

public final class ReportGridPanel {
	private LinearLayout rootLayout=null;
	private GridView gridView=null;
	private ReportItemAdapter adapter=null;
	private TextView titleView=null;
	private Context context;
	private ArrayList<ReportItem> items=null;
	private ReportItemAdapter.ItemSelectListener itemListener=null;
	
	
	public ReportGridPanel(ArrayList<ReportItem> items, ReportItemAdapter.ItemSelectListener itemListener) {
		this.items=items;
		this.itemListener=itemListener;
	}
	
	public void setTitle(@StringRes int titleId) {
		if (titleView != null) {
			titleView.setText(titleId);
		}
		if (gridView == null) {
			return ;
		}
		if(items == null || items.size() <= 0) {
			return ;
		}

		// At most three columns: 2 items give 2 columns, while 5 items give 3 columns over two
		// rows.
		if(items.size() >= 3){
			gridView.setNumColumns(3);
		}else{
			gridView.setNumColumns(items.size());
		}

		adapter = new ReportItemAdapter(context, items, new ReportItemAdapter.ItemSelectListener() {
			@Override
			public void onItemClick(int itemIndex, ReportItem item)
			{
				// The outer listener must run before release, which nulls itemListener and
				// detaches the root view from its parent.
				if (itemListener != null) {
					itemListener.onItemClick(itemIndex, item);
				}
				release();
			}
		});
		
		adapter.bindGridView(gridView);

		gridView.setAdapter(adapter);
	}


	public @Nullable View createView(Context ctx) {
		// Returns null and builds no views for a null context or an empty list; setTitle then
		// stops at its null checks.
		if(null == ctx || items == null || items.isEmpty()) {
			return null;
		}
		context = ctx;
		rootLayout = (LinearLayout)ViewInflater.inflate(ctx, R.layout.ugc_route_report_grid_panel, null);
		if (rootLayout == null) {
			return null;
		}
		gridView = rootLayout.findViewById(R.id.nav_ug_report_panel_grid_view);
		titleView = rootLayout.findViewById(R.id.nav_ug_report_panel_title);
		// An empty click handler makes the root clickable, so taps on empty panel area stop here
		// instead of reaching views behind it.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		return rootLayout;
	}
	
	public void release() {
		items = null;
		itemListener = null;
		if (rootLayout != null && rootLayout.getParent() instanceof ViewGroup) {
			((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
		}
		rootLayout = null;
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		context = null;
	}
	
}
