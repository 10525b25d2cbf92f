/*
 * Logs in and waits until three files exist under garvomex on external storage. It then clears the
 * cache from the user settings screen and checks that every file recorded before the click was
 * deleted or rewritten. files walks the tree and maps each regular file to its last-modified time.
 * A deleted file maps to null afterwards, which differs from its recorded time.
 */
package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Environment;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J29: clearing the cache on UserEditActivity removes the files the app keeps under garvomex, with "清除缓存成功". */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class ClearCacheJobTest
{
	@Test
	public void clearCacheRemovesTheFilesUnderGarvomex() throws IOException
	{
		File root = new File(Environment.getExternalStorageDirectory(), "garvomex");
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		AppTestSupport.waitFor("the account's panels", 10000, () -> texts(main).contains("客厅主机"));
		// The wait makes the later snapshot complete, holding the login file and both panels'
		// sub-system files.
		AppTestSupport.waitFor("the login file and both panels' sub-system files", 10000, () -> files(root).size() == 3);
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_user_setting).performClick();
		Activity edit = AppTestSupport.follow(5000);
		// The snapshot is taken with the settings screen open, right before the clear.
		Map<Path, FileTime> before = files(root);
		edit.findViewById(R.id.activity_user_edit_delete_cache_item).performClick();
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// The link's poll every ten seconds may write a panel's file anew after the clear; none may be left as it was.
		Map<Path, FileTime> after = files(root);
		// assertNotEquals passes on null (the file was deleted) or on a newer time (the file was
		// rewritten). The path string is the failure message.
		for (Path file : before.keySet())
			assertNotEquals(file.toString(), before.get(file), after.get(file));
	}

	private static Map<Path, FileTime> files(File root)
	{
		// try-with-resources closes the directory handles that Files.walk holds open.
		try (Stream<Path> all = Files.walk(root.toPath())) {
			Map<Path, FileTime> times = new HashMap<>();
			// The cast turns the stream into an Iterable for a plain for-each, so the checked
			// IOException from getLastModifiedTime reaches the catch below.
			for (Path file : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator)
				times.put(file, Files.getLastModifiedTime(file));
			return times;
		} catch (IOException ex) {
			// The IOException is rethrown unchecked so that files can run inside a waitFor lambda,
			// which cannot throw checked exceptions.
			throw new AssertionError(ex);
		}
	}
}
