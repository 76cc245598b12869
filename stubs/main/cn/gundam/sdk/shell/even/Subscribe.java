/*
 * Stand-in for the UC game SDK's Subscribe annotation: marks a receiver method as the handler of
 * one event number. It is kept at run time so UCGameSdk can find the handlers by reflection.
 */
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
	int event();
}
