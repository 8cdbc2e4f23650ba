/*
 * About screen whose close button acts exactly like the back key. On SDK level 5 and above, both
 * entering and leaving use slide animations. startActivity is overridden: intents whose string
 * form mentions mailto, market or http are checked against the package manager, and if nothing
 * resolves them they are wrapped in a chooser.
 */
package com.dalnofen.abox.phone.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.List;

import unnamed.AppState;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	
	private Button closeButton;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
	}
	
	private void bindViews() {
		closeButton = (Button) findViewById(R.id.btn_setting_close);
	}
	
	private void setListeners() {
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (closeButton == view) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.setting_about);
		if (AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		bindViews();
		setListeners();
	}

	@Override
	public void startActivity(Intent intent) {
		// The match runs on the whole Intent.toString() text, not only the data URI, so any intent
		// whose description contains one of these substrings is checked.
		if (intent.toString().indexOf("mailto") != -1
				|| intent.toString().indexOf("market") != -1
				|| intent.toString().indexOf("http") != -1) {

			List<ResolveInfo> activities = getPackageManager()
					.queryIntentActivities(intent, 0);
			if (activities == null || activities.size() == 0) {
				// Intents that resolve to at least one activity pass through unchanged; only
				// unresolved ones get the titled chooser.
				intent = Intent.createChooser(intent,
						getResources().getString(R.string.setting_select_app));
			}
		}
		super.startActivity(intent);
	}

}
