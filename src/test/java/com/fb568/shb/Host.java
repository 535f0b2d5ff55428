package com.fb568.shb;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.fb.shb.TransportApplication;
import com.fb568.shb.account.LoginActivity;

/**
 * Does the host's part for runs and tests under Robolectric, as a JUnit rule: starts the server
 * stand-in and points the app at it, creates and runs the services the app starts, runs the main
 * looper, and opens the activities the app starts (pausing the one below, resuming it when it is
 * in front again).
 */
public class Host extends ExternalResource {

	public Application app;
	public final ApiServer server = new ApiServer();
	/**
	 * These are keyed by class name. A service started again gets another startCommand on the same
	 * controller, not a second create.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** The activities opened and not finished, the one in front last. */
	public final List<Activity> stack = new ArrayList<>();
	/**
	 * Kept so that open() can pause an activity and back() can resume it later.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	@Override
	protected void before() throws IOException {
		app = RuntimeEnvironment.getApplication();
		// a device has its ANDROID_ID; Robolectric's has none until it is set
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The port given is 0. post() builds its URLs from the api.server property, so the
		// property must be set before any request.
		System.setProperty("api.server", server.start(0));
		server.startPlaceSearch();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/**
	 * A member registered earlier (through the server's API, as the app did on another day) logs
	 * in on LoginActivity; the app is then logged in as that member.
	 */
	public void login(String mobile, String password) throws Exception {
		register(mobile, password);
		LoginActivity login = open(LoginActivity.class, null);
		// Typing waits until the requests LoginActivity sends on opening are over.
		waitFor(() -> !requestsInFlight());
		((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_submit).performClick();
		waitFor(login::isFinishing);
		// This hands LoginActivity's result to its opener, if there is one. back() never removes
		// the last activity, so a lone LoginActivity stays on the stack, finished.
		back();
	}

	/** Registers a member through the server's API, as the app did on another day. */
	public void register(String mobile, String password) throws IOException {
		// reg must come first, so that lastCode has a code for this mobile. Values are sent as
		// given, not URL-encoded, so an '&' or '=' in them would split the form.
		post("/api/sms/reg", "mobile=" + mobile + "&password=" + password);
		post("/api/sms/regcheck", "mobile=" + mobile + "&code=" + server.lastCode(mobile));
	}

	/** Posts a form to the server stand-in and returns its answer. */
	public String post(String path, String form) throws IOException {
		// setDoOutput makes this a POST. If the answer is not 2xx, getInputStream throws
		// IOException.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.server") + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Creates, starts and shows an activity as the host does. */
	public <T extends Activity> T open(Class<T> type, Intent intent) {
		// The activity in front is paused before the new one is set up, as a device does.
		if (!stack.isEmpty()) {
			controllers.get(stack.get(stack.size() - 1)).pause();
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		T activity = controller.get();
		controllers.put(activity, controller);
		stack.add(activity);
		// Services and posts started during setup are handled before returning.
		run();
		return activity;
	}

	/** Opens the activity that the app started last, or returns null when it started none. */
	@SuppressWarnings("unchecked")
	public Activity follow() throws ClassNotFoundException {
		// Every started intent is drained and only the last is kept. If the app started A and then
		// B, only B is opened.
		Intent next = null;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			next = i;
		}
		if (next == null) {
			return null;
		}
		// The intent must name a component; an implicit intent throws NullPointerException here.
		return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/**
	 * Goes on as a user who waits would: runs the clock, the services and the server's answers,
	 * opening each activity the app starts, until for three seconds none has started and no
	 * request is on its way.
	 */
	public Activity settle() throws Exception {
		// Each round runs 200 ms of clock. A busy round resets quiet to 0, and the loop's ++ makes
		// it 1, so 14 quiet rounds (2.8 s of clock) must follow.
		for (int quiet = 0; quiet < 15; quiet++) {
			pass(200);
			// Real time in which the app's request threads can post their answers.
			Thread.sleep(20);
			// This uses a non-short-circuit |, so follow, back and the request check all run every
			// round.
			if (follow() != null | back() | requestsInFlight()) {
				quiet = 0;
			}
		}
		// Throws if the stack is empty.
		return stack.get(stack.size() - 1);
	}

	/** Whether a request of the app is still on its way (FinalHttp posts on threads of that name). */
	private static boolean requestsInFlight() {
		// Only threads named FinalHttp count. A request on any other thread is not seen.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("FinalHttp".equals(t.getName()) && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Closes the finished activities, handing each one's result to the one below it (its opener),
	 * and resumes the one that is in front again.
	 */
	public boolean back() {
		// back() needs at least one activity on the stack.
		Activity front = stack.get(stack.size() - 1);
		boolean closed = false;
		// The walk goes from the top down, so removing at i leaves the lower indexes valid. The
		// bottom activity is never removed.
		for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
			Activity done = stack.get(i);
			if (done.isFinishing()) {
				stack.remove(i);
				closed = true;
				try {
					if (i > 0) {
						shadowOf(stack.get(i - 1)).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
								shadowOf(done).getResultIntent());
					}
				} catch (NullPointerException notForResult) {
					// opened with startActivity: no result goes back
				}
				// Lets the opener's onActivityResult work run before the next one closes.
				run();
			}
		}
		Activity now = stack.get(stack.size() - 1);
		if (now != front) {
			controllers.get(now).resume();
			run();
		}
		return closed;
	}


	/** Runs the started services and the main looper until nothing is left to do now. */
	@SuppressWarnings("unchecked")
	public void run() {
		// This stops after 50 services per call, so a service that keeps starting one cannot loop
		// forever.
		for (int round = 0; round < 50; round++) {
			// Idling first lets work posted by the last service start further services before the
			// next is taken.
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedService();
			if (started == null) {
				return;
			}
			String name = started.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			try {
				if (service == null) {
					service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
					services.put(name, service);
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			// The startId is the round, so it restarts from 0 on each call.
			service.withIntent(started).startCommand(0, round);
		}
	}

	/** Lets the clock run on (animations, delayed posts), doing the host's part meanwhile. */
	public void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		run();
	}

	/** Waits up to ten seconds for a condition that the server's answers or other threads bring. */
	public void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time because the answers come on real threads. run() between
		// checks delivers what they posted.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
			run();
		}
	}

	/** The activity's class and its visible texts, one a line. */
	public static String screen(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		// Views that are not shown, or that sit under a hidden parent, add nothing.
		if (!view.isShown()) {
			return;
		}
		// Depth-first, so a parent's text comes before its children's. Empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/**
	 * A finger touches the view at (fromX, fromY), moves to (toX, toY), rests there and lifts: a
	 * drag, a swipe or a pull, not a fling. Then the host does its part.
	 */
	public void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		// All three events share downTime t. The move comes 100 ms in and the lift at 600 ms at
		// the same point, so 500 ms of rest leaves no speed at the lift.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, toY, 0));
		run();
	}

	/**
	 * The logged-in member orders a van through the server's API, as the app did on another day:
	 * from the given place (at 广州塔) by 天河城 to 广州火车站, loading now. Returns the order's id.
	 */
	public String order(String from) throws Exception {
		// This needs a logged-in app for its token. The stops in points are '|'-separated fields,
		// and the answer's results.order_id is returned.
		return new JSONObject(post("/api/fa", "token=" + ((TransportApplication) app).getToken()
				+ "&type=5&length=3&from_point=113.3245,23.1066&from_city=广州市&from_title=" + from
				+ "&from_address=阅江西路222号&points=113.3226|23.1325|广州市|||天河城|天河路208号"
				+ "&to_point=113.2577,23.1490&to_city=广州市&to_title=广州火车站&to_address=环市西路159号&loading_time=0"))
				.getJSONObject("results").getString("order_id");
	}
}
