/*
 * Sends a new nickname or a password change to a UserEditModel built from the given Context, and
 * shows each integer result through the same displayEditResult call. Because both share one
 * display method, the call alone does not tell the view which edit a result belongs to.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.content.Context;

import com.garvomex.inantersafety.model.IUserEditModel;
import com.garvomex.inantersafety.model.impl.UserEditModel;
import com.garvomex.inantersafety.precenter.IUserEditPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IUserEditView;

public class UserEditPrecenter implements IUserEditPrecenter {

	private IUserEditView view;

	private IUserEditModel model;

	public UserEditPrecenter(IUserEditView view, Context context) {

		this.view = view;

		this.model = new UserEditModel(context);

	}

	@Override
	public void saveNickName(String nickName) {

		model.saveNickName(nickName,new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				int result = (Integer) data;

				view.displayEditResult(result);
				
			}
		});
		
	}

	@Override
	public void changePassword(String oldPassword, String newPassword, String email) {
		
		// No check happens here. All three strings are
		// handed on as given.
		model.changePassword(oldPassword, newPassword, email, new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {
	
				// As with saveNickName, the model must return an Integer. Null would throw
				// NullPointerException on unboxing.
				int result = (Integer) data;

				view.displayEditResult(result);
				
			}
		});
		
	}
}
