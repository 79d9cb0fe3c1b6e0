/*
 * Robolectric tests drive Activity_Main through its widgets as a user would, then check what it
 * texts, shows and stores. Before each test, setUp builds a fresh activity, clears the SMS record
 * the shared shadow kept from earlier tests, and registers an SMS service. The helpers open a
 * button's list and tap an item, send real touch events, type into fields and press submit. The
 * assertions read the last multipart SMS, the latest toast, the widgets' text, SharedPreferences
 * and the intents the activity started.
 */
package com.solbera.transmissiontroubleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalTime;

import com.android.internal.telephony.ISms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

	/**
	 * Replaced before every test, so no widget state carries over; the SmsManager shadow is not
	 * replaced and is cleared instead.
	 */
	private Activity_Main activity;

	@Before
	public void setUp() {
		// setup() walks the activity through create, start and resume, so its views exist and its
		// start-up work has run before any test body.
		activity = Robolectric.buildActivity(Activity_Main.class).setup().get();
		// The default SmsManager outlives a test, and with it what its shadow recorded.
		sms().clearLastSentMultipartTextMessageParams();
		// A phone serves SMS, which divideMessage asks for; Robolectric has no such service.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
	}

	/**
	 * T is inferred from the assignment target, so a view of another type fails with a
	 * ClassCastException at the caller rather than here.
	 */
	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	/** Opens the button's list and taps the item with the given text. */
	private void pick(int buttonId, String item) {
		view(buttonId).performClick();
		// The click is expected to have just opened a list dialog, so the latest dialog is the one
		// to search.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		int index = 0;
		// Matches on the shown text, so "Cancel" is found like any other item; a text not in the
		// list walks past the end and fails instead of returning.
		while (!dialog.getListView().getItemAtPosition(index).toString().equals(item)) {
			index++;
		}
		shadowOf(dialog).clickOnItem(index);
		// Runs whatever the item click posted to the main looper, so the button's new text is set
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends a DOWN then an UP at the same instant at (1,1), unlike performClick, so the view's
	 * touch handling and focus-on-touch both run.
	 */
	private void tap(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// Moves the looper's clock on 60 ms, so work posted with a short delay after the touch
		// also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
	}

	/**
	 * Focus, text, then a tap on the root view: the text is in place before focus leaves the
	 * field, as when a user types and taps away.
	 */
	private void type(int fieldId, String text) {
		tap(view(fieldId));
		((TextView) view(fieldId)).setText(text);
		tap(view(R.id.ACTIVITYMAIN));
	}

	private void submit() {
		view(R.id.ACTIVITYMAIN_Scroller_LL_LL5_Submit).performClick();
	}

	/**
	 * getDefault returns the same manager each time, so the record survives between tests unless
	 * cleared.
	 */
	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/** The last message sent, its parts joined, or null. */
	private String sent() {
		// Only multipart sends are recorded here; joining the parts gives back the whole message
		// whether it went in one part or several.
		ShadowSmsManager.TextMultipartParams last = sms().getLastSentMultipartTextMessageParams();
		return last == null ? null : String.join("", last.getParts());
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void startSavesScreenSpecsAndFades() {
		SharedPreferences prefs = activity.getSharedPreferences("DATA_FILE", Context.MODE_PRIVATE);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, prefs.getInt("DEVICE_SCREEN_WIDTH", 0));
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, prefs.getInt("DEVICE_SCREEN_HEIGHT", 0));
		// A delta of 0 demands the exact stored float.
		assertEquals(activity.getResources().getDisplayMetrics().density, prefs.getFloat("DEVICE_DPI", 0), 0);
		assertEquals(R.anim.fadein, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.fadeout, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void pickMakeAndCancelKeepsIt() {
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button, "Toyota");
		assertEquals("Toyota", text(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button));
		// Picking Cancel must leave the earlier choice on the button, not reset it.
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button, "Cancel");
		assertEquals("Toyota", text(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button));
	}

	@Test
	public void pickYearOlderAndCancelKeepsIt() {
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button, "Older");
		assertEquals("Older", text(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button));
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button, "Cancel");
		assertEquals("Older", text(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button));
	}

	@Test
	public void pickProblemAndCancelKeepsIt() {
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button, "Slipping any gear");
		assertEquals("Slipping any gear", text(R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button));
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button, "Cancel");
		assertEquals("Slipping any gear", text(R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button));
	}

	@Test
	public void tapFocusesFieldWithKeyboardAndTapOutsideOrDoneHidesIt() {
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		SubEditText model = view(R.id.ACTIVITYMAIN_Scroller_LL_RL2_Edittext);
		SubEditText extra = view(R.id.ACTIVITYMAIN_Scroller_LL_RL4_Edittext);
		tap(model);
		assertTrue(model.hasFocus());
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// Tapping the root view is expected both to drop the field's focus and to hide the
		// keyboard.
		tap(view(R.id.ACTIVITYMAIN));
		assertFalse(model.hasFocus());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		tap(extra);
		assertTrue(extra.hasFocus());
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// Done must hide the keyboard and hand focus to the root view, as a tap outside does.
		extra.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(extra.hasFocus());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertTrue(view(R.id.ACTIVITYMAIN).hasFocus());
	}

	@Test
	public void submitTextsTheFormAndClearsIt() throws InterruptedException {
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button, "Honda");
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button, "2004");
		// The surrounding spaces are expected to be trimmed, giving "Model: Accord" in the
		// message.
		type(R.id.ACTIVITYMAIN_Scroller_LL_RL2_Edittext, " Accord ");
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button, "No reverse");
		type(R.id.ACTIVITYMAIN_Scroller_LL_RL4_Edittext, "Since Monday");
		submit();
		// The same number the call button dials.
		assertEquals("5555550100", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
		// Header line first, then one "Label: value" line per field in form order: make, year,
		// model, problem, extra info.
		assertEquals("Mobile App Text\nMake: Honda\nYear: 2004\nModel: Accord\nProblem: No reverse\nExtra Info: Since Monday",
				sent());
		assertEquals("Thanks we will get back with you!", ShadowToast.getTextOfLatestToast());
		// After a successful send, each button shows its prompt again and both fields are empty.
		assertEquals("Select Vehicle Make", text(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button));
		assertEquals("Select Vehicle Year", text(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button));
		assertEquals("What problem does your transmission have?", text(R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button));
		assertEquals("", text(R.id.ACTIVITYMAIN_Scroller_LL_RL2_Edittext));
		assertEquals("", text(R.id.ACTIVITYMAIN_Scroller_LL_RL4_Edittext));
		// The activity is expected to store a non-empty DATESAVE value when it sends.
		assertFalse(activity.getSharedPreferences("DATA_FILE", Context.MODE_PRIVATE).getString("DATESAVE", "").isEmpty());
	}

	@Test
	public void longSubmitIsSentInParts() {
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button, "Mercedes-Benz");
		// With the header and make this gives 48 + 115 = 163 characters, over the 160 of one GSM-7
		// SMS, so the message is divided.
		String extra = "It slips from second to third when cold, clunks into reverse and whines on the highway; the light came on last week";
		type(R.id.ACTIVITYMAIN_Scroller_LL_RL4_Edittext, extra);
		submit();
		// Year, model and problem were left unset, so their lines are missing, not sent empty.
		assertEquals("Mobile App Text\nMake: Mercedes-Benz\nExtra Info: " + extra, sent());
		assertTrue(sms().getLastSentMultipartTextMessageParams().getParts().size() > 1);
	}

	@Test
	public void submitWithoutMakeSendsNothing() {
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button, "2010");
		submit();
		assertEquals("Please add vehicle make", ShadowToast.getTextOfLatestToast());
		// sent() is null only because setUp cleared the record, which proves nothing went out.
		assertNull(sent());
	}

	@Test
	public void secondSubmitInTheSameMinuteIsRefused() throws InterruptedException {
		// Keeps both submits inside one clock minute; starting at second 55 or later could let the
		// minute roll over between them and let the second through.
		while (LocalTime.now().getSecond() >= 55) {
			Thread.sleep(500);
		}
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button, "Ford");
		submit();
		// Clearing after the first send means a null below can only come from the refused second
		// submit.
		sms().clearLastSentMultipartTextMessageParams();
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button, "Kia");
		submit();
		assertEquals("One submission a minute call us if needed.", ShadowToast.getTextOfLatestToast());
		assertNull(sent());
		// A refused submit leaves the form as it was, unlike a successful one.
		assertEquals("Kia", text(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button));
	}

	@Test
	public void freeTextUnderTwoCharactersIsLeftOut() {
		pick(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button, "Jeep");
		// " A " trims to one character and "x" has one, so both fall below two and neither gets a
		// line.
		type(R.id.ACTIVITYMAIN_Scroller_LL_RL2_Edittext, " A ");
		type(R.id.ACTIVITYMAIN_Scroller_LL_RL4_Edittext, "x");
		submit();
		assertEquals("Mobile App Text\nMake: Jeep", sent());
	}

	@Test
	public void callButtonCallsTheShop() {
		view(R.id.ACTIVITYMAIN_BOTTOMACTIONBAR_CallButton).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The same number the SMS goes to.
		assertEquals(Uri.parse("tel:5555550100"), call.getData());
	}

	@Test
	public void topBarIconOpensTheShopPage() {
		view(R.id.ACTIVITYMAIN_ACTIONBAR_RL1_Image).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https", page.getData().getScheme());
	}

	@Test
	public void closeButtonAndBackCloseTheScreen() {
		// The close button must finish the activity.
		view(R.id.ACTIVITYMAIN_ACTIONBAR_RL3_RIGHTBUTTON).performClick();
		assertTrue(activity.isFinishing());
		// A second activity is needed because the first one is already finishing.
		Activity_Main second = Robolectric.buildActivity(Activity_Main.class).setup().get();
		// Both key-down and key-up are sent, as a real back press delivers them.
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(second.isFinishing());
	}
}
