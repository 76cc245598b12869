/*
 * The start: stands in for the Unity engine's part on a device. It runs the app under Robolectric
 * from its launcher SplashActivity, through the splash screens, to MainActivity, and plays the
 * game's calls read from the file named by -Dgame=FILE, one a line:
 *   doInit GameRoot                        MainActivity's method of that name (private ones too),
 *                                          the words being its arguments, as Unity calls it
 *   com.gardatra.foxpower.MiddleCS.GetBrand a static method by its full name, or a method of the
 *                                          class's getInstance() (an Activity parameter gets the
 *                                          current activity, a String[] one word split at commas,
 *                                          an interface a listener that prints each call on it)
 * and lines that stand for the player's hand:
 *   grant | deny                           answer the permissions asked
 *   press <text>                           press the shown dialog's (else the activity's) button
 *                                          with that text
 *   click <id name>                        click a view by its id name
 *   wait <ms>                              let the clock run that long
 *   js <method> [args]                     call a method of the JsAndroid bridge of the page shown,
 *                                          as its script would; prints the script the app gives back
 * and lines that set the game's server before the app asks it:
 *   server <method> [args]                 call that GameServer method with the words as its
 *                                          arguments, e.g. server config realNamePageFlag 1,
 *                                          server realName <sdkUserID> <name> <age>; the
 *                                          server lines that open the file play before the app
 *                                          starts (and asks the server for its config)
 * After each line the main looper, its clock and background tasks run until quiet. Every
 * UnitySendMessage, toast, dialog shown and activity started is printed. The app's own exit ends
 * the run. The game's server runs on this machine (stubserver.GameServer) for the whole run.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrara.bmt.MainActivity;
import com.velrara.bmt.SplashActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.GameServer;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class GameRunner {
	/** Set when the app calls System.exit: the run ends there. */
	public static volatile Integer exitStatus;
	public static GameServer server;

	/** What the runner printed, oldest first. */
	public final List<String> out = new ArrayList<String>();

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private final List<Dialog> dialogsSeen = new ArrayList<Dialog>();
	private int toastsSeen;
	private int logsSeen;
	private String screen = "";
	private ShadowActivity.PermissionsRequest asked;

	/**
	 * Starts the server stand-in and the exit trap once. A test class calls it in @BeforeClass,
	 * which Robolectric runs before it creates the Application, so the app's first requests reach
	 * the stand-in too.
	 */
	@BeforeClass
	public static synchronized void serve() {
		if (server != null) {
			return;
		}
		server = GameServer.start();
		final Thread appMain = Thread.currentThread();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				if (Thread.currentThread() == appMain) {
					exitStatus = status;
					throw new SecurityException("System.exit(" + status + ")");
				}
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}

	@Test
	public void run() throws Exception {
		String file = System.getProperty("game");
		List<String> lines = file == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		int first = 0;
		for (; first < lines.size() && lines.get(first).trim().matches("(server\\s.*|#.*|)"); first++) {
			if (lines.get(first).trim().startsWith("server")) {
				String[] words = lines.get(first).trim().split("\\s+");
				System.out.println("[game] > " + lines.get(first).trim());
				new GameRunner().invoke(GameServer.class, server, words[1], Arrays.copyOfRange(words, 2, words.length));
			}
		}
		GameRunner game = start();
		for (String line : lines.subList(first, lines.size())) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			if (!game.play(line.trim())) {
				return;
			}
		}
		game.print("end of game file");
	}

	/** Starts the app from its launcher and runs it through the splash screens to MainActivity. */
	public static GameRunner start() {
		exitStatus = null;
		// The device: an ANDROID_ID, and the installed package's signing certificate.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] { new Signature("30820122300d06092a864886f70d0101") };
		// The battery: the sticky ACTION_BATTERY_CHANGED a phone always holds.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
				.putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
		GameRunner game = new GameRunner();
		game.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), -1);
		game.settle(7000);
		return game;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public boolean exited() {
		return exitStatus != null || stack.isEmpty();
	}

	/** Plays one line; false once the app has ended. */
	public boolean play(String line) {
		print("> " + line + " (at " + SystemClock.uptimeMillis() + " ms)");
		String[] words = line.split("\\s+");
		String rest = line.substring(words[0].length()).trim();
		try {
			if (words[0].equals("grant") || words[0].equals("deny")) {
				answerPermissions(words[0].equals("grant"));
			} else if (words[0].equals("press")) {
				press(rest);
			} else if (words[0].equals("click")) {
				click(words[1]);
			} else if (words[0].equals("wait")) {
				long ms = Long.parseLong(words[1]);
				for (long step = 0; step < ms && !exited(); step += 1000) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, ms - step)));
					settle(0);
				}
			} else if (words[0].equals("js")) {
				js(words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equals("server")) {
				invoke(GameServer.class, server, words[1], Arrays.copyOfRange(words, 2, words.length));
			} else {
				call(words);
			}
		} catch (Throwable e) {
			if (exitStatus == null) {
				Throwable cause = e;
				while (cause.getCause() != null && !(cause instanceof SecurityException)) {
					cause = cause.getCause();
				}
				print("error: " + cause);
			}
		}
		settle(5000);
		return !exited();
	}

	/** Plays the line and gives the last message it brought to Unity, or null. */
	public String send(String line) {
		int before = UnityPlayer.messages.size();
		play(line);
		return UnityPlayer.messages.size() > before ? UnityPlayer.messages.get(UnityPlayer.messages.size() - 1) : null;
	}

	/** Runs the main looper and the background tasks until quiet, moving the clock up to clockMs. */
	public void settle(long clockMs) {
		long moved = 0;
		int quiet = 0;
		while (!exited()) {
			try {
				shadowOf(Looper.getMainLooper()).idle();
			} catch (Throwable e) {
				if (exitStatus == null) {
					print("error: " + e);
				}
			}
			report();
			if (exited()) {
				break;
			}
			boolean busy = ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
					|| !shadowOf(Looper.getMainLooper()).isIdle();
			if (busy || ++quiet < 15) {
				if (busy) {
					quiet = 0;
				}
				sleep(20);
				continue;
			}
			long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
			if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero() || next > clockMs - moved) {
				break;
			}
			next = Math.max(next, 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next));
			moved += next;
			quiet = 0;
		}
		report();
	}

	private void report() {
		if (exitStatus != null) {
			if (!stack.isEmpty()) {
				stack.clear();
				print("app exit: System.exit(" + exitStatus + ") at " + SystemClock.uptimeMillis() + " ms");
			}
			return;
		}
		if (stack.isEmpty()) {
			return;
		}
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
			launch(started.intent, started.requestCode);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			if (activity.isFinishing()) {
				ShadowActivity shadow = shadowOf(activity);
				print("activity finished: " + activity.getClass().getSimpleName()
						+ (requestCodes.get(i) >= 0 ? " result " + shadow.getResultCode() : ""));
				ActivityController<? extends Activity> controller = stack.remove(i);
				int requestCode = requestCodes.remove(i);
				controller.pause().stop().destroy();
				if (requestCode >= 0 && i > 0) {
					shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
				}
			}
		}
		if (stack.isEmpty()) {
			print("app ended: no activity left");
			return;
		}
		List<String> images = new ArrayList<String>();
		images(current().findViewById(android.R.id.content), images);
		String shown = current().getClass().getSimpleName() + " shows " + images;
		if (!images.isEmpty() && !shown.equals(screen)) {
			print("screen: " + shown);
		}
		screen = shown;
		ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
		if (request != null && request != asked) {
			print("permissions asked: " + Arrays.toString(request.requestedPermissions) + " request " + request.requestCode);
		}
		asked = request == null ? asked : request;
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++) {
			if (logs.get(logsSeen).tag.matches("(LY|DC|U8)SDK.*"))
				print("log " + logs.get(logsSeen).tag + ": " + logs.get(logsSeen).msg);
		}
		while (ShadowToast.shownToastCount() > toastsSeen) {
			Toast toast = RuntimeEnvironment.getApplication() == null ? null
					: shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(toastsSeen);
			toastsSeen++;
			print("toast: " + (toast == null ? "" : ReflectionHelpers.getField(Shadow.extract(toast), "text")));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialogsSeen.contains(dialog)) {
				dialogsSeen.add(dialog);
				List<String> texts = new ArrayList<String>();
				texts(dialog.getWindow().getDecorView(), texts);
				print("dialog: " + dialog.getClass().getSimpleName() + " " + texts);
			}
		}
	}

	private void launch(Intent intent, int requestCode) {
		Class<?> cls = null;
		if (intent.getComponent() != null) {
			try {
				cls = Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				cls = null;
			}
		}
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
			return;
		}
		if (cls == null || !Activity.class.isAssignableFrom(cls)) {
			print("activity started: " + intent);
			return;
		}
		print("activity started: " + cls.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
		stack.add(controller);
		requestCodes.add(requestCode);
		controller.setup();
	}

	private void answerPermissions(boolean grant) throws Exception {
		Activity activity = current();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request == null) {
			print("no permission was asked");
			return;
		}
		if (grant) {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
		}
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		print((grant ? "granted " : "denied ") + Arrays.toString(request.requestedPermissions));
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	private void press(String text) {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog dialog = ShadowDialog.getShownDialogs().get(i);
			if (dialog.isShowing()) {
				View view = find(dialog.getWindow().getDecorView(), text);
				if (view != null) {
					view.performClick();
					return;
				}
			}
		}
		View view = find(current().getWindow().getDecorView(), text);
		if (view == null) {
			print("no shown button says " + text);
			return;
		}
		view.performClick();
	}

	private void click(String idName) {
		Activity activity = current();
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog dialog = ShadowDialog.getShownDialogs().get(i);
			View view = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
			if (view != null) {
				view.performClick();
				return;
			}
		}
		View view = activity.findViewById(id);
		if (view == null) {
			print("no view " + idName);
			return;
		}
		view.performClick();
	}

	private void js(String method, String[] args) throws Exception {
		WebView web = webView(current().getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (web == null && dialog.isShowing()) {
				web = webView(dialog.getWindow().getDecorView());
			}
		}
		Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("JsAndroid");
		if (bridge == null) {
			print("no page with JsAndroid is shown");
			return;
		}
		Object given = shadowOf(web).getLastEvaluatedJavascriptCallback();
		String url = shadowOf(web).getLastLoadedUrl();
		Object result = invoke(bridge.getClass(), bridge, method, args);
		if (result != null) {
			print("returned: " + result);
		}
		// the bridge hands the call to the page's handler on the main looper
		shadowOf(Looper.getMainLooper()).idle();
		if (shadowOf(web).getLastEvaluatedJavascriptCallback() != given) {
			print("page given: " + shadowOf(web).getLastEvaluatedJavascript());
		} else if (shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().equals(url)) {
			print("page given: " + shadowOf(web).getLastLoadedUrl());
		}
	}

	private void call(String[] words) throws Exception {
		String name = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Object result;
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			Class<?> cls = Class.forName(name.substring(0, dot));
			Object target = null;
			for (Method method : cls.getDeclaredMethods()) {
				if (method.getName().equals(name.substring(dot + 1)) && !Modifier.isStatic(method.getModifiers())) {
					// as the game's CallStatic("getInstance").Call(...)
					target = cls.getMethod("getInstance").invoke(null);
					break;
				}
			}
			result = invoke(cls, target, name.substring(dot + 1), args);
		} else {
			result = invoke(MainActivity.class, mainActivity(), name, args);
		}
		if (result != null) {
			print("returned: " + result);
		}
	}

	private MainActivity mainActivity() {
		for (ActivityController<? extends Activity> controller : stack) {
			if (controller.get() instanceof MainActivity) {
				return (MainActivity) controller.get();
			}
		}
		throw new IllegalStateException("MainActivity is not running");
	}

	private Object invoke(Class<?> cls, Object target, String name, String[] words) throws Exception {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				Class<?>[] types = method.getParameterTypes();
				int words_needed = 0;
				for (Class<?> type : types) {
					words_needed += Activity.class.isAssignableFrom(type) || type.isInterface() ? 0 : 1;
				}
				if (!method.getName().equals(name) || words_needed != words.length
						|| (target == null) != Modifier.isStatic(method.getModifiers())) {
					continue;
				}
				Object[] args = new Object[types.length];
				for (int i = 0, w = 0; i < types.length; i++) {
					Class<?> type = types[i];
					if (Activity.class.isAssignableFrom(type)) {
						args[i] = current();
					} else if (type.isInterface()) {
						args[i] = listener(type);
					} else if (type == String[].class) {
						args[i] = words[w++].split(",");
					} else if (type == int.class) {
						args[i] = Integer.parseInt(words[w++]);
					} else if (type == long.class) {
						args[i] = Long.parseLong(words[w++]);
					} else if (type == boolean.class) {
						args[i] = Boolean.parseBoolean(words[w++]);
					} else {
						args[i] = words[w++];
					}
				}
				method.setAccessible(true);
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name + " with " + words.length + " arguments");
	}

	/** Stands for the game's listener: prints each call the app makes on it. */
	private Object listener(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "listener " + type.getSimpleName();
			}
			StringBuilder line = new StringBuilder("callback " + method.getName());
			for (Object arg : args == null ? new Object[0] : args) {
				line.append(' ').append(arg);
			}
			print(line.toString());
			return null;
		});
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void texts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void images(View view, List<String> images) {
		int id = view.getBackground() == null ? -1 : shadowOf(view.getBackground()).getCreatedFromResId();
		if (id != -1 && view.getResources().getResourcePackageName(id).equals(view.getContext().getPackageName())) {
			images.add(view.getResources().getResourceEntryName(id));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				images(((ViewGroup) view).getChildAt(i), images);
			}
		}
	}

	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = webView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void print(String line) {
		out.add(line);
		System.out.println("[game] " + line);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
