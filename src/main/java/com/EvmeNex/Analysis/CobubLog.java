/*
 * Filters android.util.Log calls by a debug switch and a minimum level, both read from
 * UmsConstants on every call. Each method prints only when DebugEnabled is true and DebugLevel is
 * not one of the levels stricter than its own.
 */
package com.EvmeNex.Analysis;

import android.util.Log;

class CobubLog {
    public static void v (String tag, String msg) {
        // Verbose prints only when DebugLevel is none of Debug, Info, Warn or Error, so any other
        // LogLevel value lets it through.
        if (UmsConstants.DebugEnabled && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Debug && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Info && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Warn && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Error) {
            Log.v(tag, msg);
        }
    }

    public static void d (String tag, String msg) {
        if (UmsConstants.DebugEnabled && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Info && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Warn && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Error) {
            Log.d(tag, msg);
        }
    }

    public static void i (String tag, String msg) {
        if (UmsConstants.DebugEnabled && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Warn && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Error) {
            Log.i(tag, msg);
        }
    }

    /**
     * With DebugLevel Warn this still prints. Only Error suppresses it.
     */
    public static void w (String tag, String msg) {
        if (UmsConstants.DebugEnabled && 
        		UmsConstants.DebugLevel != EvmeNexAgent.LogLevel.Error) {
            Log.w(tag, msg);
        }
    }

    public static void e (String tag, String msg) {
        // Errors ignore DebugLevel and are gated only by DebugEnabled.
        if (UmsConstants.DebugEnabled) {
            Log.e(tag, msg);
        }
    }
    
    public static void e(String tag, Exception e){
    	if (UmsConstants.DebugEnabled) {
            Log.e(tag, e.toString());
            // e must be non-null because toString is called on it first. printStackTrace writes to
            // standard error, not through Log.
            e.printStackTrace();
    	}
    }
}
