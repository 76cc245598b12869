/*
 * Stand-in for the UC game SDK's UCGameSdk, the channel's sign-in and billing service. It keeps
 * its own state (init, one account, the sessions it gave out, the last role data) and answers
 * every call with the SDK's events: they reach each registered receiver's @Subscribe(event = N)
 * methods on the main looper, so later than the call, as the real SDK answers.
 * Events: 1 init done, 2 init failed (message), 4 login done (session id), 5 login failed
 * (message), 7 paid (OrderInfo), 8 not paid (OrderInfo), 13 logout done, 15 exit (message).
 * Pay answers "not paid" unless a test calls setPayResult(true); login fails only after a test's
 * setLoginResult(false).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
	/** The pay way reported in every OrderInfo: the stand-in has no cashier to choose one. */
	private static final int PAY_WAY = 1;

	private static UCGameSdk sdk;

	private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<SDKEventReceiver>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** session id -> account id, for every session given out */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	private boolean inited;
	/** The one account of this instance, assigned at the first login. */
	private String accountId;
	private boolean payResult;
	private boolean loginFails;
	private SDKParams roleData;

	public static synchronized UCGameSdk defaultSdk() {
		if (sdk == null) {
			sdk = new UCGameSdk();
		}
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null && !receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	/**
	 * Succeeds (event 1) when params hold a ParamInfo under "gameParams" with a gameId other than
	 * 0; otherwise event 2 with the reason.
	 */
	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		Object gameParams = params == null ? null : params.get("gameParams");
		if (gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() != 0) {
			inited = true;
			send(1, null);
		} else {
			inited = false;
			send(2, "gameId is 0 or missing");
		}
	}

	/**
	 * Signs the account in with a new session id (event 4), or fails (event 5) after setLoginResult(false).
	 */
	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		if (loginFails) {
			send(5, "login failed");
			return;
		}
		if (accountId == null) {
			accountId = "uc" + (100000 + new Random().nextInt(900000));
		}
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, accountId);
		send(4, sid);
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		send(13, null);
	}

	/**
	 * Makes an order from params (amount, cpOrderId) and answers event 8 (not paid) or, after
	 * setPayResult(true), event 7 (paid). An order without amount or cpOrderId is refused.
	 */
	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		Object amount = params == null ? null : params.get("amount");
		Object cpOrderId = params == null ? null : params.get("cpOrderId");
		if (amount == null || cpOrderId == null) {
			throw new IllegalArgumentException("amount and cpOrderId are required");
		}
		OrderInfo order = new OrderInfo(Float.parseFloat(amount.toString()), cpOrderId.toString(), PAY_WAY);
		System.out.println("UCGameSdk pay " + params);
		send(payResult ? 7 : 8, order);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		send(15, "exit");
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		roleData = new SDKParams();
		if (params != null) {
			roleData.putAll(params);
		}
		System.out.println("UCGameSdk submitRoleData " + roleData);
	}

	/** Whether the next pay calls are paid (event 7) or not (event 8, the default). */
	public void setPayResult(boolean paid) {
		this.payResult = paid;
	}

	/** Whether the next logins succeed (event 4, the default) or fail (event 5). */
	public void setLoginResult(boolean ok) {
		this.loginFails = !ok;
	}

	/** The fields of the last submitRoleData, or null before any. */
	public SDKParams getRoleData() {
		return roleData;
	}

	/** The account a session id belongs to, or null for a session this SDK never gave out. */
	public String accountOf(String sid) {
		return sid == null ? null : sessions.get(sid);
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	/**
	 * Posts the event to the main looper; it reaches the receivers registered when it runs.
	 */
	private void send(final int event, final Object arg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("UCGameSdk event " + event + (arg == null ? "" : " " + arg) + " to " + receivers.size() + " receiver(s)");
				for (SDKEventReceiver receiver : receivers) {
					deliver(receiver, event, arg);
				}
			}
		});
	}

	private void deliver(SDKEventReceiver receiver, int event, Object arg) {
		List<Method> handlers = new ArrayList<Method>();
		for (Class<?> c = receiver.getClass(); c != null && c != SDKEventReceiver.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				Subscribe s = m.getAnnotation(Subscribe.class);
				if (s != null && s.event() == event) {
					handlers.add(m);
				}
			}
		}
		for (Method m : handlers) {
			try {
				m.setAccessible(true);
				if (m.getParameterTypes().length == 1) {
					m.invoke(receiver, arg);
				} else {
					m.invoke(receiver);
				}
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
