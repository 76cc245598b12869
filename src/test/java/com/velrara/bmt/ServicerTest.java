/*
 * Plays the game up to login, then checks the last Unity message and the toast after each of three
 * servicer calls. Every toast is one fixed sentence with the call's Chinese name inserted.
 */
package com.velrara.bmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.GameRunner;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** No servicer plugin is listed, so SimpleDefaultServicer answers and isShowCF is "0". */
@RunWith(RobolectricTestRunner.class)
public class ServicerTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void theDefaultServicerToastsEachCallAndLoginSaysNoServicer() {
		GameRunner game = GameRunner.start();
		for (String line : new String[] { "click ly_protocol_ok", "doInit GameRoot", "grant", "doLogin" }) {
			game.play(line);
		}
		String login = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
		// Only the message's start and end are fixed; the uid and other fields between them are
		// not checked.
		assertTrue(login, login.startsWith("GameRoot LoginCallback {\"re\":1,") && login.endsWith(",\"isShowCF\":\"0\"}"));
		String[][] calls = { { "showCF r1 Hero 10 1 S1 0", "展示客服" }, { "showCFFloat r1 Hero 10 1 S1 0", "展示客服浮窗" },
				{ "hideCFFloat", "隐藏客服浮窗" } };
		for (String[] call : calls) {
			game.play(call[0]);
			// Only the latest toast is read, so each call is checked right after it is played.
			assertEquals("调用[" + call[1] + "]接口成功，还需要经过打包工具来打出最终包", ShadowToast.getTextOfLatestToast());
		}
	}
}
