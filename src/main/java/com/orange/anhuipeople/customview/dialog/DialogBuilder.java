/*
 * Every setter only stores a value in a field and returns the builder, so calls chain in any order
 * before build. build makes a LoadingDialog, applies the cancel flags, and then either inflates
 * the given layout or assembles views in content. show builds and shows in one step. The list and
 * the buttons close over the dialog passed to content, so each built dialog gets its own views.
 */
package com.orange.anhuipeople.customview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Builds the app's dialogs: a layout of its own (loading views), or a title, message, list of
 * choices and cancel/confirm buttons, each shown only when set. Confirm calls the confirm
 * listener and closes the dialog; cancel just closes it.
 */
public class DialogBuilder {

	protected final Context context;
	private CharSequence title, message;
	/**
	 * Zero means unset for these resource ids: no button for that text, and no custom layout.
	 */
	private int positiveText, negativeText, layout;
	private String[] items;
	private ListDialog.OnItemClickListener itemListener;
	private DialogInterface.OnClickListener confirmListener;
	/**
	 * Both flags start true, so a plain dialog closes on back and on a touch outside.
	 */
	private boolean cancelable = true, canceledOnTouchOutside = true;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setPositiveButton(int textRes) {
		this.positiveText = textRes;
		return this;
	}

	public DialogBuilder setNegativeButton(int textRes) {
		this.negativeText = textRes;
		return this;
	}

	public DialogBuilder setOnConfirmListener(DialogInterface.OnClickListener listener) {
		this.confirmListener = listener;
		return this;
	}

	public DialogBuilder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
		return setOnConfirmListener(listener);
	}

	/** The choices come from the string array; the listener gets the tapped one. */
	public DialogBuilder setTitleAndListener(int arrayRes, ListDialog.OnItemClickListener listener) {
		// The array is read during this call, and a later call replaces both the choices and the
		// listener.
		this.items = context.getResources().getStringArray(arrayRes);
		this.itemListener = listener;
		return this;
	}

	/** The dialog shows this layout as its whole content. */
	public DialogBuilder setLayout(int layoutRes) {
		this.layout = layoutRes;
		return this;
	}

	public DialogBuilder setView(int layoutRes) {
		return setLayout(layoutRes);
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
		this.canceledOnTouchOutside = cancel;
		return this;
	}

	public LoadingDialog build() {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setCancelable(cancelable);
		// Touch-outside cancelling needs both flags, so setCancelable(false) turns it off even
		// after setCanceledOnTouchOutside(true).
		dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
		// A non-zero layout wins outright; the title, message, choices and buttons are then
		// ignored.
		dialog.setContentView(layout != 0 ? LayoutInflater.from(context).inflate(layout, null) : content(dialog));
		return dialog;
	}

	public LoadingDialog create() {
		return build();
	}

	public ListDialog show() {
		ListDialog dialog = build();
		dialog.show();
		return dialog;
	}

	private View content(final ListDialog dialog) {
		// Padding is 20dp converted to pixels, for example 40 at density 2.0, with half that at
		// the bottom.
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);
		root.setBackgroundColor(Color.WHITE);
		if (title != null) {
			root.addView(text(title, 18, Color.BLACK));
		}
		if (message != null) {
			root.addView(text(message, 15, Color.DKGRAY));
		}
		if (items != null) {
			ListView list = new ListView(context);
			list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
			// The tap passes the tapped text from items, and the dialog stays open unless the
			// listener closes it.
			list.setOnItemClickListener((parent, view, position, id) -> {
				if (itemListener != null) {
					itemListener.onItemClick(dialog, view, position, items[position]);
				}
			});
			root.addView(list);
		}
		if (positiveText != 0 || negativeText != 0) {
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.END);
			// The cancel button is added first, so in the end-aligned row it sits to the left of
			// confirm.
			if (negativeText != 0) {
				buttons.addView(button(negativeText, v -> dialog.dismiss()));
			}
			if (positiveText != 0) {
				buttons.addView(button(positiveText, v -> {
					// The listener runs before dismiss and receives BUTTON_POSITIVE as its which
					// argument.
					if (confirmListener != null) {
						confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
					dialog.dismiss();
				}));
			}
			root.addView(buttons);
		}
		return root;
	}

	private TextView text(CharSequence s, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setText(s);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		// This bottom padding is 8 raw pixels and is not scaled by density.
		tv.setPadding(0, 0, 0, 8);
		return tv;
	}

	private TextView button(int textRes, View.OnClickListener listener) {
		TextView tv = text(context.getText(textRes), 15, 0xFFF33737);
		// Padding of 12dp on every side replaces the padding that text() set.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setOnClickListener(listener);
		return tv;
	}
}
