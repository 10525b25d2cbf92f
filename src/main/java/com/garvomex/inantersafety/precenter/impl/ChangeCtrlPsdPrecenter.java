/*
 * Forwards a control-password change to a model built in the constructor, then passes the model's
 * integer result to the view when the model calls back. The constructor stores the view before any
 * request can be made, so the callback always has a view to update.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.model.IChangeCtrlPsdModel;
import com.garvomex.inantersafety.model.impl.ChangeCtrlPsdModel;
import com.garvomex.inantersafety.precenter.IChangeCtrlPsdPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IChangeCtrlPsdView;

public class ChangeCtrlPsdPrecenter implements IChangeCtrlPsdPrecenter{

	private IChangeCtrlPsdModel model;

	private IChangeCtrlPsdView view;
	
	public ChangeCtrlPsdPrecenter(IChangeCtrlPsdView view){

		this.view = view;
		
		model = new ChangeCtrlPsdModel();

	}
	
	
	@Override
	public void requestChangeCtrlPassword(String oldPassword,String newPassword,String confirmPassword) {
		
		model.requestChangeCtrlPassword(oldPassword, newPassword, confirmPassword, new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				// The model must deliver an Integer here. Any other type throws
				// ClassCastException, and null throws NullPointerException on unboxing, before the
				// view is reached.
				int result = (Integer) data;
				
				view.displayResult(result);
				
			}
		});
		
	}

}
