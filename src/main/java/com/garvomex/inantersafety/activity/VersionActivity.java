/*
 * Shows version information through a CustomVersion view under a title bar, with no logic beyond
 * binding the two views and setting the title.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;

import com.garvomex.inantersafety.R;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.ui.CustomVersion;

//版本信息界面
public class VersionActivity extends BaseActivity
{
	private CustomTitle title;
	
	private CustomVersion version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		version = (CustomVersion)findViewById(R.id.activity_version_custom_version);
		title = (CustomTitle)findViewById(R.id.activity_version_title);
		title.setTitle("版本信息");
	}
}
