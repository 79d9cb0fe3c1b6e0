/*
 * Shows the splash layout, then after about two seconds opens Activity_Main and finishes itself. A
 * background thread does the wait and posts the switch to the UI thread. onDestroy sets
 * activitydead so that a splash closed early does not start the main screen.
 */
package com.solbera.transmissiontroubleshoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Activity_Splash extends Activity {

	// object classes
	private static Context ActivitySplashContext;

	// final strings
	private static final String TAG = "ACTIVITY_SPLASH";

	// boolean classes
	private volatile boolean activitydead = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		ActivitySplashContext = this.getBaseContext();
		setContentView(R.layout.activitysplash);
		InitializeActivity();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy ");
		activitydead = true;
	}


	@Override
	public void onBackPressed() {
		finish();
	}

	
	
	@Override
	public void finish() {
		super.finish();
	}

	
	
	private void InitializeActivity() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// An interrupt ends the wait early, and the switch still happens if the
					// activity is alive.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
				if (!activitydead) {
					runOnUiThread(new Runnable() {
						public void run() {
							// Checked again here: the user may back out after the check above.
							if (activitydead) {
								return;
							}
							startActivity(new Intent(ActivitySplashContext, Activity_Main.class));
							finish();
						}
					});
				}
			}
		}).start();
	}
}
