/*
 * Presenter contract between the user edit screen and UserEditModel for nickname and password
 * changes.
 */
package com.garvomex.inantersafety.precenter;

/**
 * UserEditActivity,UserEditModel中间人
 */
public interface IUserEditPrecenter {
	void saveNickName(String nickName);

	void changePassword(String oldPassword,String newPassword,String email);
}
