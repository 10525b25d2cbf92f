/*
 * Uses the manifest's Application and opens MainActivity through openMain. On the Mine tab it
 * clicks the contact row and then the version row. Each opened screen's texts must contain its
 * title and its body line. AppTestSupport.open(...).get() gives the screen of the named class that
 * the click started.
 */
package com.garvomex.inantersafety.activity;

import static com.garvomex.inantersafety.AppTestSupport.texts;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J32: the contact and version rows of the Mine tab open their screens, which show their titles and texts. */
@RunWith(RobolectricTestRunner.class)
public class ContactVersionJobTest
{
	@Test
	public void mineTabOpensContactAndVersionScreens()
	{
		MainActivity main = AppTestSupport.openMain();
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_contact).performClick();
		Activity contact = AppTestSupport.open(ContactActivity.class).get();
		// containsAll checks only that these strings are present; any other texts on the screen do
		// not matter.
		assertTrue(texts(contact).containsAll(Arrays.asList("联系我们", "如有问题或建议，请通过“意见反馈”告诉我们。")));

		// The version row is clicked on the same main screen after the contact screen has opened.
		main.findViewById(R.id.rl_custom_personal_setting_version).performClick();
		Activity version = AppTestSupport.open(VersionActivity.class).get();
		assertTrue(texts(version).containsAll(Arrays.asList("版本信息", "版本 1.0")));
	}
}
