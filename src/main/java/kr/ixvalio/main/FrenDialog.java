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
	 * Held only in a field, not in arguments, so a recreated fragment shows an empty message.
	 */
	private String mMessage = "";

	public void setMessage(String msg) {
		mMessage = msg;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Requires the fragment to be attached, since getActivity() is used directly.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		builder.setView(inflater.inflate(R.layout.fren_dialog, null));
		builder.setMessage(mMessage);

		return builder.create();
	}
}
