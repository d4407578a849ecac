/*
 * PointDescOverlay is a single shared map overlay that shows labelled markers carrying an
 * end-point name and an arrival time. addItem turns each Bundle into an OverlayItem at
 * showX/showY, draws its marker from an inflated layout, and picks its anchor from where the show
 * point lies relative to the start and end points. show attaches the overlay to the map view and
 * schedules one LooperTask per cycle; when it runs, the task sets timedOut, clears the items and
 * hides the layer. While timedOut is set, addItem and show do nothing, until clearAndHide or reset
 * clears the flag and cancels any pending task.
 */
package com.baidu.mapframework.common.overlay;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.util.SwitchableLog;
import util.TimeUtil;

public class PointDescOverlay extends ItemizedOverlay{
	private static final int CLEAR_DELAY_MS = 10000;
	private static final int SECONDS_PER_DAY = 24*60*60;
	/**
	 * Each anchor pair is a value just above 1 and one just below 0; getAnchorX and getAnchorY
	 * return one of the two.
	 */
	private static final float ANCHOR_HIGH_X = 1.1f;
	private static final float ANCHOR_LOW_X = -0.1f;
	private static final float ANCHOR_HIGH_Y = 1.1f;
	private static final float ANCHOR_LOW_Y = -0.1f;
	
	private Context context;
	private BaiduMapSurfaceView mapView;
	private static final String TAG = PointDescOverlay.class.getSimpleName();
	private LooperTask hideTask;
	/**
	 * The scheduled hide task sets this to true, and only clearAndHide and reset set it back to
	 * false; while it is true, addItem and show return at once.
	 */
	private boolean timedOut = false;
	private int sourceType = -1;
	
	/**
	 * The JVM initializes SingletonHolder once, on the first call here, so the private constructor
	 * runs once and MapViewFactory must already be able to supply a map view at that point.
	 */
	public static PointDescOverlay getInstance() {
		return SingletonHolder.instance;
	}
	
	private PointDescOverlay() {
		super(null, MapViewFactory.getInstance().getMapView());
	}

	private static class SingletonHolder{
		static final PointDescOverlay instance = new PointDescOverlay();
	}
	
	/**
	 * duration is taken as seconds from now, because it is added to a seconds-based now before
	 * formatting.
	 */
	private String formatArrivalTime(int duration) {
		long now = System.currentTimeMillis()/1000;
		// dayLast is SECONDS_PER_DAY minus the seconds elapsed since TimeUtil.getDayStart(now);
		// for example, 72000 seconds elapsed gives dayLast = 14400.
		long dayLast = SECONDS_PER_DAY - (now - TimeUtil.getDayStart(now));
		long arriveTime = duration;
		String day = "";
		// With dayLast = 14400, a duration of 3600 takes the first prefix, 20000 takes the second
		// (it is at most 14400 + 86400 = 100800), and 120000 falls through to a formatted date.
		if(arriveTime <= dayLast) {
			day = "预计";
		} else if(arriveTime <= (dayLast + SECONDS_PER_DAY)) {
			day = "次日";
		} else {
			// formatDate is given milliseconds, so the seconds total is multiplied by 1000 here,
			// while formatTime below gets seconds.
			day = TimeUtil.formatDate((now + arriveTime)*1000);
		}
		return day + TimeUtil.formatTime(now + arriveTime, "HH:mm") + "到达";
	}

	/**
	 * Builds a bitmap marker by filling the cost-item layout and rendering it off screen; missing
	 * keys leave the placeholder texts in place. It returns null only when inflation yields no
	 * view.
	 */
	private Drawable createMarkerDrawable(Context context, Bundle costItem) {
		String costIconName = "终点名称";
		String arriveTimeString = "到达时间";
		if(costItem.containsKey("endPointName")) {
			costIconName = costItem.getString("endPointName");
		}
		if(costItem.containsKey("duration")) {
			int duration = costItem.getInt("duration");
			arriveTimeString = formatArrivalTime(duration);
		}
		// The context must be an Activity, since the cast throws for any other Context.
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		View costView = null;
		BitmapDrawable bd = null;
		costView = inflater.inflate(R.layout.route_plan_public_top_cost_item, null);
		
		if(null != costView) {
			if(!TextUtils.isEmpty(costIconName)){
				TextView CostText = (TextView) costView.findViewById(R.id.routeplan_public_top_textcost);
				CostText.setText(costIconName);
				CostText.getPaint().setFakeBoldText(true);
			}
			
			if(!TextUtils.isEmpty(arriveTimeString)){
				TextView ArriveTimeText = (TextView) costView.findViewById(R.id.routeplan_public_top_textdistance);
				ArriveTimeText.setText(arriveTimeString);
				ArriveTimeText.getPaint().setFakeBoldText(true);
			}
			
			costView.setDrawingCacheEnabled(true);
			// A MeasureSpec mode of 0 is UNSPECIFIED, so the view measures at its natural content
			// size; the layout call and the drawing cache then need that size.
			costView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
			costView.layout(0, 0, costView.getMeasuredWidth(), costView.getMeasuredHeight());
			costView.buildDrawingCache();
			Bitmap bitmap = costView.getDrawingCache();
			bd = new BitmapDrawable(context.getResources(), bitmap);
		}
		return bd;
	}
	
	/**
	 * For start 10, end 20 and show 25, show is past both, giving the high value; show 15 lies
	 * between, and because start <= end it also gets the high value. For start 20, end 10 and show
	 * 15, it keeps the low default.
	 */
	private float getAnchorX(Bundle costItem) {
		double startX = costItem.getDouble("startX");
		double endX = costItem.getDouble("endX");
		double showX = costItem.getDouble("showX");
		float anchorX = ANCHOR_LOW_X;
		if(showX > startX && showX > endX) {
			anchorX = ANCHOR_HIGH_X;
		} else if(showX < startX && showX < endX) {
			anchorX = ANCHOR_LOW_X;
		} else if(startX <= endX){
			anchorX = ANCHOR_HIGH_X;
		}
		return anchorX;
	}
	
	/**
	 * This mirrors getAnchorX with the outer cases swapped: show above both start and end gives
	 * the low value, show below both gives the high value, and between them start <= end gives low
	 * and otherwise high.
	 */
	private float getAnchorY(Bundle costItem) {
		double startY = costItem.getDouble("startY");
		double endY = costItem.getDouble("endY");
		double showY = costItem.getDouble("showY");
		float anchorY = ANCHOR_LOW_Y;
		if(showY > startY && showY > endY) {
			anchorY = ANCHOR_LOW_Y;
		} else if(showY < startY && showY < endY) {
			anchorY = ANCHOR_HIGH_Y;
		} else if(startY <= endY){
			anchorY = ANCHOR_LOW_Y;
		} else {
			anchorY = ANCHOR_HIGH_Y;
		}
		return anchorY;
	}
	
	public void addItem(Context context, Bundle costItem) {
		// Once the hide task has fired, new items are dropped, so a cleared overlay does not fill
		// up again before a reset.
		if(timedOut) {
			SwitchableLog.debug(TAG, "PointDescOverlay -> addItem() timeOut");
			
			return;
		}
		SwitchableLog.debug(TAG, "PointDescOverlay -> addItem()");
		this.context = context;
		double showX = costItem.getDouble("showX");
		double showY = costItem.getDouble("showY");
		// The GeoPoint constructor is given the Y value first and the X value second.
		GeoPoint geoPoint = new GeoPoint(showY, showX);
		
		OverlayItem item = new OverlayItem(geoPoint, "", "");
		Drawable bd = createMarkerDrawable(context, costItem);
		item.setAnchor(getAnchorX(costItem), getAnchorY(costItem));
		// Without a marker drawable the item is dropped and never added.
		if(null != bd) {
			item.setMarker(bd);
		} else {
			return;
		}
		item.setCoordType(OverlayItem.CoordType.CoordType_BD09);
		addItem(item);
		return;
	}
	
	public void clear() {
		SwitchableLog.debug(TAG, "PointDescOverlay -> clear()");
		removeAll();
	}
	
	/**
	 * It does the same work as reset without the clear log line: it re-arms the overlay for show
	 * and addItem, cancels any pending hide, removes items and turns off the layer if the overlay
	 * is attached.
	 */
	public void clearAndHide() {
		this.timedOut = false;
		if(hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		removeAll();
		MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
		if(mapView.getOverlays().contains(this)) {
			mapView.getController().getBaseMap().ShowLayers(this.mLayerID, false);
		}
	}
	
	/**
	 * hideTask is nulled even when it was already null, so the next show schedules a fresh hide
	 * timer.
	 */
	public void reset() {
		timedOut = false;
		if(hideTask != null) {
			hideTask.cancel();
		}
		hideTask = null;
		clear();
		hide();
	}
	
	public void hide() {
		SwitchableLog.debug(TAG, "PointDescOverlay -> hide()");
		MapSurfaceView mapView = MapViewFactory
				.getInstance().getMapView();
		if (mapView.getOverlays().contains(this)) {
			mapView.getController().getBaseMap()
					.ShowLayers(this.mLayerID, false);
		}
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	
	public void show() {
		if(timedOut) {
			SwitchableLog.debug(TAG, "PointDescOverlay -> show() timeOut");
			
			return;
		}
		// Nothing is shown or scheduled when WalkPlanHelper reports a single building.
		if(WalkPlanHelper.isSingleBuilding()){
			return;
		}
		SwitchableLog.debug(TAG, "PointDescOverlay -> show()");
		mapView = MapViewFactory.getInstance().getMapView();
		// On the first show the overlay is added to the map view; after that only its layer is
		// switched back on, because hide only turns the layer off and leaves the overlay attached.
		if(!mapView.getOverlays().contains(this)) {
			mapView.addOverlay(this);
		} else {
			mapView.getController().getBaseMap().ShowLayers(this.mLayerID, true);
		}
		mapView.refresh(this);
		// An existing task is not restarted, so the delay counts from the first show after a
		// reset, not from the latest one.
		if(null != hideTask) {
			return;
		}
		// Clears and hides the overlay once the delay has passed; later show/addItem calls are ignored
		hideTask = new LooperTask(CLEAR_DELAY_MS) {
			
			@Override
			public void run() {
				PointDescOverlay.this.timedOut = true;
				SwitchableLog.debug(TAG, "clear hide");
				clear();
				hide();
			}
		};
		SwitchableLog.debug(TAG, "executeTask");
		LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, hideTask, ScheduleConfig.forData());
	}
}
