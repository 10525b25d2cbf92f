/*
 * Static "contact us" screen: it only inflates its layout and sets the title, with no presenter or
 * listeners of its own.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;

import com.garvomex.inantersafety.R;
import com.garvomex.library_v1.ui.CustomTitle;

public class ContactActivity extends BaseActivity {
	
	/**
	 * 标题
	 */
	private CustomTitle title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		this.title = (CustomTitle) findViewById(R.id.activity_contact_title);
		this.title.setTitle("联系我们");
	}
	
}
