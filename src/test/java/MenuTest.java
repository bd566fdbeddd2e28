/*
 * Works the menus in the emulator and checks them by pixels and by comparing text with the bitmap
 * font's own drawing. The selected label uses palette 0 and the others palette 1. Each test ends
 * back on the main menu with Start Game selected, so later tests start from there.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menus and the screens they lead to, worked through the keys.
 */
public class MenuTest extends Emulator {

	@BeforeClass
	public static void startMidlet() {
		start();
	}

	/**
	 * @return the row that the selection stripe is drawn on, or -1
	 */
	private static int stripe(Image image) {
		for (int y = 0; y < 320; ++y) {
			// Both x 30 and x 209 must show the first palette colour on the same row.
			if (pixel(image, 30, y) == 0xcefe && pixel(image, 209, y) == 0xcefe) {
				return y;
			}
		}
		return -1;
	}

	@Test
	public void startShowsMainMenuWithMusic() throws Exception {
		Image menu = screen();
		assertEquals(1, AppContext.status);
		assertEquals(0x10204a, pixel(menu, 5, 5));
		// The stripe row for the first entry is 114, and entries lie 25 pixels apart, so Exit, the
		// sixth below it, is at 114 + 6 × 25 = 264.
		assertEquals(114, stripe(menu));
		assertTrue(shows(menu, 0, "Start Game", 120, 100));
		String[] labels = { "Instructions", "Sound OFF", "Top Score", "Global Scorecard", "About Brightfin", "Exit" };
		for (int i = 0; i < labels.length; ++i) {
			assertTrue(labels[i], shows(menu, 1, labels[i], 120, 125 + (25 * i)));
		}
		// Music plays while the label reads Sound OFF.
		assertEquals(Player.STARTED, AppContext.music.getState());
	}

	@Test
	public void upAndDownWrapInBothMenus() throws Exception {
		press(UP);
		assertEquals(264, stripe(screen()));
		press(DOWN);
		assertEquals(114, stripe(screen()));

		press(FIRE, SOFT1);
		// SOFT1 during play opens the restart menu, whose stripe starts at 149; UP wraps to 224,
		// three entries of 25 pixels lower.
		assertEquals(149, stripe(screen()));
		press(UP);
		assertEquals(224, stripe(screen()));
		press(UP, FIRE);
		assertEquals(114, stripe(screen()));
	}

	@Test
	public void instructionsScroll() throws Exception {
		press(DOWN, FIRE);
		// Instructions are wrapped into lines, and DOWN scrolls them by one line.
		assertTrue(shows(screen(), 1, "Use your mobile keypad (4&6) to", 120, 120));
		press(DOWN);
		assertTrue(shows(screen(), 1, "move Joe around. Press 8", 120, 120));
		press(UP);
		assertTrue(shows(screen(), 1, "Use your mobile keypad (4&6) to", 120, 120));
		press(FIRE, UP);
		assertEquals(114, stripe(screen()));
	}

	@Test
	public void soundTogglesMusicAndLabel() throws Exception {
		press(DOWN, DOWN, FIRE);
		// Switching sound off only stops the player, leaving it prefetched, and the label becomes
		// Sound ON.
		assertEquals(Player.PREFETCHED, AppContext.music.getState());
		assertTrue(shows(screen(), 0, "Sound ON", 120, 150));
		press(FIRE);
		assertEquals(Player.STARTED, AppContext.music.getState());
		assertTrue(shows(screen(), 0, "Sound OFF", 120, 150));

		// Left for the game and back in the restart menu, the label stays.
		press(FIRE, UP, UP, FIRE, SOFT2);
		assertNull(AppContext.music);
		assertTrue(shows(screen(), 1, "Sound ON", 120, 160));
		press(DOWN, FIRE, DOWN, FIRE);
		assertEquals(Player.STARTED, AppContext.music.getState());
		assertTrue(shows(screen(), 1, "Sound OFF", 120, 150));
	}

	@Test
	public void topScoreAndAboutGoBack() throws Exception {
		press(DOWN, DOWN, DOWN, FIRE);
		for (int j = 0; j < 5; ++j) {
			// Five scores, 15 pixels apart from y 140.
			assertTrue(shows(screen(), 1, "0", 120, 140 + (j * 15)));
		}
		press(FIRE, DOWN, DOWN, FIRE);
		assertTrue(shows(screen(), 0, "About Brightfin", 120, 100));
		assertTrue(shows(screen(), 1, "Get Hooked!", 120, 211));
		// From About, the last but one entry, two DOWNs pass Exit and wrap to Start Game.
		press(FIRE, DOWN, DOWN);
		assertEquals(114, stripe(screen()));
	}
}
