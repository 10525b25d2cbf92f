/*
 * Drives the user settings screen: one CustomUserInfoEditBlock routes its clicks to a single
 * listener that switches on the view id to open or close the nickname and password panels, clear
 * fields, submit edits or clear the cache. Submissions go to a UserEditPrecenter, which answers
 * through displayEditResult with a result code that picks the toast and whether the screen closes.
 * Two boolean fields mirror which panels are open, so each header click toggles its panel.
 */
package com.garvomex.inantersafety.activity;

import android.os.Bundle;
import android.view.View;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.precenter.IUserEditPrecenter;
import com.garvomex.inantersafety.precenter.impl.UserEditPrecenter;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.inantersafety.view.IUserEditView;
import com.garvomex.library_v1.ui.CustomTitle;
import com.garvomex.library_v1.ui.CustomUserInfoEditBlock;
import com.garvomex.library_v1.util.ToastUtil;

public class UserEditActivity extends BaseActivity implements IUserEditView, Consts
{
	private CustomTitle title;
	private CustomUserInfoEditBlock userEdit;
	private IUserEditPrecenter precenter;
	/**
	 * Mirrors the nickname panel's visibility; every branch that shows or hides the panel updates
	 * it, otherwise the next header click would toggle the wrong way.
	 */
	private boolean isNickNameEditVisible = false;
	private boolean isPasswordEditVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_edit);
		setViews();
		setTitle();
		setUserEditBlock();
		// Assigned after the listener is installed; this works because no click can be delivered
		// until onCreate has returned.
		precenter = new UserEditPrecenter(this, this);
	}

	/**
	 * 设置用户编辑块的操作事件
	 */
	private void setUserEditBlock()
	{
		userEdit.setOnEditButtonClickListener(new CustomOnClickListener()
		{

			@Override
			public void onClickDo(View v)
			{
				switch (v.getId())
				{
				// 昵称编辑按钮
				case R.id.activity_user_edit_nick_name_item:
					//如果正在显示
					if(isNickNameEditVisible)
					{
						//隐藏昵称编辑框
						userEdit.setNickNameEditVisible(false);
						// Arrow index 0 belongs to the nickname row and index 1 to the password
						// row throughout this listener.
						isNickNameEditVisible = false;
						//设置昵称编辑按钮的箭头向下
						userEdit.setArrow(0, false);
					}
					else
					{
						//显示昵称编辑框
						userEdit.setNickNameEditVisible(true);
						isNickNameEditVisible = true;
						//设置昵称编辑按钮的箭头向上
						userEdit.setArrow(0, true);
						//设置显示当前的昵称
						String nickName = GarvomexApplication.globalvar.getUserInfo().getNickName();
						// The field is refilled from the stored user info on every opening,
						// replacing any unsaved text left from a previous one.
						userEdit.setNickName(nickName);
					}
					break;
				// 昵称编辑框的删除按钮
				case R.id.iv_nick_name_delete:
					//让昵称编辑框内容为空
					userEdit.setNickName("");
					break;
				// 昵称编辑提交按钮
				case R.id.bt_nick_name_submit:
					//获取昵称编辑框内容
					String nickName = userEdit.getNickName();
					//调用修改昵称方法
					precenter.saveNickName(nickName);
					break;
				// 昵称编辑取消按钮
				case R.id.bt_nick_name_cancel:
					//隐藏昵称编辑框
					userEdit.setNickNameEditVisible(false);
					//设置昵称编辑按钮的箭头向下
					userEdit.setArrow(0, false);
					// Cancel only hides the panel; the typed text stays in the field until the
					// next opening overwrites it.
					isNickNameEditVisible = false;
					break;
				//修改密码编辑按钮
				case R.id.activity_user_edit_change_password_item:
					// Same toggle as the nickname row, keyed on isPasswordEditVisible and arrow
					// index 1, but opening this panel prefills nothing.
					if(isPasswordEditVisible)
					{
						//隐藏密码编辑框
						userEdit.setPasswordEditVisible(false);
						isPasswordEditVisible = false;
						//设置密码编辑按钮的箭头向下
						userEdit.setArrow(1, false);
					}
					else
					{
						//显示密码编辑框
						userEdit.setPasswordEditVisible(true);
						isPasswordEditVisible = true;
						//设置密码编辑按钮的箭头向上
						userEdit.setArrow(1, true);
					}
					break;
				//第一个删除按钮
				case R.id.iv_old_password_delete:
					//让第一个文本编辑框内容为空
					userEdit.setOldPassword("");
					break;
				//第二个删除按钮
				case R.id.iv_new_password_delete:
					//让第二个文本编辑框内容为空
					userEdit.setNewPassword("");
					break;
				//第三个删除按钮
				case R.id.iv_email_delete:
					//让第三个文本编辑框内容为空
					userEdit.setEmail("");
					break;
				//修改密码界面的提交按钮
				case R.id.bt_password_submit:
					//获取修改密码编辑框的内容
					String oldPassword = userEdit.getOldPassword();
					// Checks such as emptiness or minimum length are left to the presenter, which
					// reports failures through displayEditResult.
					String newPassword = userEdit.getNewPassword();
					String email = userEdit.getEmail();
					//修改密码
					precenter.changePassword(oldPassword, newPassword, email);
					break;
				//修改密码界面的取消按钮
				case R.id.bt_password_cancel:
					//隐藏修改密码编辑框
					userEdit.setPasswordEditVisible(false);
					//设置修改密码编辑按钮的箭头向下
					userEdit.setArrow(1, false);
					isPasswordEditVisible = false;
					break;
				//清除缓存按钮
				case R.id.activity_user_edit_delete_cache_item:
					//清除缓存
					FileAccessUtil.deleteCache();
					// The screen closes right after clearing, and nothing here checks whether
					// deleteCache succeeded before the success toast is shown.
					ToastUtil.displayByToast(UserEditActivity.this, "清除缓存成功");
					UserEditActivity.this.finish();
					break;
				default:
					break;
				}
			}

		});
	}

	private void setTitle()
	{
		title.setTitle("用户设置");
	}

	private void setViews()
	{
		title = (CustomTitle)findViewById(R.id.activity_user_edit_title);
		userEdit = (CustomUserInfoEditBlock)findViewById(R.id.activity_user_edit_block);
	}

	@Override
	public void displayEditResult(int result)
	{
		switch (result)
		{
			case EDIT_NICKNAME_SUCCESS:
				ToastUtil.displayByToast(this, "修改昵称成功");
				// Among the listed codes only a successful nickname change closes the screen;
				// every error keeps it open so the input can be corrected.
				finish();
				break;
			case EDIT_NICKNAME_FALSE:
				ToastUtil.displayByToast(this, "修改昵称失败");
				break;
			case CHANGE_PASSWORD_OLD_PASSWORD_EMPTEY:
				ToastUtil.displayByToast(this, "请填写原密码");
				break;
			case CHANGE_PASSWORD_NEW_PASSWORD_EMPTEY:
				ToastUtil.displayByToast(this, "请填写新密码");
				break;
			case CHANGE_PASSWORD_NEW_PASSWORD_ERROR:
				ToastUtil.displayByToast(this, "设置密码长度不小于6位");
				break;
			case CHANGE_PASSWORD_EMAIL_EMPTEY:
				ToastUtil.displayByToast(this, "请填写注册邮箱");
				break;
			case CHANGE_PASSWORD_EMAIL_ERROR:
				ToastUtil.displayByToast(this, "邮箱填写错误");
				break;
			case CHANGE_PASSWORD_OLD_PASSWORD_ERROR:
				ToastUtil.displayByToast(this,"原密码错误");
				break;
			default:
				// Any code not listed above closes the screen without a message.
				finish();
				break;
		}
	}
}
