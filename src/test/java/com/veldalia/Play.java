package com.veldalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.core.GameDirector;
import com.game.core.GameView;
import com.game.menu.MenuManager;
import com.ui.widget.GroupPanel;
import com.ui.widget.Spot;
import com.ui.widget.TextWidget;
import com.ui.widget.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: runs the game as a device would, under Robolectric with native graphics.
 * mvn -q test -Dtest=Play -Dplay=FILE reads one input a line (tap X Y, swipe X1 Y1 X2 Y2, back,
 * dialog ok, dialog cancel, wait N), lets the frames run, writes target/play/NN.png and prints
 * the line number, the input, the group of the open page and the gem count.
 * Its static members are the device's part that the tests use too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Play.Screen.class, qualifiers = "w480dp-h800dp-mdpi")
public class Play {
	public static final int FRAME_MS = 70;

	public static ActivityController<ZJLMRSJActivity> controller;
	public static ZJLMRSJActivity activity;

	/** The surface of the game's SurfaceView: one 480x800 bitmap, the screen. */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		public static Bitmap bitmap;
		static volatile int frames;
		static final List<SurfaceHolder.Callback> callbacks = new CopyOnWriteArrayList<SurfaceHolder.Callback>();
		private final SurfaceHolder holder = new Holder();

		@Implementation
		public SurfaceHolder getHolder() {
			return holder;
		}
	}

	static final class Holder implements SurfaceHolder {
		public void addCallback(Callback callback) {
			Screen.callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			Screen.callbacks.remove(callback);
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Canvas lockCanvas() {
			Screen.frames++;
			return new Canvas(Screen.bitmap);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public void unlockCanvasAndPost(Canvas canvas) {
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, 480, 800);
		}

		public Surface getSurface() {
			return null;
		}
	}

	/** The game's static state at a fresh start of its process. */
	private static final Object[][] FRESH = {
			{ com.tools.GuideManager.class, "instance", null },
			{ com.game.core.SoundManager.class, "instance", null },
			{ com.game.screens.SceneUtil.class, "lastState", 22 },
			{ com.game.screens.MainMenuScreen.class, "libraryMode", false },
			{ com.game.screens.PuzzleScreen.class, "bonusMode", false },
			{ com.game.screens.MapScene.class, "stage", 0 },
			{ com.game.screens.StoreScreen.class, "pageIndex", 0 },
			{ com.game.screens.StoreScreen.class, "selectedIndex", 0 },
			{ com.game.screens.HintScene.class, "showHint", true },
			{ com.game.menu.MenuManager.class, "pendingReset", false },
			{ com.game.menu.MenuManager.class, "touchLocked", false },
			{ com.ui.widget.View.class, "focused", null },
			{ com.ui.widget.View.class, "gestureMode", 0 } };

	/** Marks the first-time guides as shown, as after an earlier start. */
	public static void skipGuides() {
		RuntimeEnvironment.getApplication().getSharedPreferences("guid", 0).edit().putBoolean(Spot.mainMenuGuide, false)
				.putBoolean(Spot.mapGuide, false).putBoolean(Spot.libraryGuide, false).commit();
	}

	/** Starts the game: the activity through its lifecycle, then the surface, so GameView's thread runs. */
	public static ZJLMRSJActivity start() {
		try {
			for (Object[] fresh : FRESH) {
				Field field = ((Class<?>) fresh[0]).getDeclaredField((String) fresh[1]);
				field.setAccessible(true);
				field.set(null, fresh[2]);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Screen.bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Screen.callbacks.clear();
		controller = Robolectric.buildActivity(ZJLMRSJActivity.class).setup();
		activity = controller.get();
		idle();
		for (SurfaceHolder.Callback callback : Screen.callbacks) {
			callback.surfaceCreated(gameView().getHolder());
		}
		frames(3);
		return activity;
	}

	/** Stops GameView's thread, as the surface going away does. */
	public static void stop() {
		for (SurfaceHolder.Callback callback : Screen.callbacks) {
			callback.surfaceDestroyed(null);
		}
		Screen.callbacks.clear();
		SystemClock.sleep(2 * FRAME_MS);
	}

	public static GameView gameView() {
		for (SurfaceHolder.Callback callback : Screen.callbacks) {
			if (callback instanceof GameView) {
				return (GameView) callback;
			}
		}
		return null;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game's own thread draw n frames, running the main looper meanwhile. */
	public static void frames(int n) {
		int target = Screen.frames + n;
		for (int i = 0; i < n * 50 && Screen.frames < target; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
	}

	/** Waits until GameView's thread has handled every queued touch, then lets n frames run. */
	public static void settle(int n) {
		try {
			Field field = GameView.class.getDeclaredField("queue");
			field.setAccessible(true);
			java.util.Queue<?> queue = (java.util.Queue<?>) field.get(gameView());
			for (int i = 0; i < 300 && !queue.isEmpty(); i++) {
				Thread.sleep(10);
			}
			synchronized (gameView().getHolder()) {
				idle();
			}
			frames(n);
			// a page that opened slides in for some frames before its controls are drawn
			field = MenuManager.class.getDeclaredField("transitions");
			field.setAccessible(true);
			Object transitions = field.get(GameDirector.instance.sceneLayer);
			Field index = transitions.getClass().getDeclaredField("index");
			Field count = transitions.getClass().getDeclaredField("count");
			index.setAccessible(true);
			count.setAccessible(true);
			for (int i = 0; i < 10 && index.getInt(transitions) != count.getInt(transitions); i++) {
				frames(1);
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new RuntimeException(e);
		}
		frames(1);
	}

	private static void touch(long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		gameView().onTouchEvent(event);
		event.recycle();
	}

	/** A finger tap at screen coordinates, as the touchscreen gives it. */
	public static void tap(int x, int y) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		idle();
		touch(down, MotionEvent.ACTION_UP, x, y);
		settle(2);
	}

	public static void swipe(int x1, int y1, int x2, int y2) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5f, y1 + (y2 - y1) * i / 5f);
		}
		touch(down, MotionEvent.ACTION_UP, x2, y2);
		settle(10);
	}

	public static void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		frames(2);
	}

	/**
	 * Presses a button of the open system dialog (the billing SDK's). Returns false when the game
	 * called System.exit, which is stopped here instead of ending the JVM.
	 */
	public static boolean dialog(boolean ok) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitException();
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		} catch (RuntimeException e) {
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t instanceof ExitException) {
					return false;
				}
			}
			throw e;
		} finally {
			System.setSecurityManager(null);
		}
		frames(2);
		return true;
	}

	/** The group of the open dialog, else of the open page. */
	public static int openGroup() {
		return open() == null ? 0 : open().group;
	}

	/** The open dialog, else the open page. */
	public static GroupPanel open() {
		try {
			Field field = GameDirector.instance.sceneLayer.getClass().getDeclaredField("currentDialog");
			field.setAccessible(true);
			GroupPanel dialog = (GroupPanel) field.get(GameDirector.instance.sceneLayer);
			return dialog != null ? dialog : GameDirector.instance.sceneLayer.getPage();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps the middle of the control with this tag on the open dialog or page. */
	public static void tapTag(int tag) {
		View view = open().findByTag(tag);
		tap(view.left + view.height / 2, view.top + view.width / 2);
	}

	/** The words a TextWidget shows, its lines joined by '|'. */
	public static String text(int tag) {
		TextWidget widget = (TextWidget) open().findByTag(tag);
		try {
			Field field = TextWidget.class.getDeclaredField("lines");
			field.setAccessible(true);
			return widget.text + "|" + String.join("|", (List<String>) field.get(widget));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A pixel of the screen, read between two frames. */
	public static int pixel(int x, int y) {
		synchronized (gameView().getHolder()) {
			return Screen.bitmap.getPixel(x, y);
		}
	}

	public static void screenshot(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		synchronized (gameView().getHolder()) {
			Screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		out.close();
	}

	private static void copyTree(File from, File to) throws Exception {
		if (!from.exists()) {
			return;
		}
		if (from.isDirectory()) {
			to.mkdirs();
			for (String name : from.list()) {
				copyTree(new File(from, name), new File(to, name));
			}
		} else {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play");
		if (script == null) {
			return;
		}
		File out = new File("target/play");
		File storage = new File(out, "data");
		File dataDir = RuntimeEnvironment.getApplication().getDataDir();
		copyTree(storage, dataDir);
		start();
		List<String> lines = Files.readAllLines(new File(script).toPath());
		for (int n = 1; n <= lines.size(); n++) {
			String line = lines.get(n - 1).trim();
			String[] w = line.split("\\s+");
			boolean exited = false;
			if (w[0].equals("tap")) {
				tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			} else if (w[0].equals("swipe")) {
				swipe(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			} else if (w[0].equals("back")) {
				back();
			} else if (w[0].equals("dialog")) {
				exited = !dialog(w[1].equals("ok"));
			} else if (w[0].equals("wait")) {
				frames(Integer.parseInt(w[1]));
			} else {
				continue;
			}
			frames(8);
			screenshot(new File(out, String.format("%02d.png", n)));
			copyTree(dataDir, storage);
			System.out.println(String.format("%02d %s group=%d gems=%d%s", n, line, openGroup(),
					GameDirector.instance.screenStack.getMaxStep(), exited ? " exit" : ""));
			if (exited) {
				break;
			}
		}
	}

	/** Thrown instead of ending the JVM when the game calls System.exit. */
	public static final class ExitException extends SecurityException {
	}
}
