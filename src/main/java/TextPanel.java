import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text wrapped at word breaks to lines no wider than a width.
 */
public final class TextPanel {

	private BitmapFont font;
	private Vector lines = new Vector();

	public static TextPanel create(String text, BitmapFont font, int width) {
		TextPanel panel = new TextPanel();
		String line = "";
		int start = 0;

		panel.font = font;

		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}

			String word = text.substring(start, end);
			String longer = line.length() == 0 ? word : line + " " + word;

			if (line.length() > 0 && font.stringWidth(longer) > width) {
				panel.lines.addElement(line);
				line = word;
			} else {
				line = longer;
			}
			start = end + 1;
		}

		if (line.length() > 0) {
			panel.lines.addElement(line);
		}
		return panel;
	}

	/**
	 * Draws the lines from firstLine on, one line height apart.
	 */
	public final void draw(Graphics g, int x, int y, int anchor, int firstLine) {
		for (int i = firstLine; i < lines.size(); ++i) {
			font.drawText(g, (String) lines.elementAt(i), x, y, anchor);
			y += font.getHeight();
		}
	}
}
