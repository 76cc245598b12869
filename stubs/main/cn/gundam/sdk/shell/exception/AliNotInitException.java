/*
 * Stand-in for the UC game SDK's AliNotInitException: thrown when a call needs a successful
 * initSdk first.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
	public AliNotInitException() {
		super("sdk is not initialized");
	}
}
