/*
 * Launches the app on the login screen and tries a wrong password, then the right one, for account
 * 13800000001. It checks the toast, the panel names on the main screen and the login file on
 * external storage. Names are matched against the text collected from the whole view tree, so the
 * account's panels must appear and another panel name must not.
 */
package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Environment;

import com.garvomex.inantersafety.AppTestSupport;

/** J2: log in on DeviceLoginActivity against the cloud stand-in (account 13800000001 of stubs/server/cloud-data.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class LoginJobTest
{
	@Test
	public void wrongPasswordStaysThenLoginShowsTheAccountsPanels() throws Exception
	{
		Activity login = AppTestSupport.launch();
		assertTrue(login instanceof DeviceLoginActivity);

		AppTestSupport.login(login, "13800000001", "654321");
		// The reply arrives asynchronously, so any toast at all ends the wait; only then is its
		// text compared.
		AppTestSupport.waitFor("the login reply", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		AppTestSupport.login(login, "13800000001", "123456");
		Activity main = AppTestSupport.follow(10000);
		assertTrue(main instanceof MainActivity);
		AppTestSupport.waitFor("the account's panels on the home tab", 10000,
				() -> texts(main).containsAll(Arrays.asList("客厅主机", "Shop")));
		assertFalse(texts(main).contains("仓库"));
		// the login file on shared storage keeps the account but not its password
		String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"garvomex/DalleVan/logininfo.cnf").toPath()), StandardCharsets.UTF_8);
		// The file's content is passed as the assertion message, so a failure shows exactly what
		// was written.
		assertTrue(saved, saved.contains("13800000001") && !saved.contains("123456"));
	}
}
