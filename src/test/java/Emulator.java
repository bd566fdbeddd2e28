import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator, once a JVM, and works it as a user would.
 */
public class Emulator {

	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7, STAR = 42, POUND = 35;
	/**
	 * MenuScreen's palettes.
	 */
	private static final int[][] colors = { { 0xcefe, 0xcefe }, { 0xffffff, 0xffffff } };

	public static void start() {
		if (AppContext.gameCanvas == null) {
			Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "--propertiesjad", "WaterPolo_N240_320.jad", "WaterPolo_N240_320" });
		}
	}

	public static void press(int... keyCodes) {
		for (int keyCode : keyCodes) {
			AppContext.gameCanvas.keyPressed(keyCode);
		}
	}

	/**
	 * @return what the shown screen draws, after its menu labels have eased into place
	 */
	public static Image screen() {
		synchronized (AppContext.gameCanvas) {
			for (int i = 0; i < 5; ++i) {
				AppContext.screens[AppContext.status].render();
			}
			return AppContext.screens[AppContext.status].render();
		}
	}

	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/**
	 * @return whether the image shows text just as the font draws it there
	 */
	public static boolean shows(Image image, String font, int palette, String text, int x, int y, int anchor) throws IOException {
		Image expected = Image.createImage(240, 320);
		Graphics g = expected.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		BitmapFont bitmapFont = BitmapFont.load(font, palette < 0 ? null : colors);
		bitmapFont.setPalette(Math.max(palette, 0));
		bitmapFont.drawText(g, text, x, y, anchor);

		int[] want = new int[240 * 320], got = new int[240 * 320];
		expected.getRGB(want, 0, 240, 0, 0, 240, 320);
		image.getRGB(got, 0, 240, 0, 0, 240, 320);
		int inked = 0;
		for (int i = 0; i < want.length; ++i) {
			if ((want[i] & 0xffffff) != 0) {
				inked++;
				if (got[i] != want[i]) {
					return false;
				}
			}
		}
		return inked > 0;
	}

	public static boolean shows(Image image, int palette, String text, int x, int y) throws IOException {
		return shows(image, "/text/text_N240_320.fnt", palette, text, x, y, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * @return whether the shown screen draws the text within five seconds
	 */
	public static boolean showsSoon(int palette, String text, int x, int y) throws Exception {
		for (int i = 0; i < 100 && !shows(screen(), palette, text, x, y); ++i) {
			Thread.sleep(50);
		}
		return shows(screen(), palette, text, x, y);
	}

	/**
	 * Lets the customer at the first counter wait to the limit, and waits for the game to end.
	 */
	public static void endWaiting() throws InterruptedException {
		synchronized (AppContext.gameCanvas) {
			AppContext.gameCanvas.logic.wanted[0] = 0;
			AppContext.gameCanvas.logic.waited[0] = GameLogic.WAIT_LIMIT;
		}
		for (int i = 0; i < 100 && AppContext.status != 1; ++i) {
			Thread.sleep(50);
		}
	}
}
