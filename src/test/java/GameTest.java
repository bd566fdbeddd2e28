/*
 * Drives the game through the emulator with one MIDlet shared by both tests, each ending with keys
 * that bring the main menu back.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game as the menu starts, pauses and ends it.
 */
public class GameTest extends Emulator {

	@BeforeClass
	public static void startMidlet() {
		start();
	}

	@Test
	public void gameRunsAndEndsWithItsScoreKept() throws Exception {
		GameLogic logic = AppContext.gameCanvas.logic;
		press(FIRE);
		assertEquals(2, AppContext.status);
		// Waits up to five seconds for a customer at counter 2.
		for (int i = 0; i < 100 && logic.wanted[2] < 0; ++i) {
			Thread.sleep(50);
		}

		press(RIGHT, RIGHT, RIGHT);
		assertEquals(2, logic.joe);
		// With Joe at counter 0, each RIGHT moves one counter, so he stands under the wanted item;
		// 8 picks it up, 6 and 6 clamp him at counter 2, and 2 delivers it.
		press('4', '4', '4');
		for (int i = 0; i < logic.wanted[2]; ++i) {
			press(RIGHT);
		}
		press('8', '6', '6', '2');
		assertEquals(10, GameCanvas.score);

		// The ended game is expected to leave the game screen for the menu, with its score drawn
		// in another font.
		endWaiting();
		assertEquals(1, AppContext.status);
		assertTrue(shows(screen(), "/text/s_num.fnt", -1, "10", 120, 200, Graphics.HCENTER | Graphics.VCENTER));

		press(FIRE, POUND);
		assertArrayEquals(new int[] { 10, 0, 0, 0, 0 }, WaterPolo_N240_320.topScores);
		press(DOWN, DOWN, DOWN, FIRE);
		assertTrue(shows(screen(), 1, "10", 120, 140));
		press(FIRE, UP, UP, UP);
	}

	@Test
	public void pauseContinueAndMainMenu() throws Exception {
		GameLogic logic = AppContext.gameCanvas.logic;
		// LEFT moves Joe from 1 to 0, and resuming keeps him there; a new game from the main menu
		// resets him to 1.
		press(FIRE, LEFT, SOFT1);
		assertEquals(1, AppContext.status);

		press(FIRE);
		assertEquals(2, AppContext.status);
		assertEquals(0, logic.joe);

		press(SOFT2, UP, UP, FIRE);
		assertEquals(1, AppContext.status);
		press(FIRE);
		assertEquals(1, logic.joe);
		press(SOFT1, UP, UP, FIRE);
	}
}
