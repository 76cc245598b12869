/*
 * Stand-in for the UC game SDK's SDKEventReceiver. A game subclasses it and marks its handlers
 * with @Subscribe(event = N); UCGameSdk delivers each event to the matching methods of every
 * registered receiver.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
