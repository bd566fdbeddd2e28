import javax.microedition.lcdui.Image;

/**
 * A screen that the game canvas shows: it is loaded when shown, unloaded when left, drawn while
 * active and handed the keys.
 */
public interface Screen {

	public void load();

	public void unload();

	public Image render();

	/**
	 * @param keyState the key's game action, or its key code where it has none
	 * @return index in AppContext.screens of the screen to show next
	 */
	public int handleKey(int keyState);

	public boolean isActive();
}
