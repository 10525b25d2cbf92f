/*
 * Opens the SOS settings screen from the Mine tab, edits the number and the confirm switch, and
 * leaves with Back so the settings are saved. It then presses the SOS button on the rb_sos tab and
 * reads the call intent that the main screen starts. The first round turns confirmation on, so the
 * call starts only after the dialog's submit button is clicked. The second round turns
 * confirmation off and clears the number, so the button calls 110 at once and no new dialog
 * appears.
 */
package com.garvomex.inantersafety.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvomex.inantersafety.AppTestSupport;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.entity.SOSInfo;
import com.garvomex.inantersafety.util.FileAccessUtil;

/** J30, J24: the number and confirm-first switch saved on SOSSetActivity are what the Help tab's SOS button uses; an empty number is saved as 110. */
@RunWith(RobolectricTestRunner.class)
public class SOSSetJobTest
{
	@Test
	public void savedNumberAndConfirmSwitchDriveTheSosButton()
	{
		MainActivity main = AppTestSupport.openMain();
		ActivityController<SOSSetActivity> sos = openSosSet(main);
		EditText number = (EditText) sos.get().findViewById(R.id.et_sos_set_number);
		assertEquals("110", number.getText().toString());
		// The number field starts disabled and only becomes editable after cb_sos_set_enable is
		// clicked.
		assertFalse(number.isEnabled());
		sos.get().findViewById(R.id.cb_sos_set_enable).performClick();
		assertTrue(number.isEnabled());
		number.setText("13512345678");
		sos.get().findViewById(R.id.cb_sos_set_alert_enable).performClick();
		AppTestSupport.back(sos);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		SOSInfo saved = FileAccessUtil.getInstance().readSOSInfo(RuntimeEnvironment.getApplication());
		assertEquals("13512345678", saved.getSosNumber());
		assertTrue(saved.isDialogEnable());

		main.findViewById(R.id.rb_sos).performClick();
		main.findViewById(R.id.iv_sos).performClick();
		// With confirmation on, no call is started before the dialog is answered.
		assertNull(shadowOf(main).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_submit).performClick();
		assertEquals("tel:13512345678", dialed(main));

		sos = openSosSet(main);
		number = (EditText) sos.get().findViewById(R.id.et_sos_set_number);
		assertEquals("13512345678", number.getText().toString());
		CheckBox confirm = (CheckBox) sos.get().findViewById(R.id.cb_sos_set_alert_enable);
		assertTrue(confirm.isChecked());
		// Each click toggles its box from the saved state, so confirm goes from checked to
		// unchecked.
		sos.get().findViewById(R.id.cb_sos_set_enable).performClick();
		number.setText("");
		confirm.performClick();
		AppTestSupport.back(sos);

		main.findViewById(R.id.rb_sos).performClick();
		main.findViewById(R.id.iv_sos).performClick();
		assertEquals("tel:110", dialed(main));
		// The latest dialog is still the one from the first press, which shows that no
		// confirmation was asked this time.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	private static ActivityController<SOSSetActivity> openSosSet(MainActivity main)
	{
		main.findViewById(R.id.rb_mine).performClick();
		main.findViewById(R.id.rl_custom_personal_setting_sos_setting).performClick();
		return AppTestSupport.open(SOSSetActivity.class);
	}

	/**
	 * Takes the next started intent, asserts that it is ACTION_CALL, and returns its tel: uri as a
	 * string.
	 */
	private static String dialed(MainActivity main)
	{
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getDataString();
	}
}
