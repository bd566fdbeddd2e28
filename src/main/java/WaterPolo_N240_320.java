/*
 * Builds the whole app on first start: one GameCanvas that is also screen 2, the menu as screen 1,
 * and a thread running the canvas's frame loop. The menu is shown first, with its load done here
 * by hand.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet: creates the screens and shows the menu.
 */
public class WaterPolo_N240_320 extends MIDlet {

	/**
	 * The five best scores, best first.
	 */
	public static int[] topScores = new int[5];
	public static String country, playerName, playerEmail;

	protected void startApp() {
		// startApp can be called again on resume, so a second canvas and thread are not made.
		if (AppContext.gameCanvas != null) {
			return;
		}

		playerName = getAppProperty("Player-Name");
		playerEmail = getAppProperty("Player-Email");

		AppContext.gameCanvas = new GameCanvas();
		MenuScreen menu = new MenuScreen(this);
		// Slot 0 is null, so status may only be 1 or 2.
		AppContext.screens = new Screen[] { null, menu, AppContext.gameCanvas };

		AppContext.status = 1;
		// paint draws only an active screen, and no show() call loads this one.
		menu.load();
		Display.getDisplay(this).setCurrent(AppContext.gameCanvas);
		new Thread(AppContext.gameCanvas).start();
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		notifyDestroyed();
	}
}
