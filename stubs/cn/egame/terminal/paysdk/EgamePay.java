// Stand-in for the telecom billing SDK (a billing service, not rebuilt here). A purchase answers
// unpaid (payFailed with ERROR_UNPAID); only a test's own call to setPaid makes it answer paySuccess.
// exit asks with a plain dialog; init and moreGame only log.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	public static final int ERROR_UNPAID = -1;

	private static final String TAG = "EgamePay";

	private static boolean paid = false;

	public static void setPaid(boolean paid) {
		EgamePay.paid = paid;
	}

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, ERROR_UNPAID);
		}
	}

	public static void moreGame(Activity activity) {
		Log.i(TAG, "moreGame");
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				})
				.show();
	}
}
