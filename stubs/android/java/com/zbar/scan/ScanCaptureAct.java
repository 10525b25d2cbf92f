/*
 * Stand-in for the camera QR scanner of an outside library (com.zbar.scan.ScanCaptureAct), which
 * can't be had here. It stands in for the camera: the user types the text the camera would have
 * scanned and confirms. Confirming returns RESULT_OK with the text in the "SCAN_RESULT" extra;
 * Back returns RESULT_CANCELED, the activity's default result.
 */
package com.zbar.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvomex.inantersafety.R;

public class ScanCaptureAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbar_scan_capture);
		final EditText etResult = (EditText) findViewById(R.id.capture_scan_result);
		Button btConfirm = (Button) findViewById(R.id.capture_restart_scan);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = etResult.getText().toString().trim();
				// Nothing entered counts as nothing scanned yet.
				if (text.length() == 0) {
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
				finish();
			}
		});
	}
}
