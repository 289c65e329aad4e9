package com.veldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import cn.cmgame.billing.api.GameInterface;

import com.game.core.GameDirector;
import com.game.core.SoundManager;
import com.tools.GuideManager;
import com.tools.Utils;
import com.ui.widget.Spot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Play.Screen.class, qualifiers = "w480dp-h800dp-mdpi")
public class MainMenuShopTest {
	static final int MUSIC_ON = 0xff2e8b57;
	static final int MUSIC_OFF = 0xff808080;

	@After
	public void tearDown() {
		GameInterface.setPaid(false);
		Play.stop();
	}

	static boolean musicPlaying() {
		return player().isPlaying();
	}

	static Object guide() {
		return MapLibraryHintTest.field(GuideManager.getInstance(), GuideManager.class, "guide");
	}

	static MediaPlayer player() {
		return (MediaPlayer) MapLibraryHintTest.field(SoundManager.getInstance(), SoundManager.class, "musicPlayer");
	}

	@Test
	public void musicTogglesItsPictureAndThePlayer() {
		Play.skipGuides();
		Play.start();
		assertTrue(musicPlaying());
		Play.tapTag(5);
		Play.frames(3);
		assertEquals(MUSIC_OFF, Play.pixel(150, 430));
		assertFalse(musicPlaying());
		Play.tapTag(5);
		Play.frames(3);
		assertEquals(MUSIC_ON, Play.pixel(150, 430));
		assertTrue(musicPlaying());
		// the music's copies on the device's storage are not left behind
		assertEquals(0, Play.activity.getFilesDir().list((dir, name) -> name.startsWith("mediaplayertmp")).length);
	}

	@Test
	public void helpAndAboutShowTheirTextsAndClose() {
		Play.skipGuides();
		Play.start();
		Play.tapTag(6);
		assertEquals(-11, Play.openGroup());
		assertTrue(Play.text(2).contains("游戏帮助"));
		Play.tapTag(3);
		assertEquals(-9, Play.openGroup());
		Play.tapTag(7);
		assertTrue(Play.text(2).contains("关于游戏"));
	}

	@Test
	public void moreGamesGoesToTheBillingSdk() {
		Play.skipGuides();
		Play.start();
		Play.tapTag(4);
		assertEquals("游戏中心不在此处", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAsksAndCancelLeavesTheGameAsItWas() {
		Play.skipGuides();
		Play.start();
		Play.tapTag(8);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(Play.dialog(false));
		assertFalse(Play.activity.isFinishing());
		assertEquals(-9, Play.openGroup());
	}

	@Test
	public void confirmedExitSavesProgressThatTheNextStartReads() {
		Play.skipGuides();
		Play.start();
		GameDirector.instance.screenStack.setScaleX(3);
		GameDirector.instance.screenStack.setMaxStep(77);
		Play.back();
		assertFalse("System.exit was called", Play.dialog(true));
		assertTrue(Play.activity.isFinishing());
		Play.stop();
		Play.start();
		assertEquals(3, GameDirector.instance.screenStack.getScaleX());
		assertEquals(77, GameDirector.instance.screenStack.getMaxStep());
	}

	/** Main menu, start, back: the hub; then its gem shop button. */
	static void openShop() {
		Play.skipGuides();
		Play.start();
		Play.tapTag(3);
		Play.tapTag(35);
		Play.tapTag(7);
		assertEquals(-1, Play.openGroup());
	}

	@Test
	public void shopPagesSixPacksWithGemsAndPrices() {
		openShop();
		assertEquals("1宝石", Play.text(6).split("\\|")[0]);
		assertEquals("= 0.1￥", Play.text(51).split("\\|")[0]);
		assertEquals("11宝石", Play.text(53).split("\\|")[0]);
		assertEquals("= 1￥", Play.text(54).split("\\|")[0]);
		Play.swipe(400, 300, 80, 300);
		assertEquals("73宝石", Play.text(6).split("\\|")[0]);
		assertEquals("= 6￥", Play.text(51).split("\\|")[0]);
		Play.tapTag(4);
		assertEquals(-10, Play.openGroup());
	}

	@Test
	public void anUnpaidPackAddsNoGems() {
		openShop();
		Play.tapTag(55);
		Play.idle();
		assertEquals(100, GameDirector.instance.screenStack.getMaxStep());
	}

	@Test
	public void aPaidPackAddsItsGemsShowsAndSavesThem() {
		openShop();
		GameInterface.setPaid(true);
		Play.tapTag(55);
		Play.idle();
		assertEquals(111, GameDirector.instance.screenStack.getMaxStep());
		assertTrue(Play.text(74).endsWith("|111"));
		assertEquals(111, Utils.loadSaveData().getMaxStep());
	}

	@Test
	public void mainMenuGuideHoldsOtherTapsUntilStartThenNeverShowsAgain() {
		Play.start();
		assertNotNull(guide());
		Play.tapTag(6);
		assertEquals(-9, Play.openGroup());
		Play.tapTag(6);
		assertEquals(-9, Play.openGroup());
		Play.tapTag(3);
		assertEquals(-2, Play.openGroup());
		assertNull(guide());
		assertFalse(ZJLMRSJActivity.share.getBoolean(Spot.mainMenuGuide, true));
		Play.stop();
		Play.start();
		assertNull(guide());
	}

	@Test
	public void mapAndLibraryGuidesShowOnTheFirstVisitOnly() {
		Play.skipGuides();
		Play.start();
		ZJLMRSJActivity.share.edit().remove(Spot.mapGuide).remove(Spot.libraryGuide).commit();
		Play.tapTag(3);
		Play.tapTag(35);
		Play.tapTag(4);
		assertNotNull(guide());
		Play.tapTag(108);
		Play.tapTag(108);
		assertEquals(-3, Play.openGroup());
		Play.tapTag(9);
		assertEquals(-6, Play.openGroup());
		assertNull(guide());
		Play.tapTag(32);
		Play.tapTag(108);
		Play.tapTag(6);
		assertNotNull(guide());
		Play.tapTag(55);
		Play.tapTag(10);
		assertEquals(-2, Play.openGroup());
		assertNull(guide());
		Play.tapTag(35);
		Play.tapTag(55);
		Play.tapTag(4);
		assertEquals(-3, Play.openGroup());
		assertNull(guide());
	}

	@Test
	public void pausingPausesTheMusicAndResumingResumesIt() {
		Play.skipGuides();
		Play.start();
		assertTrue(musicPlaying());
		Play.controller.pause();
		assertFalse(musicPlaying());
		Play.controller.resume();
		assertTrue(musicPlaying());
		// music turned off while paused is stopped, not left paused
		Play.controller.pause();
		Play.tapTag(5);
		Play.controller.resume();
		assertEquals(ShadowMediaPlayer.State.IDLE, Shadows.shadowOf(player()).getState());
	}
}
