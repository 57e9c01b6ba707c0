package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import server.StandInServer;

/**
 * Starts the stand-in server on a free port for each test, points the app's config at it and runs
 * the app's background tasks at once, so that idle() delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer server;
	protected ApplicationContext app;

	@Before
	public void startServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = StandInServer.start(0, new File("stubs/server/data.json"));
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		String host = "http://127.0.0.1:" + server.getPort();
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
}
