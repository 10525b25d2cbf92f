/*
 * Presenter that asks ZoneManageModel to load zones and to save edits, and gets each answer back
 * through a CommandCallBack. Loaded zones are first stored in the application-wide globalvar. The
 * view is then given the list read back from globalvar, so other screens see the same zones. A
 * finished save only triggers the view's toast.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.model.IZoneManageModel;
import com.garvomex.inantersafety.model.impl.ZoneManageModel;
import com.garvomex.inantersafety.precenter.IZoneManagePrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IZoneManageView;
import com.garvomex.library_v1.entity.Zone;

import java.util.List;

public class ZoneManagePrecenter implements IZoneManagePrecenter{

	private IZoneManageModel model = new ZoneManageModel();
	private IZoneManageView view;
	
	public ZoneManagePrecenter(IZoneManageView view){
		this.view = view;
	}

	@Override
	public void loadZoneManageList() {
		model.loadZoneManageList(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object object) {
				// The cast is unchecked: a callback object that is not a List fails here, while
				// wrong element types only fail where elements are read.
				@SuppressWarnings("unchecked")
				List<Zone> lists = (List<Zone>) object; 
				GarvomexApplication.globalvar.setZones(lists);
				view.displayZoneManageList(GarvomexApplication.globalvar.getZones());
			}
		});
	}

	@Override
	public void saveZonesChanged() {
		model.saveZonesChanged(new CommandCallBack() {

			@Override
			public void onDataLoad(Object object) {
				// The callback object is ignored, so any answer from the model counts as a
				// finished save.
				view.displayToast();
			}
		});
	}
	
}
