import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A font drawn from a glyph sheet: 16 columns and 6 rows of equal cells for ASCII 32 to 127.
 */
public final class BitmapFont {

	private Image[] sheets;
	private Image sheet;
	private int cellWidth, cellHeight;

	/**
	 * @param palettes pairs of colours, one sheet a pair; null keeps the sheet's own colour
	 */
	public static BitmapFont load(String path, int[][] palettes) throws IOException {
		BitmapFont font = new BitmapFont();
		Image image = Image.createImage(path);
		int width = image.getWidth();
		int height = image.getHeight();

		font.cellWidth = width / 16;
		font.cellHeight = height / 6;
		font.sheets = new Image[] { image };

		if (palettes != null) {
			int[] pixels = new int[width * height];
			int[] painted = new int[pixels.length];
			image.getRGB(pixels, 0, width, 0, 0, width, height);

			font.sheets = new Image[palettes.length];
			for (int p = 0; p < palettes.length; ++p) {
				for (int i = 0; i < pixels.length; ++i) {
					// The first colour paints the upper half of each cell, the second the lower.
					int half = (i / width) % font.cellHeight < font.cellHeight / 2 ? 0 : 1;
					painted[i] = (pixels[i] & 0xff000000) | palettes[p][half];
				}
				font.sheets[p] = Image.createRGBImage(painted, width, height, true);
			}
		}

		font.sheet = font.sheets[0];
		return font;
	}

	public final void setPalette(int palette) {
		sheet = sheets[palette];
	}

	/**
	 * @param anchor LEFT, HCENTER or RIGHT with TOP or VCENTER
	 */
	public final void drawText(Graphics g, String text, int x, int y, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= stringWidth(text) / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= stringWidth(text);
		}

		if ((anchor & Graphics.VCENTER) != 0) {
			y -= cellHeight / 2;
		}

		for (int i = 0; i < text.length(); ++i) {
			int c = text.charAt(i) - 32;

			if (c >= 0 && c < 96) {
				g.drawRegion(sheet, (c % 16) * cellWidth, (c / 16) * cellHeight, cellWidth, cellHeight, Sprite.TRANS_NONE, x + (i * cellWidth), y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public final int stringWidth(String text) {
		return text.length() * cellWidth;
	}

	public final int getHeight() {
		return cellHeight;
	}
}
