/*
 * Stand-in for the UC game SDK's AliLackActivityException: thrown when a call is given no
 * activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
	public AliLackActivityException() {
		super("activity is null");
	}
}
