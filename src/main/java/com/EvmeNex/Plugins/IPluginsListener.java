/*
 * Receives the address that is reported when the activity opened by OpenURL returns.
 */
package com.EvmeNex.Plugins;

public interface IPluginsListener {

	public void OnOpenURL_Result(String content);
}
