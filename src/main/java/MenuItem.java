import javax.microedition.lcdui.Graphics;

/**
 * A menu label. A newly selected label eases into place from a few pixels right.
 */
public final class MenuItem {

	private String text;
	private int offset;

	public MenuItem(String text) {
		this.text = text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * @param frames how many draws a newly selected label takes to ease into place
	 */
	public final void setSelected(boolean selected, int frames) {
		offset = selected ? frames : 0;
	}

	public final void draw(Graphics g, BitmapFont font, int x, int y, int anchor) {
		font.drawText(g, text, x + offset, y, anchor);

		if (offset > 0) {
			offset--;
		}
	}
}
