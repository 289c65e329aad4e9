package com.veldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.game.core.GameDirector;
import com.ui.widget.Label;
import com.ui.widget.ProgressConfig;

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
public class StudyTest {
	/** The five entries of a list page, by place. */
	static final int[] ENTRIES = { 5, 6, 65, 66, 67 };
	static final int DONE_MARK = 0xff32cd32;

	ProgressConfig progress;

	@Before
	public void setUp() {
		Play.skipGuides();
		Play.start();
		progress = GameDirector.instance.screenStack;
	}

	@After
	public void tearDown() {
		Play.stop();
	}

	static String entry(int place) {
		return ((Label) Play.open().findByTag(ENTRIES[place])).text;
	}

	/** From the main menu through lesson, section and poem (places from 0) to the poem's page. */
	static void openPoem(int lesson, int section, int poem) {
		Play.tapTag(3);
		Play.tapTag(ENTRIES[lesson]);
		Play.tapTag(ENTRIES[section]);
		Play.tapTag(ENTRIES[poem]);
		assertEquals(-4, Play.openGroup());
	}

	static String tiles() {
		String tiles = "";
		for (int tag = 6; tag <= 20; tag++) {
			tiles += ((Label) Play.open().findByTag(tag)).text;
		}
		return tiles;
	}

	/** Types a line by tapping its characters on the tiles, which hold each other character once. */
	static void type(String line) {
		String others = tiles();
		for (char c : line.toCharArray()) {
			others = others.replaceFirst(String.valueOf(c), "");
		}
		assertEquals(others, others.length(), others.chars().distinct().count());
		for (char c : line.toCharArray()) {
			int place = tiles().indexOf(c);
			assertTrue("tile " + c + " in " + tiles(), place >= 0);
			Play.tapTag(6 + place);
		}
	}

	/** Starts the puzzle from the poem's page and types every line of the poem. */
	static void solve() {
		String poem = Play.text(4);
		Play.tapTag(7);
		assertEquals(-6, Play.openGroup());
		String[] lines = poem.split("\\|", 4)[3].split("[，。？！|]+");
		for (String line : lines) {
			if (!line.isEmpty()) {
				assertTrue("whole answer on the tiles", containsAll(tiles(), line));
				type(line);
			}
		}
		assertEquals(-8, Play.openGroup());
	}

	static boolean containsAll(String tiles, String line) {
		for (char c : line.toCharArray()) {
			int at = tiles.indexOf(c);
			if (at < 0) {
				return false;
			}
			tiles = tiles.substring(0, at) + tiles.substring(at + 1);
		}
		return true;
	}

	@Test
	public void startOpensTheUnlockedLessonsWithDoneMarksAndGems() {
		Play.tapTag(3);
		assertEquals(-2, Play.openGroup());
		assertEquals("第一课", entry(0));
		assertEquals("第二课", entry(1));
		assertEquals("", entry(2));
		Play.frames(6);
		assertEquals(DONE_MARK, Play.pixel(410, 170));
		assertNotEquals(DONE_MARK, Play.pixel(410, 270));
		assertTrue(Play.text(69).contains("100"));
	}

	@Test
	public void lessonSectionPoemPageAndPuzzleOpenInTurn() {
		Play.tapTag(3);
		Play.tapTag(ENTRIES[0]);
		assertEquals("第一节", entry(0));
		Play.tapTag(ENTRIES[0]);
		assertEquals("静夜思", entry(0));
		Play.tapTag(ENTRIES[0]);
		assertEquals(-4, Play.openGroup());
		assertTrue(Play.text(4).contains("静夜思|李白|床前明月光，|疑是地上霜。"));
		Play.tapTag(7);
		assertEquals(-6, Play.openGroup());
		Play.tapTag(32);
		assertEquals(-4, Play.openGroup());
	}

	@Test
	public void puzzleTypesDeletesSolvesAndReturnsToThePoems() {
		openPoem(0, 0, 0);
		Play.tapTag(7);
		String wrong = tiles().replaceAll("床", "").substring(0, 1);
		Play.tapTag(6 + tiles().indexOf(wrong));
		assertEquals("|" + wrong, Play.text(29));
		Play.tapTag(30);
		assertEquals("|", Play.text(29));
		type("床前明月光");
		assertTrue(Play.text(45).contains("&0x00ff00&床前明月光，&0xffffff&"));
		type("疑是地上霜");
		type("举头望明月");
		type("低头思故乡");
		assertEquals(-8, Play.openGroup());
		Play.tapTag(3);
		// an earlier poem changes no progress and returns to its poems
		assertEquals(-2, Play.openGroup());
		assertEquals("静夜思", entry(0));
		assertEquals(1, progress.getScaleZ());
	}

	@Test
	public void oneCharacterLinesSplitFromTheirPunctuation() {
		openPoem(0, 0, 3);
		Play.tapTag(7);
		type("鹅");
		assertTrue(Play.text(45).contains("&0x00ff00&鹅，&0xffffff&"));
		assertEquals("|", Play.text(29));
	}

	@Test
	public void finishingTheFrontierPoemUnlocksTheNext() {
		openPoem(1, 1, 1);
		solve();
		Play.tapTag(3);
		assertEquals(-2, Play.openGroup());
		assertEquals(2, progress.getScaleZ());
		assertEquals("村居", entry(2));
	}

	@Test
	public void lastPoemOfASectionUnlocksTheNextSection() {
		progress.setScaleY(0);
		progress.setScaleZ(4);
		openPoem(1, 0, 4);
		solve();
		Play.tapTag(3);
		assertEquals(1, progress.getScaleY());
		assertEquals(0, progress.getScaleZ());
		assertEquals("第二节", entry(1));
	}

	@Test
	public void lastSectionOfALessonUnlocksTheNextLesson() {
		progress.setScaleZ(4);
		openPoem(1, 1, 4);
		solve();
		Play.tapTag(3);
		assertEquals(2, progress.getScaleX());
		assertEquals("第三课", entry(2));
	}

	@Test
	public void passingTheLastLessonShowsTheTopRankAndPlayGoesOn() {
		progress.setScaleX(8);
		progress.setScaleY(0);
		progress.setScaleZ(4);
		Play.tapTag(3);
		Play.swipe(400, 400, 80, 400);
		assertEquals("第九课", entry(3));
		Play.tapTag(ENTRIES[3]);
		Play.tapTag(ENTRIES[0]);
		Play.tapTag(ENTRIES[4]);
		solve();
		Play.tapTag(3);
		assertEquals(9, progress.getScaleX());
		Play.tapTag(35);
		assertEquals("|翰林", Play.text(17));
		assertEquals("|等级：9", Play.text(12));
		Play.tapTag(5);
		assertEquals(-2, Play.openGroup());
		assertEquals("第九课", entry(3));
	}

	@Test
	public void backGoesOneLevelUpToTheHub() {
		Play.tapTag(3);
		Play.tapTag(ENTRIES[0]);
		Play.tapTag(ENTRIES[0]);
		Play.tapTag(35);
		assertEquals("第一节", entry(0));
		Play.tapTag(35);
		assertEquals("第一课", entry(0));
		Play.tapTag(35);
		assertEquals(-10, Play.openGroup());
	}

	@Test
	public void hubShowsRankAndGemsAndOpensEachPart() {
		Play.tapTag(3);
		Play.tapTag(35);
		assertEquals("|童生", Play.text(17));
		assertEquals("|等级：1", Play.text(12));
		assertEquals("|0/100", Play.text(11));
		assertEquals("|100", Play.text(2));
		int[][] parts = { { 4, -3, 108 }, { 5, -2, 35 }, { 6, -7, 55 }, { 7, -1, 4 } };
		for (int[] part : parts) {
			Play.tapTag(part[0]);
			assertEquals(part[1], Play.openGroup());
			Play.tapTag(part[2]);
			assertEquals(-10, Play.openGroup());
		}
		Play.tapTag(8);
		assertEquals(-9, Play.openGroup());
	}
}
