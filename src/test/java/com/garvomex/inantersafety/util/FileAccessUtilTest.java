/*
 * Round-trips the saved login, cloud and local settings through FileAccessUtil on a Robolectric
 * context. One test saves each kind and reads it back field by field. It then saves a second login
 * with only a user name and checks which fields reset and which stay. The other test reads with
 * nothing saved and checks the first-start defaults. Robolectric gives each test fresh app
 * storage, so the second test sees nothing the first saved.
 */
package com.garvomex.inantersafety.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.garvomex.inantersafety.entity.Cloud;
import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAccessUtilTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final FileAccessUtil util = FileAccessUtil.getInstance();

	@Test
	public void loginCloudAndLocalSettingsAreKeptAndReadBack()
	{
		UserInfo info = new UserInfo();
		info.setUserName("13800000000");
		info.setNickName("张三");
		info.setPassword("secret1");
		info.setAutoLogin(true);
		info.setRememberPassWord(true);
		// A 150 by 150 bitmap is saved as the header; after reading, only its presence is checked.
		info.setHeader(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		util.saveUserInfo(context, info);
		util.saveCloudInfo(context, new Cloud("127.0.0.1", 7000, true));
		// The five flags come back through the getters in this order: sound, dialog, bufang
		// notification, alarm notification, notification sound. So false, true, false, true, false
		// is expected below.
		util.saveLocalSetInfo(context, new LocalSettingInfo(false, true, false, true, false));

		UserInfo read = util.readLoginInfo(context);
		assertEquals("13800000000", read.getUserName());
		assertEquals("张三", read.getNickName());
		assertEquals("secret1", read.getPassword());
		assertTrue(read.isAutoLogin());
		// isFirstIn reads false once a login was saved, though the test never set it.
		assertFalse(read.isFirstIn());
		assertTrue(read.isRememberPassWord());
		assertNotNull(read.getHeader());
		// No background was set, so none is read back.
		assertNull(read.getBackground());
		Cloud cloud = util.readCloudInfo(context);
		assertEquals("127.0.0.1", cloud.getIp());
		assertEquals(7000, cloud.getPort());
		assertTrue(cloud.isEnable());
		LocalSettingInfo local = util.readLocalSetInfo(context);
		assertFalse(local.isSoundEnable());
		assertTrue(local.isDialogEnable());
		assertFalse(local.isBufangNotificationEnable());
		assertTrue(local.isAlarmNotificationEnable());
		assertFalse(local.isNotificationSoundEnable());

		// A new login saves a UserInfo without images, as DeviceLoginActivity does: the header stays.
		UserInfo login = new UserInfo();
		login.setUserName("13900000000");
		// Only the user name is set on this save, so the read must show the new name and an empty
		// nick name, while the header from the first save is kept.
		util.saveUserInfo(context, login);
		read = util.readLoginInfo(context);
		assertEquals("13900000000", read.getUserName());
		assertEquals("", read.getNickName());
		assertNotNull(read.getHeader());
	}

	@Test
	public void nothingSavedReadsAsFirstStartDefaults()
	{
		// With nothing saved, strings read as empty, the port as 0, auto-login as off and first
		// start as on.
		UserInfo read = util.readLoginInfo(context);
		assertEquals("", read.getUserName());
		assertFalse(read.isAutoLogin());
		assertTrue(read.isFirstIn());
		assertNull(read.getHeader());
		Cloud cloud = util.readCloudInfo(context);
		assertEquals("", cloud.getIp());
		assertEquals(0, cloud.getPort());
		assertFalse(cloud.isEnable());
		LocalSettingInfo local = util.readLocalSetInfo(context);
		assertTrue(local.isSoundEnable() && local.isDialogEnable() && local.isBufangNotificationEnable()
				&& local.isAlarmNotificationEnable() && local.isNotificationSoundEnable());
	}
}
