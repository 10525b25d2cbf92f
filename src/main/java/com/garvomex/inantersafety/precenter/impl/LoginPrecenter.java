/*
 * Passes a user name and password to a LoginModel built from the given Context. The login call
 * takes no callback, so this class never reports a result to the view.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.content.Context;

import com.garvomex.inantersafety.model.ILoginModel;
import com.garvomex.inantersafety.model.impl.LoginModel;
import com.garvomex.inantersafety.precenter.ILoginPrecenter;
import com.garvomex.inantersafety.view.ILoginView;

public class LoginPrecenter implements ILoginPrecenter {

	private ILoginModel model;

	private ILoginView view;
	
	public LoginPrecenter(ILoginView view, Context context){

		this.model = new LoginModel(context);

		this.view = view;

	}

	@Override
	public void login(String name,String password) {

		model.Login(name,password);
		
	}

}
