// Stand-in for the game engine's activity (the engine is a host program, not rebuilt here):
// a plain Activity with nothing of its own.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
