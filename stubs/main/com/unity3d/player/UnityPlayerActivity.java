/*
 * Stand-in for the Unity engine's UnityPlayerActivity (the engine itself is not part of this
 * project). It is a plain Activity: the game's scripts are played by the start's GameRunner, which
 * calls MainActivity's methods as Unity's AndroidJavaObject.Call does.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
