package com.veldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.game.core.GameDirector;
import com.game.menu.ItemCatalog;
import com.game.menu.MenuFactory;
import com.game.screens.ImageScene;
import com.game.screens.MainMenuScreen;
import com.game.screens.MapScene;
import com.game.screens.PuzzleScreen;
import com.game.widget.CatalogItem;
import com.ui.widget.LessonEntry;
import com.ui.widget.NamedList;
import com.ui.widget.ProgressConfig;
import com.ui.widget.SectionEntry;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Play.Screen.class, qualifiers = "w480dp-h800dp-mdpi")
public class MapLibraryHintTest {
	static final int OPEN = 0xffdaa520;
	static final int CLOSED = 0xff696969;

	ProgressConfig progress;

	@Before
	public void setUp() {
		Play.skipGuides();
		Play.start();
		progress = GameDirector.instance.screenStack;
		Play.tapTag(3);
		Play.tapTag(35);
		assertEquals(-10, Play.openGroup());
	}

	@After
	public void tearDown() {
		Play.stop();
	}

	static Object field(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static String shownText() {
		return (String) field(GameDirector.instance, GameDirector.class, "pendingText");
	}

	/** The poem of the open puzzle, found by the title and poet it shows. */
	static CatalogItem puzzlePoem() {
		String[] shown = Play.text(45).split("\\|", -1);
		for (Object group : ItemCatalog.getInstance().getGroups()) {
			for (Object item : ((NamedList) group).items) {
				CatalogItem poem = (CatalogItem) item;
				if (poem.name.equals(shown[1]) && poem.category.equals(shown[2])) {
					return poem;
				}
			}
		}
		throw new AssertionError(Play.text(45));
	}

	static String[] puzzleLines() {
		return puzzlePoem().content.split("[，。？！]");
	}

	/** Types the lines the open puzzle leaves blank. */
	static int solveBlankLines() {
		String[] lines = puzzleLines();
		String[] shown = Play.text(45).split("\\|", -1);
		int blank = 0;
		for (int i = 0; i < lines.length; i++) {
			if (3 + i >= shown.length || shown[3 + i].isEmpty()) {
				StudyTest.type(lines[i]);
				blank++;
			}
		}
		return blank;
	}

	/** Sets the stage reached, as stages won in turn do. */
	void reachStage(int stage) {
		while (progress.getCurrentStep() < stage) {
			progress.setStartStep(progress.getCurrentStep() - 1);
			progress.advanceStep();
		}
		progress.setStartStep(0);
	}

	int stagePixel(int stage) {
		return Play.pixel(110 + (stage % 2) * 200, 150 + (stage / 2) * 112);
	}

	@Test
	public void libraryListsPoetsAndPlaysTheirPoemsThenReturns() {
		Play.tapTag(6);
		assertEquals(-7, Play.openGroup());
		String firstPoet = ((com.ui.widget.Label) Play.open().findByTag(10)).text;
		Play.swipe(400, 300, 80, 300);
		assertNotEquals(firstPoet, ((com.ui.widget.Label) Play.open().findByTag(10)).text);
		Play.swipe(80, 300, 400, 300);
		assertEquals(firstPoet, ((com.ui.widget.Label) Play.open().findByTag(10)).text);
		Play.tapTag(10);
		assertTrue(MainMenuScreen.libraryMode);
		assertEquals(-2, Play.openGroup());
		String title = StudyTest.entry(0);
		Play.tapTag(StudyTest.ENTRIES[0]);
		assertEquals(-4, Play.openGroup());
		assertTrue(Play.text(4).startsWith("|" + title + "|" + firstPoet + "|"));
		Play.tapTag(7);
		assertEquals(-6, Play.openGroup());
		assertTrue(Play.text(45).startsWith("|" + title + "|" + firstPoet));
		Play.tapTag(32);
		Play.tapTag(47);
		assertEquals(title, StudyTest.entry(0));
		Play.tapTag(35);
		assertEquals(-7, Play.openGroup());
	}

	@Test
	public void mapOpensStagesBelowBothTheStageAndTheLessonReached() {
		reachStage(3);
		progress.setScaleX(2);
		Play.tapTag(4);
		assertEquals(-3, Play.openGroup());
		Play.frames(6);
		assertEquals(OPEN, stagePixel(0));
		assertEquals(OPEN, stagePixel(1));
		assertEquals(CLOSED, stagePixel(2));
		Play.tapTag(11);
		assertEquals("请到学堂完成相应的课程", shownText());
		progress.setScaleX(5);
		Play.tapTag(12);
		assertEquals("请先完成前面的关卡", shownText());
		assertEquals(-3, Play.openGroup());
		Play.tapTag(108);
		assertEquals(-10, Play.openGroup());
	}

	@Test
	public void fivePoemsInARowWinTheStageAndOpenTheNext() {
		progress.setScaleX(2);
		Play.tapTag(4);
		Play.tapTag(9);
		assertEquals(-6, Play.openGroup());
		assertTrue(PuzzleScreen.bonusMode);
		for (int poem = 0; poem < 5; poem++) {
			assertEquals(-6, Play.openGroup());
			assertEquals(5 - poem, MapScene.stage);
			assertTrue(Play.text(46).contains("30"));
			assertEquals(1, solveBlankLines());
		}
		assertEquals(-8, Play.openGroup());
		assertEquals("i27", ImageScene.imageName);
		Play.tapTag(3);
		assertEquals(-3, Play.openGroup());
		assertEquals(2, progress.getCurrentStep());
		Play.frames(6);
		assertEquals(OPEN, stagePixel(1));
	}

	@Test
	public void winningAnEarlierStageOpensNoNewStage() {
		reachStage(3);
		Play.tapTag(4);
		Play.tapTag(9);
		MapScene.stage = 1;
		solveBlankLines();
		Play.tapTag(3);
		assertEquals(3, progress.getCurrentStep());
	}

	@Test
	public void laterLessonsFillMoreLinesWithMoreTime() {
		progress.setScaleX(4);
		reachStage(4);
		Play.tapTag(4);
		Play.tapTag(12);
		assertEquals(-6, Play.openGroup());
		assertTrue(Play.text(46).contains("60"));
		assertEquals(2, solveBlankLines());
	}

	@Test
	public void aStagePastTheFifthPlaysAPoemOfItsLessonOnceTheLessonIsReached() {
		progress.setScaleX(6);
		reachStage(7);
		Play.tapTag(4);
		Play.tapTag(15);
		assertEquals("请到学堂完成相应的课程", shownText());
		Play.tapTag(14);
		assertEquals(-6, Play.openGroup());
		LessonEntry lesson = (LessonEntry) ItemCatalog.getInstance().getCategories().get(5);
		assertEquals("第六课", lesson.chapterName);
		boolean inLesson = false;
		for (Object section : lesson.items) {
			inLesson |= ((SectionEntry) section).items.contains(puzzlePoem());
		}
		assertTrue(inLesson);
	}

	@Test
	public void theCountdownRunningOutFailsBackToTheMap() {
		Play.tapTag(4);
		Play.tapTag(9);
		Object puzzle = field(MenuFactory.current, MenuFactory.class, "pageItem");
		try {
			Field countdown = PuzzleScreen.class.getDeclaredField("bonusCountdown");
			countdown.setAccessible(true);
			countdown.setInt(puzzle, 2);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		Play.frames(40);
		assertEquals(-8, Play.openGroup());
		assertEquals("i28", ImageScene.imageName);
		assertFalse(PuzzleScreen.bonusMode);
		Play.tapTag(3);
		assertEquals(-3, Play.openGroup());
		assertEquals(1, progress.getCurrentStep());
	}

	/** From the hub to the puzzle of the first poem. */
	void openPuzzle() {
		Play.tapTag(5);
		Play.tapTag(StudyTest.ENTRIES[0]);
		Play.tapTag(StudyTest.ENTRIES[0]);
		Play.tapTag(StudyTest.ENTRIES[0]);
		Play.tapTag(7);
		assertEquals(-6, Play.openGroup());
	}

	@Test
	public void aHintShowsTheLineInRedForTenGems() {
		progress.setMaxStep(10);
		openPuzzle();
		Play.tapTag(31);
		assertEquals(-5, Play.openGroup());
		assertTrue(Play.text(1).replace("|", "").contains("每次提示将花费10个宝石"));
		Play.tapTag(2);
		assertEquals(-6, Play.openGroup());
		assertEquals(0, progress.getMaxStep());
		assertTrue(Play.text(69).endsWith("|0"));
		assertTrue(Play.text(45).contains("&0xFF0000&床前明月光，"));
	}

	@Test
	public void withNineGemsTheHintSaysNotEnoughAndTakesNothing() {
		progress.setMaxStep(9);
		openPuzzle();
		Play.tapTag(31);
		Play.tapTag(2);
		assertEquals("宝石不足", shownText());
		assertEquals(9, progress.getMaxStep());
		assertFalse(Play.text(45).contains("0xFF0000"));
		Play.tapTag(31);
		Play.tapTag(3);
		assertEquals(-6, Play.openGroup());
		assertEquals(9, progress.getMaxStep());
	}
}
