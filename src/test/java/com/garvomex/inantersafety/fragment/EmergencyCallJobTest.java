/*
 * Walks the Help tab's four emergency buttons in turn. Each click must show a confirmation dialog
 * naming its number and start nothing. The dialog's submit button must start an ACTION_CALL intent
 * with a tel: URI for that number and close the dialog. A last click on 119 checks that cancel
 * closes the dialog and starts nothing. Unlike the other job tests, it has no application config
 * and no login.
 */
package com.garvomex.inantersafety.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.MainActivity;

/** J23: on the Help tab, 110, 120, 122 and 119 each ask for confirmation, then dial that number; cancel dials nothing. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyCallJobTest
{
	@Test
	public void eachNumberAsksFirstThenDialsIt()
	{
		MainActivity main = AppTestSupport.openMain();
		main.findViewById(R.id.rb_sos).performClick();
		// buttons and numbers are parallel: buttons[i] must dial numbers[i].
		int[] buttons = {R.id.iv_110, R.id.iv_120, R.id.iv_122, R.id.iv_119};
		String[] numbers = {"110", "120", "122", "119"};
		for (int i = 0; i < buttons.length; i++)
		{
			main.findViewById(buttons[i]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("呼叫" + numbers[i] + ",请按“确定”键",
					((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
			// getNextStartedActivity consumes what it returns. The previous pass took its call
			// intent, so each pass starts with an empty queue and this null shows the click alone
			// dialled nothing.
			assertNull(shadowOf(main).getNextStartedActivity());
			dialog.findViewById(R.id.bt_submit).performClick();
			Intent call = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + numbers[i], call.getDataString());
			assertFalse(dialog.isShowing());
		}

		main.findViewById(R.id.iv_119).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
