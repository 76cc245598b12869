package com.ly.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;
import com.ly.sdk.PayParams;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.point.Point;
import com.unity3d.player.GameRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** doPay through the LY order, the DC layer's signed order and JiuYou's pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private static final String PAY = "doPay 600 60 r9 Hero 10 1 S1 Gems 60gems p1 0 ext";
	private static final String FAILED = "GameRoot PayCallback {\"re\":0}";
	private GameRunner game;

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void payGoesThroughBothOrdersAndEveryRefusalReZero() throws Exception {
		GameServer server = GameRunner.server;
		game = GameRunner.start();
		for (String line : new String[] { "click ly_protocol_ok", "doInit GameRoot", "grant" }) {
			game.play(line);
		}
		// no logged-in user: the LY server refuses the order
		assertEquals(FAILED, game.send(PAY));
		assertTrue(last(server.requests()).startsWith("[server] /pay/v2/getOrderID userID=0 productID=p1 money=600 -> state 3"));

		game.play("doLogin");
		game.play("doCommit 3 100 1700000000000 r1 Hero 10 1 S1");
		assertEquals(FAILED, game.send(PAY));
		assertTrue(game.out.contains("dialog: Dialog [正在启动支付，请稍后...]"));

		UCGameSdk.defaultSdk().setPayResult(true);
		assertEquals("GameRoot PayCallback {\"re\":1}", game.send(PAY));
		Map<String, String> order = last(server.orders());
		assertEquals("10001 p1 600", order.get("userID") + " " + order.get("productID") + " " + order.get("money"));
		// the DC order: the LY order id, the price, the product and the role of the last type-3 doCommit
		Map<String, String> dcOrder = last(server.dcOrders());
		assertEquals(order.get("orderID") + " 600 p1 r1", dcOrder.get("cpOrderId") + " " + dcOrder.get("amount") + " "
				+ dcOrder.get("productId") + " " + dcOrder.get("roleId"));
		JSONObject payEvent = Point.getLastPayEvent().buildJson();
		assertEquals("EV-Zf " + order.get("orderID") + " 600.0", payEvent.get("action") + " " + payEvent.get("ZfId") + " " + payEvent.get("ZfMn"));

		// an order with no role id: sent as the empty id it is signed with
		PayParams noRole = new PayParams();
		noRole.setPrice(600);
		noRole.setProductId("p2");
		LYPlatform.getInstance().pay(game.current(), noRole);
		game.settle(5000);
		assertEquals("p2", last(server.orders()).get("productID"));

		// charges limited: no real name gives 201, a minor 202, each with its dialog and the server's text
		server.config("chargeLimitFlag", 1).payTips("请先实名", "未成年人限制充值");
		assertEquals(null, game.send(PAY));
		assertTrue(game.out.contains("dialog: PayTipRealNameDialog [请先实名, 返回游戏, 去实名认证]"));
		game.play("press 去实名认证");
		assertTrue(game.out.contains("activity finished: RealNameActivity result 1266"));
		game.send(PAY);
		assertEquals(FAILED, game.send("press 返回游戏"));

		server.realName(server.users().keySet().iterator().next(), "张三", 15);
		assertEquals(null, game.send(PAY));
		assertTrue(game.out.contains("dialog: PayTipDialog [未成年人限制充值, 返回游戏]"));
		assertEquals(FAILED, game.send("press 返回游戏"));

		Set<String> actions = null;
		for (int i = 0; i < 50 && !(actions = server.points().stream().map(p -> p.optJSONObject("data").optString("action"))
				.collect(Collectors.toSet())).containsAll(Set.of("EV-ClickPBPY01", "EV-PreZf")); i++) {
			Thread.sleep(100);
		}
		assertTrue(actions.toString(), actions.containsAll(Set.of("EV-ClickPBPY01", "EV-PreZf")));
	}
}
