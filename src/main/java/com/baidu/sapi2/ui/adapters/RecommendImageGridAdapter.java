/*
 * Grid adapter that shows one image per Item, loading each one asynchronously by treating its
 * image name as a URI, and marks a selection with a check mark. While selectPos is -1, items whose
 * myItem is 1 are marked. After another position is set, only the item at that position is marked.
 * ItemComparator orders items by series and then by number.
 */
package com.baidu.sapi2.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

import java.util.Comparator;
import java.util.List;

public class RecommendImageGridAdapter extends BaseAdapter {


	/**
	 * Row data. The one-argument constructor sets only imageName, leaving series null and num and
	 * myItem at 0.
	 */
	public static class Item{
		private String imageName;
		private String series;
		private int num;
		private int myItem;

		public Item(String imageName){
			this.imageName = imageName;
		}
		
		public Item(String imageName, String series, int num, int myItem) {
			this.imageName = imageName;
			this.series = series;
			this.num = num;
			this.myItem = myItem;
		}

		public String getImageName() {
			return imageName;
		}

		public Uri getImageUri(){
			return Uri.parse(imageName);
		}

		public int getMyItem() {
			return myItem;
		}

		public int getNum() {
			return num;
		}

		public String getSeries() {
			return series;
		}

		public void setMyItem(int myItem) {
			this.myItem = myItem;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setSeries(String series) {
			this.series = series;
		}
		
	}
	
	public RecommendImageGridAdapter(Context context, List<Item> data){
		this.context = context;
		this.data = data;
		// -1 means no explicit selection yet.
		selectPos = -1;
	}
	
	private List<Item> data;
	private Context context;
	private int selectPos;
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.baidu_sapi_item_recommend_image, parent, false);
		}

		final ImageView image = (ImageView) convertView.findViewById(R.id.image);
		final String imageName = data.get(position).imageName;
		// The tag records which image this recycled view should now show. Clearing the drawable
		// keeps the previous row's picture from showing while the new one loads.
		image.setTag(imageName);
		image.setImageDrawable(null);
		// The load is asynchronous. The callback writes into the ImageView only if it still shows
		// the item the request was made for.
		ImageManager.getInstance().loadImage(context, Uri.parse(imageName), new AsyncImageLoader.Callback() {
			@Override
			public void onComplete(Bitmap bitmap) {
				if (!imageName.equals(image.getTag())) {
					return;
				}
				image.setImageBitmap(bitmap);
				image.invalidate();
			}
		});
		ImageView checkMark = (ImageView) convertView.findViewById(R.id.check_mark);
		if(-1==selectPos){
			if(1==data.get(position).myItem){
				checkMark.setVisibility(View.VISIBLE);
			}else{
				if(position==selectPos){
					checkMark.setVisibility(View.VISIBLE);
				}else{
					checkMark.setVisibility(View.GONE);
				}
			}
		}else{
			if(position==selectPos){
				checkMark.setVisibility(View.VISIBLE);
			}else{
				checkMark.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	public void setSelectPos(int index){
		// Read only in getView, so the marks change when rows are next drawn.
		selectPos = index;
	}
	
	public static class ItemComparator implements Comparator<Item>{

		@Override
		public int compare(Item lhs, Item rhs) {
			// Different series are ordered by String.compareTo. For example, two items in the same
			// series with num 3 and 7 give 3-7 = -4, so num 3 sorts first.
			int result = lhs.getSeries().compareTo(rhs.getSeries());
			if(0 == result){
				return lhs.getNum()-rhs.getNum();
			}
			return result;
		}
		
	}
}
