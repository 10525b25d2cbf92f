/*
 * Presenter for the child-system list. It asks its model for the list and hands it to the view,
 * and it asks the model to save changes, showing a toast when the model reports back. The model is
 * built when the field is initialised, so both calls work right after construction.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.model.IChildSystemManageListModel;
import com.garvomex.inantersafety.model.impl.ChildSystemManageListModel;
import com.garvomex.inantersafety.precenter.IChildSystemManageListPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IChildSystemManageListView;
import com.garvomex.library_v1.entity.ChildSystem;

import java.util.List;

public class ChildSystemManageActivityPrecenter implements IChildSystemManageListPrecenter {

	private IChildSystemManageListView view;

	private IChildSystemManageListModel model = new ChildSystemManageListModel();
	
	public ChildSystemManageActivityPrecenter(IChildSystemManageListView view) {

		this.view = view;
		
	}
	
	@Override
	public void loadChildSystemManageData() {

		model.loadChildSystemManageListData(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {
				
				// Unchecked cast: only the List type is checked at runtime. A wrong element type
				// fails later, where the view reads an element.
				List<ChildSystem> childSystems = (List<ChildSystem>) data;

				view.displayChildSystemList(childSystems);
				
			}
		});
		
	}
	
	@Override
	public void saveChangedToInternet() {
		
		model.saveChangedToInternet(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {
				
				// The callback's data is ignored. Only the fact that the model called back
				// triggers the toast.
				view.displayToast();
				
			}
		});
		
	}
	
}
