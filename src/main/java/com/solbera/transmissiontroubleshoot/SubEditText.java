/*
 * An EditText subclass that adds nothing but the constructor layout inflation calls with XML
 * attributes.
 */
package com.solbera.transmissiontroubleshoot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SubEditText extends EditText {

	public SubEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
