/*
 * Keeps at most one running guide scene and passes drawing, touches and per-frame updates to it. A
 * lazily created single instance lists the guide asset folder once, in its constructor. startGuide
 * starts a guide only when a matching .txt asset exists and its preference flag is still true,
 * then clears that flag. The guide is dropped when update finds it finished or a touch returns
 * code 3.
 */
package com.tools;

import android.content.SharedPreferences;

import com.game.core.SceneManager;
import com.game.core.TouchEvent;
import com.game.core.ResourcePaths;
import com.game.menu.Callback;
import com.ui.widget.GuideHighlight;
import com.c.draw.CanvasDrawer;
import com.veldalia.ZJLMRSJActivity;

import java.io.IOException;

public final class GuideManager {

	private static GuideManager instance;
	private SceneManager guide;
	private String[] guideFiles;

	private GuideManager() {
		try {
			guideFiles = ZJLMRSJActivity.instance.getAssets().list(
					ResourcePaths.GUIDE_PATH_RELATIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static GuideManager getInstance() {
		if (instance == null) {
			instance = new GuideManager();
		}
		return instance;
	}

	private void setGuide(Callback gs) {
		if (guide != null) {
			guide.callback = gs;
		}
	}

	private boolean hasGuideFile(String name) {
		boolean isTarget = false;
		for (int i = 0; i < guideFiles.length; i++) {
			if (guideFiles[i].equals(name + ".txt")) {
				isTarget = true;
				break;
			}
		}
		return isTarget;
	}

	private SceneManager getGuide() {
		return guide;
	}

	private boolean isActive() {
		if (guide != null) {
			return true;
		} else {
			return false;
		}
	}

	private void clearIfFinished() {
		if (guide != null) {
			if (guide.isFinished())
				guide = null;
		}
	}

	private void clearGuide() {
		guide = null;
	}

	public final int handleTouch(TouchEvent event) {
		int handledCode = 1;
		// Only release events reach the guide; every other action, or having no guide, returns the
		// default 1.
		if (event.getAction() == TouchEvent.ACTION_RELEASE) {
			if (guide != null) {
				int code = guide.dispatchTouch(event);
				// 3 表示引导结束，此时仍返回默认值
				if (code == 3) {
					guide = null;
				} else {
					handledCode = code;
				}
			}
		}
		return handledCode;
	}

	public final void draw(CanvasDrawer drawer) {
		if (guide != null) {
			guide.draw(drawer);
		}
	}

	public final boolean startGuide(String name, String key) {
		boolean isStart = false;
		SharedPreferences share = ZJLMRSJActivity.share;

		boolean hasName = false;
		for (int i = 0; i < guideFiles.length; i++) {
			if (guideFiles[i].equals(name + ".txt")) {
				hasName = true;
				break;
			}
		}

		// An absent key counts as true. The flag is written false with commit, which saves
		// synchronously, before the SceneManager is built, so the guide for that key will not
		// start again even if construction throws.
		if (hasName && share.getBoolean(key, true)) {
			SharedPreferences.Editor editor = share.edit();
			editor.putBoolean(key, false);
			editor.commit();
			guide = new SceneManager(name
					+ "");
			isStart = true;
		}

		return isStart;
	}

	public final GuideHighlight getGuideView() {
		return guide != null ? guide.findHighlight() : null;
	}

	public final void update() {
		if (guide != null) {
			guide.removeDoneActions();
			if (guide != null) {
				if (guide.isFinished()) {
					guide = null;
				}
			}
		}
	}
}
