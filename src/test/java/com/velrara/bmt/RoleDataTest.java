/*
 * Commits role data of each type and a pay order, then polls the stats server until both report
 * kinds carry all five role events. A report with roleName counts as the entity kind, one without
 * it as the action kind. The default time zone is shifted first so the report's operate time falls
 * just after midnight.
 */
package com.velrara.bmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;
import com.unity3d.player.GameRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.*;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Role data and the points the stats server gets. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {
	/**
	 * Listed in the events' expected order; the collected lists are sorted by this index before
	 * comparing.
	 */
	private static final List<String> ROLE_EVENTS = Arrays.asList("EV-SelectServer", "EV-CreateRole",
			"EV-RoleLogin", "EV-RoleLevelUp", "EV-RoleLogout");

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void roleDataReachesTheChannelPayAndTheStatsServer() throws Exception {
		// the device's clock at half past midnight
		ZonedDateTime utc = ZonedDateTime.now(ZoneOffset.UTC);
		// Minutes from now, in UTC, to 00:30. At 14:10 UTC, shift is 30 - 850 = -820, giving
		// GMT-13:40, where local time is 00:30.
		int shift = 30 - (utc.getHour() * 60 + utc.getMinute());
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", shift < 0 ? "-" : "+", Math.abs(shift) / 60, Math.abs(shift) % 60)));
		GameRunner game = GameRunner.start();
		for (String line : new String[] { "click ly_protocol_ok", "doInit GameRoot", "grant", "doLogin",
				"doCommit 3 100 1700000000000 r1 Hero 10 1 S1" }) {
			game.play(line);
		}
		SDKParams role = UCGameSdk.defaultSdk().getRoleData();
		assertEquals("r1 Hero 10 1 S1", role.get("roleId") + " " + role.get("roleName") + " " + role.get("roleLevel")
				+ " " + role.get("zoneId") + " " + role.get("zoneName"));

		// types 1-5 each send their role event in both reports, 6 none; only type 3 sets pay's role id
		for (int type : new int[] { 1, 2, 4, 5, 6 }) {
			game.play("doCommit " + type + " 100 1700000000000 r2 Hero 11 1 S1");
		}
		// The order's role id comes out as r1, not the r9 passed to doPay.
		game.play("doPay 600 60 r9 Hero 11 1 S1 Gems 60gems p1 0 ext");
		List<Map<String, String>> orders = GameRunner.server.dcOrders();
		assertEquals("r1", orders.get(orders.size() - 1).get("roleId"));

		List<String> entity = new ArrayList<>(), action = new ArrayList<>(), all = new ArrayList<>();
		JSONObject roleLogin = null;
		// Reports arrive asynchronously, so the points are re-read every 100 ms, up to 100 times
		// (about 10 s), until ten role events, five per kind, are seen.
		for (int i = 0; i < 100 && entity.size() + action.size() < 10; i++) {
			Thread.sleep(100);
			entity.clear();
			action.clear();
			all.clear();
			for (JSONObject point : GameRunner.server.points()) {
				JSONObject data = point.getJSONObject("data");
				String name = data.getString("action");
				all.add(name);
				if (ROLE_EVENTS.contains(name)) {
					(data.has("roleName") ? entity : action).add(name);
					// Keeps the last entity-kind EV-RoleLogin point for the field checks below.
					roleLogin = name.equals("EV-RoleLogin") && data.has("roleName") ? point : roleLogin;
				}
			}
		}
		assertTrue(all.toString(), all.containsAll(Arrays.asList("EV-Activation", "EV-ClickLGLG02", "EV-Login")));
		entity.sort(Comparator.comparing(ROLE_EVENTS::indexOf));
		action.sort(Comparator.comparing(ROLE_EVENTS::indexOf));
		assertEquals(ROLE_EVENTS, entity);
		assertEquals(ROLE_EVENTS, action);

		JSONObject data = roleLogin.getJSONObject("data");
		// channelUserId is removed once it matches the first server user, so the rest of the JSON
		// can be compared as a fixed string.
		assertEquals(GameRunner.server.users().keySet().iterator().next(), data.remove("channelUserId"));
		assertEquals("{\"action\":\"EV-RoleLogin\",\"userId\":\"10001\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
				+ "\"serverId\":\"1\",\"serverName\":\"S1\"}", data.toString());
		assertEquals("1", roleLogin.getString("dataType"));
		JSONObject pub = roleLogin.getJSONObject("publicParam");
		assertEquals("com.velrara.bmt 3127", pub.getString("appId") + " " + pub.getString("channelId"));
		assertTrue(pub.getString("operateTime"), pub.getString("operateTime").contains(" 00:"));
	}
}
