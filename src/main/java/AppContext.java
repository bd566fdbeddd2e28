import javax.microedition.media.Player;

/**
 * State shared by the screens.
 */
public final class AppContext {

	public static Player music;
	public static GameCanvas gameCanvas;
	public static Screen[] screens;
	/**
	 * Index in screens of the screen shown now.
	 */
	public static int status;
}
