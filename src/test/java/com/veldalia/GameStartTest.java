package com.veldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.core.GameDirector;
import com.game.core.GameView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Play.Screen.class, qualifiers = "w480dp-h800dp-mdpi")
public class GameStartTest {

	@After
	public void tearDown() {
		Play.stop();
	}

	@Test
	public void startsToTheMainMenu() {
		Play.skipGuides();
		Play.start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertNotNull(Play.gameView());
		assertNotNull(GameDirector.instance);
		assertEquals(-9, Play.openGroup());
		assertEquals(100, GameDirector.instance.screenStack.getMaxStep());
		// the frame thread drew the form: the "start" entry's plate at (240, 265)
		assertEquals(0xff8b4513, Play.pixel(150, 265));
	}

	@Test
	public void aSurfaceMadeAgainAtOnceLeavesOneFrameThread() {
		Play.skipGuides();
		Play.start();
		Thread first = (Thread) MapLibraryHintTest.field(Play.gameView(), GameView.class, "thread");
		Play.gameView().surfaceDestroyed(Play.gameView().getHolder());
		Play.gameView().surfaceCreated(Play.gameView().getHolder());
		Play.frames(3);
		assertFalse(first.isAlive());
	}
}
