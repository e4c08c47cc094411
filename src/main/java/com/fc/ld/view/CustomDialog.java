/*
 * A Dialog with a caller-chosen theme whose content is always the progress bar layout.
 */
package com.fc.ld.view;

import android.app.Dialog;
import android.content.Context;

import com.fc.ld.R;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.layout_progressbar);
	}
}
