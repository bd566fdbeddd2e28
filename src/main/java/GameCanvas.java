import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one Displayable: shows the screen that AppContext.status names and hands it the keys. It
 * is also screen 2, the game itself.
 */
public final class GameCanvas extends Canvas implements Screen, Runnable {

	/**
	 * Milliseconds a frame.
	 */
	public static final int FRAME = 50;

	public static boolean soundOn = true;
	public static int score;

	public GameLogic logic = new GameLogic();

	private BitmapFont font;
	private boolean active;
	/**
	 * The score to send to the score server when the game is next loaded, or -1.
	 */
	private int scoreToSend = -1;

	public GameCanvas() {
		setFullScreenMode(true);
	}

	/**
	 * Repaints every frame and advances the game while it is shown.
	 */
	public void run() {
		while (true) {
			synchronized (this) {
				if (AppContext.status == 2 && !logic.step()) {
					logic.resumeAllowed = false;
					((MenuScreen) AppContext.screens[1]).setState(2);
					show(1);
				}
			}

			repaint();

			try {
				Thread.sleep(FRAME);
			} catch (InterruptedException ex) {
				return;
			}
		}
	}

	protected synchronized void paint(Graphics g) {
		Screen screen = AppContext.screens[AppContext.status];

		if (screen.isActive()) {
			g.drawImage(screen.render(), 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	protected synchronized void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);

		show(AppContext.screens[AppContext.status].handleKey(action != 0 ? action : keyCode));
	}

	private void show(int next) {
		if (next != AppContext.status) {
			AppContext.screens[AppContext.status].unload();
			AppContext.status = next;
			AppContext.screens[next].load();
		}
	}

	/**
	 * Makes the next load() begin a fresh game.
	 */
	public final void startGame() {
		logic.startNewGame = true;
	}

	/**
	 * Clears the finished game.
	 */
	public final void restart() {
		logic.reset();
	}

	/**
	 * Keeps a finished game's score among the top scores, and marks it to be sent when submit is set.
	 */
	public final void recordScore(boolean submit, int score) {
		int[] top = WaterPolo_N240_320.topScores;

		for (int i = top.length - 1; i >= 0 && score > top[i]; --i) {
			if (i < top.length - 1) {
				top[i + 1] = top[i];
			}
			top[i] = score;
		}

		if (submit) {
			scoreToSend = score;
		}
	}

	public final void load() {
		if (scoreToSend >= 0) {
			MediaLoader.loadLines("http://www.brightfin.example/backend/globalhighscore1.asp?game=WaterPolo&name=" + WaterPolo_N240_320.playerName + "&email=" + WaterPolo_N240_320.playerEmail + "&country=" + WaterPolo_N240_320.country + "&score=" + scoreToSend, "~~");
			scoreToSend = -1;
		}

		if (logic.startNewGame || !logic.resumeAllowed) {
			logic.reset();
			logic.startNewGame = false;
			logic.resumeAllowed = true;
		}

		try {
			font = BitmapFont.load("/text/text_N240_320.fnt", null);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		active = true;
	}

	public final void unload() {
		font = null;
		active = false;
	}

	public final Image render() {
		Image backBuffer = Image.createImage(240, 320);
		Graphics g = backBuffer.getGraphics();
		int i, x;

		g.setColor(0x203040);
		g.fillRect(0, 0, 240, 320);
		font.drawText(g, "Score " + score, 120, 10, Graphics.HCENTER | Graphics.TOP);

		for (i = 0; i < 3; ++i) {
			// Counters are 80 pixels apart, centred at x = 40, 120 and 200.
			x = 40 + (80 * i);

			if (logic.wanted[i] >= 0) {
				font.drawText(g, GameLogic.ITEMS[logic.wanted[i]], x, 40, Graphics.HCENTER | Graphics.TOP);
				g.setColor(0xf0c090);
				g.fillArc(x - 10, 55, 20, 20, 0, 360);
				// The bar shrinks as the customer's time runs out.
				g.setColor(0xe04020);
				g.fillRect(x - 30, 82, 60 * (GameLogic.WAIT_LIMIT - logic.waited[i]) / GameLogic.WAIT_LIMIT, 4);
			}

			g.setColor(0x906030);
			g.fillRect(x - 30, 100, 60, 30);

			g.setColor(0x606060);
			g.fillRect(x - 30, 260, 60, 25);
			font.drawText(g, GameLogic.ITEMS[i], x, 268, Graphics.HCENTER | Graphics.TOP);
		}

		x = 40 + (80 * logic.joe);
		g.setColor(0x40a0f0);
		g.fillArc(x - 10, 150, 20, 20, 0, 360);
		g.fillRect(x - 12, 170, 24, 35);

		if (logic.carried >= 0) {
			font.drawText(g, GameLogic.ITEMS[logic.carried], x, 212, Graphics.HCENTER | Graphics.TOP);
		}

		return backBuffer;
	}

	public final int handleKey(int keyState) {
		switch (keyState) {
			case -6:
			case -7:
				// Either soft key pauses the game in the restart menu.
				((MenuScreen) AppContext.screens[1]).setState(1);
				return 1;
			case LEFT:
			case KEY_NUM4:
				logic.move(-1);
				break;
			case RIGHT:
			case KEY_NUM6:
				logic.move(1);
				break;
			case DOWN:
			case KEY_NUM8:
				logic.pickUp();
				break;
			case UP:
			case KEY_NUM2:
				logic.deliver();
				break;
		}

		return 2;
	}

	public final boolean isActive() {
		return active;
	}
}
