/*
 * Tests of the launcher screen: after about two seconds it must open Activity_Main and finish, and
 * if it is closed during the wait, nothing opens. The activity is started from the package's
 * launch intent, so the manifest's launcher entry is checked too. Each test sleeps in real time
 * past the wait and then runs the main looper's queue.
 */
package com.solbera.transmissiontroubleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Activity_SplashTest {

	/** Starts the activity that the manifest names as the launcher's, as the launcher does. */
	private ActivityController<Activity_Splash> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails if the manifest names another activity as the launcher.
		assertEquals(Activity_Splash.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Activity_Splash.class, intent).setup();
	}

	private static void waitOutSplash() throws InterruptedException {
		// A real 2.5 s sleep, past the two-second wait, then the looper runs whatever was posted
		// to it meanwhile.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensMainScreenAfterTwoSecondsAndCloses() throws Exception {
		ActivityController<Activity_Splash> splash = launch();
		// Nothing may start before the wait ends.
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		waitOutSplash();
		Intent started = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void backDuringTheWaitOpensNothing() throws Exception {
		ActivityController<Activity_Splash> splash = launch();
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		// Destroying the activity before the wait ends must stop the later start, checked below.
		splash.pause().stop().destroy();
		waitOutSplash();
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
