/*
 * Presenter for two news lists: company news and user news are each loaded by the model and handed
 * to the view through callbacks. creatUserMessage passes a device type, image id, alarm text and
 * time to the model, and the user-news list from its callback replaces what the view shows.
 * saveUserNewsToLocal forwards to the model and updates nothing.
 */
package com.garvomex.inantersafety.precenter.impl;

import com.garvomex.inantersafety.entity.netparse.CompanyNews;
import com.garvomex.inantersafety.entity.netparse.UserNews;
import com.garvomex.inantersafety.model.IFragmentDevelopModel;
import com.garvomex.inantersafety.model.impl.FragmentDevelopModel;
import com.garvomex.inantersafety.precenter.IFragmentDevelopPrecenter;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.view.IFragmentDevelopView;

import java.util.List;

public class FragmentDevelopPrecenter implements IFragmentDevelopPrecenter {

	private IFragmentDevelopModel model = new FragmentDevelopModel();

	private IFragmentDevelopView view;
	
	public FragmentDevelopPrecenter(IFragmentDevelopView view){

		this.view = view;

	}

	@Override
	public void loadCompanyNews() {

		model.loadCompanyNews(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				List<CompanyNews> companyNewslist = (List<CompanyNews>) data;

				view.displayCompanyNews(companyNewslist);
				
			}
			
		});

	}
	
	@Override
	public void loadUserNews() {
	
		model.loadUserNews(new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				List<UserNews> userNewslist = (List<UserNews>) data;

				view.displayUserNews(userNewslist);
				
			}
		});
		
	}

	@Override
	public void creatUserMessage(int deviceType, int deviceImageId, String alarmLog, String alarmTime) {

		model.creatUserMessage(deviceType, deviceImageId, alarmLog, alarmTime, new CommandCallBack() {
			
			@Override
			public void onDataLoad(Object data) {

				// The list goes to displayUserNews exactly as in loadUserNews, so the view
				// receives it the same way whichever call produced it.
				List<UserNews> userNewslist = (List<UserNews>) data;
				
				view.displayUserNews(userNewslist);
				
			}
		});
		
	}

	@Override
	public void saveUserNewsToLocal() {
	
		model.saveUserNewsToLocal();
		
	}

}
