/*
 * Base for the app's Robolectric tests. Each test gets a fresh local server loaded from the stub
 * data file, and the forum and search config is pointed at it before any screen opens. Helpers
 * start MainActivity, fetch the fragment in the main content frame and read the forum account card
 * as a header plus labelled rows.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.forum.ui.ForumAccountFragment;
import com.fc.barca.hd.wallpaper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Starts the stand-in server on a free port for each test, points the app's config at it and runs
 * background tasks at once, so that idle() delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer server;
	protected ApplicationContext app;

	@Before
	public void startServer() throws Exception {
		// Only the background half runs immediately; onPostExecute waits on the paused main looper
		// until idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the server take any free port; getPort() reports the one chosen.
		server = StandInServer.start(0, new File("stubs/server/data.json"));
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		String host = "http://127.0.0.1:" + server.getPort();
		// Must happen before startApp() so that screens built from the config use the local
		// server.
		app.configManager.config.ForumModule.url = host + "/forum";
		app.configManager.config.SearchUrl = host + "/search";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static MainActivity startApp() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected static <T> T shown(MainActivity activity) {
		// Unchecked cast to the caller's type; a different fragment fails with ClassCastException
		// at the assignment.
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The account card: its header, then its rows. */
	protected static ViewGroup card(MainActivity activity) {
		return (ViewGroup) ((ViewGroup) ((ForumAccountFragment) shown(activity)).getView())
				.getChildAt(0);
	}

	protected static List<String> rows(MainActivity activity) {
		List<String> labels = new ArrayList<String>();
		// Starts at 1 to skip the header.
		for (int i = 1; i < card(activity).getChildCount(); i++)
			labels.add(text(card(activity).getChildAt(i), R.id.row_label));
		return labels;
	}

	protected static View row(MainActivity activity, String label) {
		// indexOf gives -1 for a missing label, which yields child 0, the header.
		return card(activity).getChildAt(rows(activity).indexOf(label) + 1);
	}
}
