/*
 * Passes an account and email to a FindPasswordModel built from the given Context. The call takes
 * no callback, so no result returns through this class.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.content.Context;

import com.garvomex.inantersafety.model.IFindPasswordModel;
import com.garvomex.inantersafety.model.impl.FindPasswordModel;
import com.garvomex.inantersafety.precenter.IFindPasswordPrecenter;
import com.garvomex.inantersafety.view.IFindPasswordView;

public class FindPasswordPrecener implements IFindPasswordPrecenter {

	private IFindPasswordModel model;
	
	public FindPasswordPrecener(IFindPasswordView view, Context context) {

		this.model = new FindPasswordModel(context);
		
	}
	
	@Override
	public void findPassword(String account,String email) {
		
		model.findPassword(account,email);
		
	}

}
