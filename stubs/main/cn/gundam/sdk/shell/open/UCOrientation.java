/*
 * Stand-in for the UC game SDK's UCOrientation: the screen orientation the game runs in.
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
