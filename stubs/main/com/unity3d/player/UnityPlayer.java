/*
 * Stand-in for the Unity engine's UnityPlayer: UnitySendMessage hands a message to a game object's
 * script. Here each message is printed and kept, so the start and the tests can read what the
 * game would have received.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	/** Every message sent, oldest first, as "goName method message". */
	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String goName, String method, String message) {
		String line = goName + " " + method + " " + message;
		synchronized (messages) {
			messages.add(line);
		}
		System.out.println("UnitySendMessage " + line);
	}
}
