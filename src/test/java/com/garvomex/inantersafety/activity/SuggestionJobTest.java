/*
 * Logs in, opens the suggestion screen from the Mine tab, and submits a text padded with spaces.
 * It then checks that AppTestSupport.cloud holds exactly one feedback entry for the account. That
 * entry is the time shown on the screen, one space, and the text with its padding trimmed.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;

/** J31: a suggestion typed on SuggestionActivity (我的 → 意见反馈) is sent with its time, kept by the stand-in under the account, and the reply is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
public class SuggestionJobTest
{
	@Test
	public void submittedSuggestionReachesTheCloud()
	{
		Activity main = AppTestSupport.logIn("13800000001", "123456");
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_suggestion).performClick();
		Activity suggestion = AppTestSupport.follow(5000);
		assertTrue(suggestion instanceof SuggestionActivity);

		((EditText) suggestion.findViewById(R.id.et_suggestion_content)).setText("  希望增加定时布防  ");
		// The time is read before submitting, so the expected entry uses the same text the screen
		// shows.
		String time = ((TextView) suggestion.findViewById(R.id.tv_suggestion_time)).getText().toString();
		suggestion.findViewById(R.id.activity_suggestion_btsubmit).performClick();
		AppTestSupport.waitFor("the reply", 10000, () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Collections.singletonList(time + " 希望增加定时布防"), AppTestSupport.cloud.feedback("13800000001"));
	}
}
