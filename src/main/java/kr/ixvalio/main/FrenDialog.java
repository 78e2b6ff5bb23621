/*
 * Shows a text message in an alert dialog built on the fren_dialog layout; setMessage must be
 * called before the dialog is created.
 */
package kr.ixvalio.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import kr.ixvalio.R;

public class FrenDialog extends DialogFragment {
	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Kept in the saved instance state so a recreated fragment shows the same message.
	 */
	private String mMessage = "";

	private static final String KEY_MESSAGE = "message";

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_MESSAGE, mMessage);
	}

	public void setMessage(String msg) {
		mMessage = msg;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// On recreation the saved message replaces whatever mMessage holds, falling back to an
		// empty string if the key is missing.
		if (savedInstanceState != null) {
			mMessage = savedInstanceState.getString(KEY_MESSAGE, "");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The layout is inflated with no parent because the dialog does not exist yet; the text
		// set by setMessage is shown alongside it.
		builder.setView(inflater.inflate(R.layout.fren_dialog, null));
		builder.setMessage(mMessage);

		return builder.create();
	}
}
