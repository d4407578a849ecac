/*
 * Shows the POI result list page, whose state and presenters live in one PoiListViewModel. On a
 * fresh entry, onCreate builds the delegate and view model, onCreateView starts the presenters
 * with the page arguments and attaches a voice handler, and onViewCreated binds the title,
 * correction, list and map views and schedules the voice check. On back navigation these steps are
 * skipped and the component already in the field is used. Every exit clears all overlays first,
 * and voice results go to the voice handler.
 */
package com.baidu.baidumaps.poi.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.poi.utils.PoiOverlayHelper;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

public class PoiListPage extends UIComponentPage {
	public PoiListViewModel component;
	public PageDelegate pageStackAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning early leaves the component field as it was, and onCreateView and onViewCreated
		// then use it unchanged.
		if (isNavigateBack()) {
			return;
		}

		pageStackAdapter = new PageDelegate(this);
		component = new PoiListViewModel(pageStackAdapter, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Added on every view creation and removed in onDestroyView, so the component is
		// registered only while a view exists.
		getUIComponentManager().addComponent(component);
		if (!isNavigateBack()) {
			component.startPresenters(getPageArguments());
			// voiceHandler is assigned only on a fresh entry. onViewCreated and the voice methods
			// depend on it.
			component.voiceHandler = new PoiVoiceHandler(component);
		}

		return component.getView();

	}

	@Override
	public void onDestroy() {
		// Guards against component or its voice handler never having been set.
		if ((component != null) && (component.voiceHandler != null)){
			component.voiceHandler.stopVoiceTask();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (component != null) {
			getUIComponentManager().removeComponent(component);
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!isNavigateBack()) {
			component.titlePresenter.bindView();
			component.correctionPresenter.show();
			component.listViewPresenter.setupList();
			component.mapPresenter.bindLayout();
			component.voiceHandler.setPoiItems(component.dataPresenter.poiItems, component.statePresenter.isOfflinePoi());
			component.voiceHandler.scheduleVoiceCheck();
		}
		// These run on every view creation, back navigation included, so overlays and the map
		// listener are restored each time the view is rebuilt.
		component.overlayPresenter.showOverlay();
		component.mapPresenter.attachMapListener();
		ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "PoiListPG" + ".show");
	}

	@Override
	public boolean supportFullScreen() {
		return true;
	}

	@Override
	public void goBack() {
		// Overlays are cleared before the base class handles going back, and the same is done on
		// all three exit paths.
		PoiOverlayHelper.clearAllOverlays();
		super.goBack();
	}

	@Override
	public void goBack(Bundle bundle) {
		PoiOverlayHelper.clearAllOverlays();
		super.goBack(bundle);
	}

	@Override
	public boolean onBackPressed() {
		PoiOverlayHelper.clearAllOverlays();
		return super.onBackPressed();
	}

	@Override
	public int voiceTopMargin() {
		return super.voiceTopMargin();
	}

	@Override
	public String infoToUpload(){
		// Without a voice handler, the uploaded info is an empty string.
		if (component != null && component.voiceHandler != null){
			return component.voiceHandler.buildResultJson();
		}
		return "";
	}

	@Override
	public void handleVoiceResult(VoiceResult voiceResult) {
		// Only a zoom command in the lbs_instruction domain goes to handleZoom; any other result
		// is treated as a command on the current query. domain and server are both dereferenced,
		// so a null in either throws.
		if (voiceResult.domain.equals("lbs_instruction") && voiceResult.server.equals("zoom")){
			component.voiceHandler.handleZoom(voiceResult);
		} else {
			component.voiceHandler.handleVoiceCommand(voiceResult, component.state.query);
		}
	}
}
