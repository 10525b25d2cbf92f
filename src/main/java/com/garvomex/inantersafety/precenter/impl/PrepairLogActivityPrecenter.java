/*
 * Loads a list of PrepairReport entries from a PrepairLogActivityModel and passes it to the view
 * once the model calls back. The model is created when the field is initialised, so loadPrepairLog
 * can run right after construction.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.model.IPrepairLogActivityModel;
import com.garvomex.inantersafety.model.impl.PrepairLogActivityModel;
import com.garvomex.inantersafety.precenter.IPrepairLogPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IPrepairLogActivityView;
import com.garvomex.library_v1.entity.PrepairReport;

import java.util.List;

public class PrepairLogActivityPrecenter implements IPrepairLogPrecenter {

	private IPrepairLogActivityModel model = new PrepairLogActivityModel();

	private IPrepairLogActivityView view;

	public PrepairLogActivityPrecenter(IPrepairLogActivityView view) {

		this.view = view;

	}

	@Override
	public void loadPrepairLog() {

		model.loadPrepairLog(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				// Unchecked cast: only the List type is checked at runtime, so a wrong element
				// type fails where the view reads an entry.
				List<PrepairReport> prepairLog = (List<PrepairReport>) data;
				
				view.displayPrepairLog(prepairLog);
				
			}
		});
		
	}

}
