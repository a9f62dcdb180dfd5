/*
 * Shared logging switch and minimum level; logging starts switched off, and EvmeNexAgent's setters
 * write both values.
 */
package com.EvmeNex.Analysis;

class UmsConstants {

	public static boolean DebugEnabled = false;

	public static EvmeNexAgent.LogLevel DebugLevel = EvmeNexAgent.LogLevel.Verbose;
}
