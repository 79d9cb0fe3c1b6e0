/*
 * Collects a vehicle repair request and sends it as a text message. onCreate sets the layout,
 * saves screen size and density to the DATA_FILE preferences, then finds the views and makes this
 * activity their click and touch listener. Make, year and problem are picked from list dialogs,
 * while model and extra info are typed. Every click, every touch-up on the root view and the
 * keyboard's Done action run ChangeFocus, which copies the screen into the stored* fields through
 * StoreStrings. Submit builds a message from those fields and sends it by SMS unless one was
 * already sent in the current clock minute, then resets the form and saves that minute.
 */
package com.solbera.transmissiontroubleshoot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Activity_Main extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	// object classes
	private static Context ActivityMainContext;
	/**
	 * Shows the keyboard for ET2 and ET4 in onTouch and hides it in ChangeFocus.
	 */
	private InputMethodManager keyboard;

	// activity elements
	private View ACTIVITYMAIN_Scroller_LL, Total;
	private ImageView FacebookIcon;
	private Button Submit, Close, WhatisBroken, Year, Make, Call;
	private SubEditText ET2, ET4;

	// final strings
	private static final String TAG = "ACTIVITY_MAIN";
	/**
	 * Preferences file shared by SetDeviceSpecifications, store_event and checkDate; its DATESAVE
	 * key drives the once-a-minute send limit.
	 */
	private static final String DATA_FILE = "DATA_FILE";

	// parse strings
	private String storedMake = null;
	/**
	 * Like storedMake, each stored* field stays null until StoreStrings accepts a value; TextEvent
	 * reads them and ClearEverything nulls them again.
	 */
	private String storedYear = null;
	private String storedModel = null;
	private String storedProblem = null;
	private String storedExtraInfo = null;

	// device specs
	private float DEVICE_DPI;
	/**
	 * Screen size in pixels and density factor, filled by SetDeviceSpecifications and written to
	 * DATA_FILE.
	 */
	private int DEVICE_SCREEN_WIDTH;
	private int DEVICE_SCREEN_HEIGHT;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// InitializeCore must run first, because it calls setContentView and every findViewById in
		// InitializeActivity needs that layout.
		InitializeCore();
		InitializeActivity();
	}


	@Override
	protected void onStart() {
		super.onStart();
        // Applies the fadein and fadeout animations to the pending transition each time the
        // activity starts.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);	
	}


	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Log.d(TAG, "onSaveInstanceState");
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d(TAG, "RestoreInstanceOfActivity");
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy ");
	}


	@Override
	public void onBackPressed() {
        finish();
	}


	@Override
	public void finish() {
		super.finish();
	}


	private void InitializeCore() {
		// set activity layout
		setContentView(R.layout.activitymain);
		// set contexts
		ActivityMainContext = this.getBaseContext();
		// set device specs
		SetDeviceSpecifications();
	}


	@SuppressLint("ClickableViewAccessibility")
	private void InitializeActivity() {


		// layout fields
		keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		Total = findViewById(R.id.ACTIVITYMAIN);
        // The root takes focus so neither text field starts focused; ChangeFocus moves focus back
        // here later.
        Total.requestFocus();

		ET2 = findViewById(R.id.ACTIVITYMAIN_Scroller_LL_RL2_Edittext);
		ET4 = findViewById(R.id.ACTIVITYMAIN_Scroller_LL_RL4_Edittext);

		// These are touch listeners, not click listeners: onTouch consumes their events and
		// handles focus and keyboard itself.
		Total.setOnTouchListener(this);
		ET2.setOnTouchListener(this);
		ET4.setOnTouchListener(this);

		// buttons
		Make = findViewById(R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button);
		Close = findViewById(R.id.ACTIVITYMAIN_ACTIONBAR_RL3_RIGHTBUTTON);
		Call = findViewById(R.id.ACTIVITYMAIN_BOTTOMACTIONBAR_CallButton);
		Submit = findViewById(R.id.ACTIVITYMAIN_Scroller_LL_LL5_Submit);
		WhatisBroken = findViewById(R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button);
		Year = findViewById(R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button);

		Year.setOnClickListener(this);// year
		Make.setOnClickListener(this);// send make to be edited
		Close.setOnClickListener(this);// close
		Call.setOnClickListener(this);// call
		Submit.setOnClickListener(this);// submit
		WhatisBroken.setOnClickListener(this);// send broken to be edited

		ACTIVITYMAIN_Scroller_LL = findViewById(R.id.ACTIVITYMAIN_Scroller_LL);
		// The scroll content is a click target so that tapping blank space runs ChangeFocus
		// through onClick.
		ACTIVITYMAIN_Scroller_LL.setOnClickListener(this);

		FacebookIcon = findViewById(R.id.ACTIVITYMAIN_ACTIONBAR_RL1_Image);
		FacebookIcon.setOnClickListener(this);
		FacebookIcon.setColorFilter(Color.WHITE);
		
		
		SetActionListeners();
		
	}
	
	
	
	/**
	 * The dialog shows entries in this order; the last entry, "Cancel", is matched by its text in
	 * SetYear and leaves the button unchanged.
	 */
	private String years[] = { "2015", "2014", "2013", "2012", "2011", "2010",
			"2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002",
			"2001", "2000", "1999", "1998", "1997", "1996", "1995", "1994",
			"1993", "1992", "1991", "1990", "1989", "1988", "1987", "1986",
			"1985", "1984", "1983", "1982", "1981", "1980", "1979", "1978",
			"1977", "Older", "Cancel" };
	
	
	
	/**
	 * The same Cancel rule applies, through SetWhatisBroken; the chosen text becomes the button
	 * label and later storedProblem.
	 */
	private String brokentypes[] = { "No forward gears", "No reverse",
			"No movement at all", "Slipping any gear", "Making noise",
			"Other", "Cancel" };
	
	
	
	/**
	 * Alphabetical, with "Other" in its sorted place and "Cancel" last, as in the other lists.
	 */
	private String makes[] = { "Acura", "Alfa Romeo", "AM General",
			"American Motors", "Aston Martin", "Audi", "Bentley", "BMW",
			"Buick", "Cadillac", "Chevrolet", "Chrysler", "Daewoo",
			"Daihatsu", "Datsun", "Dodge", "Eagle", "Ferrari", "FIAT",
			"Fisker", "Ford", "Geo", "GMC", "Honda", "HUMMER", "Hyundai",
			"Infiniti", "Isuzu", "Jaguar", "Jeep", "Kia", "Lamborghini",
			"Land Rover", "Lexus", "Lincoln", "Lotus", "Maserati", "Maybach",
			"Mazda", "McLaren", "Mercedes-Benz", "Mercury", "Merkur", "MINI",
			"Mitsubishi", "Nissan", "Oldsmobile", "Other", "Panoz",
			"Peugeot", "Plymouth", "Pontiac", "Porsche", "Ram", "Renault",
			"Rolls-Royce", "Saab", "Saturn", "Scion", "Smart", "Sterling",
			"Subaru", "Suzuki", "Tesla", "Toyota", "Volkswagen", "Volvo",
			"Yugo", "Cancel" };
			
	
	
	
	 private void SetActionListeners(){
	    	
	    	// On the Done action the extra-info text is stored and the keyboard hidden; other
	    	// actions return false so their default handling runs.
	    	ET4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    	    @Override
	    	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    	        boolean handled = false;
	    	        if (actionId == EditorInfo.IME_ACTION_DONE) {
	    	        	ChangeFocus();
	    	            handled = true;
	    	        }
	    	        return handled;
	    	    }
	    	});
	    }

	

	@SuppressLint("NewApi")
	private void SetDeviceSpecifications() {
		// set device screen width and height
		Display PHONE_DISPLAY = getWindowManager().getDefaultDisplay();
		Point point = new Point();

		// Display.getSize may not exist on older platform levels, so NoSuchMethodError falls back
		// to getWidth and getHeight.
		try {
			PHONE_DISPLAY.getSize(point);
		} catch (NoSuchMethodError e) {
			point.x = PHONE_DISPLAY.getWidth();
			point.y = PHONE_DISPLAY.getHeight();
		}

		DEVICE_SCREEN_WIDTH = point.x;
		DEVICE_SCREEN_HEIGHT = point.y;
		DEVICE_DPI = getResources().getDisplayMetrics().density;
		SharedPreferences prefs = getSharedPreferences(DATA_FILE, MODE_PRIVATE);
		SharedPreferences.Editor prefsE = prefs.edit();
		prefsE.putInt("DEVICE_SCREEN_WIDTH", DEVICE_SCREEN_WIDTH);
		prefsE.putInt("DEVICE_SCREEN_HEIGHT", DEVICE_SCREEN_HEIGHT);
		prefsE.putFloat("DEVICE_DPI", DEVICE_DPI);
		// commit writes synchronously, on the UI thread, before onCreate goes on.
		prefsE.commit();
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		// Only ACTION_UP acts; down, move and cancel are ignored but still consumed, because the
		// method always returns true.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			break;
		// is down
		case MotionEvent.ACTION_DOWN:
			break;

		// is up
		case MotionEvent.ACTION_UP:
			Log.d(TAG, "TOUCHUP");
			switch (v.getId()) {

			case R.id.ACTIVITYMAIN:
				Log.d(TAG, "activitymain");
				// Tapping outside the text fields stores the typed values and drops the keyboard.
				ChangeFocus();
				break;

			case R.id.ACTIVITYMAIN_Scroller_LL_RL2_Edittext:
				// Because the touch is consumed, the field does not take focus by itself, so focus
				// and keyboard are requested here, posted 50 ms later on the view's queue.
				ET2.postDelayed(new Runnable() {
					public void run() {

						ET2.requestFocus();
						keyboard.showSoftInput(ET2, 0);
					}
				}, 50L);
				break;

			case R.id.ACTIVITYMAIN_Scroller_LL_RL4_Edittext:
				ET4.postDelayed(new Runnable() {
					public void run() {
						ET4.requestFocus();
						keyboard.showSoftInput(ET4, 0);
					}
				}, 50L);
				break;
			}
			break;

		case MotionEvent.ACTION_CANCEL:

			break;
		}
		// Returning true keeps each view's own onTouchEvent from running.
		return true;
	}


	@Override
	public void onClick(final View v) {

		// This runs before every branch, so the typed fields are stored and the keyboard hidden
		// whatever was clicked.
		ChangeFocus();
		switch (v.getId()) {

		case R.id.ACTIVITYMAIN_ACTIONBAR_RL1_Image:
			Log.d(TAG, "facebook click");
			facebookclick();
			break;

		case R.id.ACTIVITYMAIN_ACTIONBAR_RL3_RIGHTBUTTON:
			Log.d(TAG, "close click");
			finish();
			break;

		case R.id.ACTIVITYMAIN_BOTTOMACTIONBAR_CallButton:
			Log.d(TAG, "call click");
			CallEvent();
			break;

		case R.id.ACTIVITYMAIN_Scroller_LL:
			Log.d(TAG, "ACTIVITYMAIN_Scroller_LL");
			break;

		case R.id.ACTIVITYMAIN_Scroller_LL_RL1_Button:
			Log.d(TAG, "make click");
			SetMake();
			break;

		case R.id.ACTIVITYMAIN_Scroller_LL_RL_year_button:
			Log.d(TAG, "year click");
			SetYear();
			break;

		case R.id.ACTIVITYMAIN_Scroller_LL_RL3_Button:
			Log.d(TAG, "what is broken click");
			SetWhatisBroken();
			break;

		case R.id.ACTIVITYMAIN_Scroller_LL_LL5_Submit:
			Log.d(TAG, "submit click");
			// TextEvent reads only the stored* fields, so they are refreshed just before it runs.
			StoreStrings();
			TextEvent();
			break;
		}
	}

	
	
	private void SetYear(){
		AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Main.this);
		builder.setItems(years, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	// Picking Cancel keeps the current button text, so StoreStrings keeps the earlier
		    	// choice or sees the placeholder.
		    	if (!years[item].contentEquals("Cancel")){
		        	Year.setText(years[item]);		    		
		    	}
		    }
		});
		builder.create().show();
	}
	
	
	private void SetWhatisBroken(){
		AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Main.this);
		builder.setItems(brokentypes, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	if (!brokentypes[item].contentEquals("Cancel")){
		    		WhatisBroken.setText(brokentypes[item]);
		    	}
		    }
		});
		builder.create().show();		
	}
	
	
	private void SetMake(){
		AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Main.this);
		builder.setItems(makes, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	if (!makes[item].contentEquals("Cancel")){
		    		Make.setText(makes[item]);
		    	}
		    }
		});
		builder.create().show();
	}
	
	

	private void facebookclick() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://m.facebook.com/profile.php?id=100000000000000"));
		startActivity(intent);
	}

	
	
	/**
	 * StoreStrings runs before focus is cleared so that text typed into ET2 or ET4 is captured,
	 * whichever field had focus.
	 */
	public void ChangeFocus() {
		StoreStrings();
		if (ET2.hasFocus()) {
			keyboard.hideSoftInputFromWindow(ET2.getWindowToken(), 0);
			ET2.clearFocus();
		} else if (ET4.hasFocus()) {
			keyboard.hideSoftInputFromWindow(ET4.getWindowToken(), 0);
			ET4.clearFocus();
		}
		Total.requestFocus();
	}
	
	
	private void CallEvent() {
		Log.d(TAG, "calling 5555550100");
		// ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
		// call-phone permission.
		final Intent callintent = new Intent(Intent.ACTION_CALL);
		callintent.setData(Uri.parse("tel:5555550100"));
		startActivity(callintent);
	}

	
	
	private void TextEvent() {
		// Make is the only required field; without it only a toast is shown and nothing is sent or
		// saved.
		if (storedMake == null){
			Toast.makeText(ActivityMainContext, "Please add vehicle make", Toast.LENGTH_SHORT).show();
		}else{
			// Example: make Honda, year 2010, no model and problem "No reverse" give "Mobile App
			// Text\nMake: Honda\nYear: 2010\nProblem: No reverse".
			String message = "Mobile App Text" + "\n" + "Make: " + storedMake;
			if (storedYear != null){
				message = message + "\n" + "Year: " + storedYear;
			}
			if (storedModel != null){
				message = message + "\n" + "Model: " + storedModel;
			}
			if (storedProblem != null){
				message = message + "\n" + "Problem: " + storedProblem;
			}
			if (storedExtraInfo != null){
				message = message + "\n" + "Extra Info: " + storedExtraInfo;
			}
			// checkDate is true when the current minute stamp equals the saved one, so a submit at
			// 10:15:40 after one at 10:15:05 is refused, while 10:15:59 followed by 10:16:00
			// passes.
			if (!checkDate()){
				SendSMS(message);
				ClearEverything();
				// The minute is saved only after a send, so refused or make-less submits never
				// change it.
				store_event();
			}else{
				Toast.makeText(ActivityMainContext, "One submission a minute call us if needed.", Toast.LENGTH_LONG).show();
			}
		}
		
	}

	
	
	private void ClearEverything() {
		// These placeholders must match the strings StoreStrings compares against, or a reset
		// button would be stored as a real value.
		Make.setText("Select Vehicle Make");
		WhatisBroken.setText("What problem does your transmission have?");
		Year.setText("Select Vehicle Year");
		ET2.setText("");
		ET4.setText("");
		storedMake = null;
		storedYear = null;
		storedModel = null;
		storedProblem = null;
		storedExtraInfo = null;
	}
	
	
	@SuppressLint("UnlocalizedSms")
	private void SendSMS(String message) {
		final SmsManager smsManager = SmsManager.getDefault();
		// A form with extra info can pass one SMS segment, so the text is sent in parts.
		smsManager.sendMultipartTextMessage("5555550100", null, smsManager.divideMessage(message), null, null);
		Toast.makeText(ActivityMainContext, "Thanks we will get back with you!", Toast.LENGTH_SHORT).show();
	}

	
	
	
	private void store_event(){
		String date = getDate();
		SharedPreferences prefs = getSharedPreferences(DATA_FILE, MODE_PRIVATE);
		SharedPreferences.Editor prefsE = prefs.edit();
		// This overwrites the single saved minute stamp that checkDate compares against.
		prefsE.putString("DATESAVE", date);
		prefsE.commit();
	}
	
	
	private boolean checkDate(){
		return (getDate().contentEquals(getSharedPreferences(DATA_FILE, MODE_PRIVATE).getString("DATESAVE","")));
	}
	
	
	@SuppressLint("SimpleDateFormat")
	private String getDate(){
		// Seconds are not in the pattern, so any two moments within the same clock minute give
		// equal strings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		return sdf.format(Calendar.getInstance().getTime());
	}
	
	
	/**
	 * Copies the screen into the stored strings only when a value is usable. A string already set
	 * keeps its last accepted value if its input is later emptied, so only ClearEverything returns
	 * them to null.
	 */
	private void StoreStrings() {
		String makeInput = Make.getText().toString().trim();
		String yearInput = Year.getText().toString().trim();
		String modelInput = ET2.getText().toString().trim();
		String problemInput = WhatisBroken.getText().toString().trim();
		String extraInfoInput = ET4.getText().toString().trim();

		if (!makeInput.contentEquals("Select Vehicle Make")){storedMake = makeInput;}
		if (!yearInput.contentEquals("Select Vehicle Year")){storedYear = yearInput;}
		// Model and extra info need at least two characters after trimming, so "A" or blank input
		// is not stored.
		if (modelInput.length() >= 2){storedModel = modelInput;}
		if (!problemInput.contentEquals("What problem does your transmission have?")){storedProblem = problemInput;}
		if (extraInfoInput.length() >= 2){storedExtraInfo = extraInfoInput;}
	}


}
