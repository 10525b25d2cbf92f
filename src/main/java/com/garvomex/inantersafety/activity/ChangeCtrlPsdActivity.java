/*
 * Screen for changing the control password. The submit button sends the old, new and repeated
 * entries to the presenter, which reports back a result code through displayResult. Each code
 * becomes a toast, and success also closes the screen.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dallevan.global.GlobalDefine;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.model.impl.ChangeCtrlPsdModel;
import com.garvomex.inantersafety.precenter.IChangeCtrlPsdPrecenter;
import com.garvomex.inantersafety.precenter.impl.ChangeCtrlPsdPrecenter;
import com.garvomex.inantersafety.view.IChangeCtrlPsdView;
import com.garvomex.library_v1.util.ToastUtil;

public class ChangeCtrlPsdActivity extends BaseActivity implements View.OnClickListener, IChangeCtrlPsdView{

	private EditText etOldPsd;				//旧密码
	private EditText etNewPsd;				//新密码
	private EditText etRePsd;				//再次输入
	private Button btCancel;			//取消
	private Button btSubmit;			//保存
	
	private IChangeCtrlPsdPrecenter precenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_ctrl_psd);
		setViews();
		setListeners();
		// The presenter is created last, after the views and listeners exist; the click handler
		// reads the field only when pressed, so it is set by then.
		precenter = new ChangeCtrlPsdPrecenter(this);
	}
	
	
	private void setListeners() {
		btCancel.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	private void setViews() {
		etOldPsd = (EditText) findViewById(R.id.et_old_passowrd);
		etNewPsd = (EditText)findViewById(R.id.et_new_passowrd);
		etRePsd = (EditText)findViewById(R.id.et_new_repassowrd);
		btCancel = (Button)findViewById(R.id.bt_cancel);
		btSubmit = (Button)findViewById(R.id.bt_submit);
		
	}

	public void onClick(View v) {
		switch (v.getId()) {				
		case R.id.bt_cancel:
			this.finish();
			break;	
		case R.id.bt_submit:
			// Surrounding spaces are trimmed from all three entries before they are sent, so "
			// 1234 " is passed as "1234".
			String oldPsd = etOldPsd.getText().toString().trim();
			String newPsd = etNewPsd.getText().toString().trim();
			String rePsd = etRePsd.getText().toString().trim();
			precenter.requestChangeCtrlPassword(oldPsd, newPsd, rePsd);
			break;
		}
	}


	/**
	 * Codes are checked in order: first the model's incomplete, mismatch and illegal-format
	 * constants, then the global wrong-old-password and success codes. Only success finishes the
	 * screen.
	 */
	public void displayResult(int result) {
		if(result == ChangeCtrlPsdModel.MESSAGE_INCOMPLETE){
			ToastUtil.displayByToast(this, "信息填写不完整");
		}else if(result == ChangeCtrlPsdModel.PASSWORD_ERROR){
			ToastUtil.displayByToast(this, "密码两次输入不一致");
		}else if(result == ChangeCtrlPsdModel.PASSWORD_ILLEGALITY){
			ToastUtil.displayByToast(this, "请将密码设定为4位数字");
		}else if(result == GlobalDefine.COMMAND_CHECKDEVUSERPASSWD_ERROR){
			ToastUtil.displayByToast(this, "原密码填写错误");
		}else if(result == GlobalDefine.COMMAND_SUCCESS){
			ToastUtil.displayByToast(this, "修改成功");
			this.finish();
		}else{
			// Any code not matched above, including unknown ones, falls through to the message
			// that the previous command is still running.
			ToastUtil.displayByToast(this, "上条指令正在执行，请稍后再试");
		}
	}

}
