package com.ly.sdk.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.GameRunner;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/** The steps the rating tests share: the server's anti-addiction config, the app up to login, what a line brought. */
final class RatingGame {
	static final String PAGE = "file:///android_asset/jsdemo.html";

	/** Sets the config /sdk/init serves (key, value, ...), starts the app, agrees, inits and grants. */
	static GameRunner start(Object... config) {
		for (int i = 0; i < config.length; i += 2) {
			GameRunner.server.config((String) config[i], config[i + 1]);
		}
		GameRunner game = GameRunner.start();
		game.play("click ly_protocol_ok");
		game.play("doInit GameRoot");
		game.play("grant");
		return game;
	}

	/** Plays the lines; returns what the runner printed, the server answered and Unity got meanwhile. */
	static String play(GameRunner game, String... lines) {
		int out = game.out.size(), requests = GameRunner.server.requests().size(), messages = UnityPlayer.messages.size();
		for (String line : lines) {
			game.play(line);
		}
		List<String> seen = new ArrayList<String>(game.out.subList(out, game.out.size()));
		seen.addAll(GameRunner.server.requests().subList(requests, GameRunner.server.requests().size()));
		seen.addAll(UnityPlayer.messages.subList(messages, UnityPlayer.messages.size()));
		return String.join("\n", seen);
	}

	static void has(String seen, String... parts) {
		for (String part : parts) {
			assertTrue(part + " not in:\n" + seen, seen.contains(part));
		}
	}

	static void lacks(String seen, String part) {
		assertFalse(part + " in:\n" + seen, seen.contains(part));
	}

	/** A string resource of the app, by name. */
	static String text(GameRunner game, String name) {
		return game.current().getString(game.current().getResources().getIdentifier(name, "string", game.current().getPackageName()));
	}

	/** The line the runner prints for a WarnDialog with these texts (title first). */
	static String warnDialog(String... texts) {
		return "dialog: WarnDialog [健康游戏提示, " + String.join(", ", texts) + "]";
	}
}
