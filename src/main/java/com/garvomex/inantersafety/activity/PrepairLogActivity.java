/*
 * Shows the list of repair reports. The presenter is given this activity as its view,
 * loadPrepairLog requests the reports, and displayPrepairLog passes them to the log widget. The
 * heading comes from the caller's "title" extra.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.precenter.IPrepairLogPrecenter;
import com.garvomex.inantersafety.precenter.impl.PrepairLogActivityPrecenter;
import com.garvomex.inantersafety.view.IPrepairLogActivityView;
import com.garvomex.library_v1.entity.PrepairReport;
import com.garvomex.library_v1.ui.CustomPrepairLog;
import com.garvomex.library_v1.ui.CustomTitle;

import java.util.List;

public class PrepairLogActivity extends BaseActivity implements IPrepairLogActivityView {

	private IPrepairLogPrecenter precenter;
	private CustomTitle title;
	private CustomPrepairLog prepairLog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepair_log);
		// The presenter is created before the views, but loading starts only after setViews, so
		// prepairLog is assigned by the time displayPrepairLog uses it.
		precenter = new PrepairLogActivityPrecenter(this);
		setViews();
		setTitle();
		precenter.loadPrepairLog();
	}
	
	private void setTitle()
	{
		String titlename = getIntent().getStringExtra("title");
		title.setTitle(titlename)
		.setReturnBackImage(R.drawable.button_return_image)
		.setReturnButtonVisiable(true);
	}

	private void setViews()
	{
		title = (CustomTitle) findViewById(R.id.activity_prepair_log_title);
		prepairLog = (CustomPrepairLog) findViewById(R.id.activity_prepair_log_prepairlog);
	}

	@Override
	public void displayPrepairLog(List<PrepairReport> reports) {
		// The list is handed to the widget as received, and the widget does all the rendering.
		prepairLog.displayPrepairLog(reports);
	}
}
