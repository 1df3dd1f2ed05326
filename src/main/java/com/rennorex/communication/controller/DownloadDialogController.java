/*
 * Holds one process-wide ProgressDialog for the contact-storing step, plus an optional listener
 * that takes over show and dismiss notifications. All state is static: the dialog is created
 * lazily and reused, and done latches after the first real dismissal.
 */
package com.rennorex.communication.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.rennorex.communication.R;

public class DownloadDialogController {
	private static ProgressDialog dialog = null;

	private static boolean done = false;

	public interface Listener {
		void onShow();

		void onDismiss();
	}

	private static Listener listener = null;

	public static void register(Listener l) {
		// Once done is set, later registrations are ignored.
		if (done)
			return;
		listener = l;
	}

	public static void unregister() {
		System.out.println("dlg==============>>>unregister");
		listener = null;
	}

	public static void notifyDialogShow() {
		System.out.println("dlg==============>>>notifyDialogShow");
		if (listener != null)
			listener.onShow();
	}

	public static void notifyDialogDismiss() {
		System.out.println("dlg==============>>>notifyDialogDismiss");
		// With no listener registered, the notice dismisses the dialog directly.
		if (listener != null)
			listener.onDismiss();
		else
			DownloadDialogController.dismiss();
	}

	public static void show(Context context) {
		System.out.println("dlg==============>>>show");
		dialog = getDialog(context);
		if (dialog != null)
			dialog.show();
	}

	public static void dismiss() {
		System.out.println("dlg==============>>>dismiss");
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
			}
			// done is set only if the dialog was showing, even when dismiss threw and was
			// swallowed.
			done = true;
		}
	}

	public static ProgressDialog getDialog(Context context) {
		System.out.println("dlg==============>>>getDialog");
		// Returns the existing dialog whatever context is passed; with no dialog and a null
		// context it returns null.
		if (dialog == null && context != null) {

			dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setTitle(null);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			StringBuilder msg = new StringBuilder()
					.append(context.getResources().getString(R.string.please_wait))
					.append("\n(3/3)")
					.append(context.getResources().getString(R.string.storing_contacts));
			dialog.setMessage(msg.toString());
		}
		return dialog;
	}
}
