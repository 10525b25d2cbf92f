/*
 * Presenter for the user's own page. It loads UserInfo from a FragmentMineModel and passes it to
 * the view, forwards logout and header-image saving to the model, and asks the view to go to
 * login. exitLogin and turnToLogin are separate calls; exitLogin does not move the view itself.
 */
package com.garvomex.inantersafety.precenter.impl;

import android.graphics.Bitmap;

import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.model.IFragmentMineModel;
import com.garvomex.inantersafety.model.impl.FragmentMineModel;
import com.garvomex.inantersafety.precenter.IFragmentMinePrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IFragmentMineView;

public class FragmentMinePrecenter implements IFragmentMinePrecenter {

	private IFragmentMineModel model = new FragmentMineModel();

	private IFragmentMineView view;
	
	public FragmentMinePrecenter(IFragmentMineView view){

		this.view = view;

	}

	@Override
	public void exitLogin() {

		model.exitLogin();
		
	}

	@Override
	public void turnToLogin() {

		view.turnToLogin();
		
	}

	@Override
	public void loadUserInfo() {

		model.loadUserInfo(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				UserInfo userInfo = (UserInfo) data;

				view.displayUserInfo(userInfo);
				
			}
		});
		
	}

	@Override
	public void saveUserHeader(Bitmap headerBitmap, Bitmap blurBitmap) {

		// Both bitmaps go to the model in one call with no callback, so the view is not updated
		// from here.
		model.saveUserHeader(headerBitmap, blurBitmap);
		
	}
	

}
