/*
 * Opens a URL in a viewing activity for a result. When that result comes back, it reports the
 * value of url_open to the listener. The single instance keeps the first listener it is given;
 * listeners passed to later getInstance calls are ignored.
 */
package com.EvmeNex.Plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PGPluginsController {

	/**
	 * Tags the request so that onActivityResult can tell this result apart from any other.
	 */
	private static final int REQUEST_OPEN_URL = 0x7001;

	private static PGPluginsController mPGPluginsController;

	private IPluginsListener listener;

	public String url_open, callback_Target, callback_Method, callback_Result;

	private PGPluginsController(IPluginsListener listener) {
		this.listener = listener;
	}

	public static PGPluginsController getInstance(IPluginsListener listener) {
		if (mPGPluginsController == null) {
			mPGPluginsController = new PGPluginsController(listener);
		}
		return mPGPluginsController;
	}

	public void OpenURL(Activity activity, String url) {
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), REQUEST_OPEN_URL);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored. The result code is not checked, so a cancelled page
		// still reports.
		if (requestCode == REQUEST_OPEN_URL) {
			callback_Result = url_open;
			listener.OnOpenURL_Result(callback_Result);
		}
	}
}
