import java.util.Random;

/**
 * The rules of the game: Joe carries burgers, fries and cola from under the three counters to
 * the customers waiting above them.
 */
public final class GameLogic {

	/**
	 * The items, the one under counter i at index i.
	 */
	public static final String[] ITEMS = { "Burger", "Fries", "Cola" };
	/**
	 * Frames a customer may wait: about 15 seconds at GameCanvas.FRAME milliseconds a frame.
	 */
	public static final int WAIT_LIMIT = 15000 / GameCanvas.FRAME;

	public boolean startNewGame, resumeAllowed;
	/**
	 * Joe's counter, and the item he carries or -1.
	 */
	public int joe, carried;
	/**
	 * For each counter, the item its customer wants, or -1 while it has none.
	 */
	public int[] wanted = new int[3];
	/**
	 * For each counter, the frames its customer has waited. An empty counter counts up from a
	 * negative delay and gets a new customer at 0.
	 */
	public int[] waited = new int[3];

	private Random random = new Random();

	public void reset() {
		joe = 1;
		carried = -1;
		GameCanvas.score = 0;

		for (int i = 0; i < 3; ++i) {
			wanted[i] = -1;
			waited[i] = -delay();
		}
	}

	/**
	 * Advances the game one frame.
	 *
	 * @return false once a customer has waited past the limit
	 */
	public boolean step() {
		boolean running = true;

		for (int i = 0; i < 3; ++i) {
			if (++waited[i] == 0 && wanted[i] < 0) {
				wanted[i] = random.nextInt(3);
			}

			if (wanted[i] >= 0 && waited[i] > WAIT_LIMIT) {
				running = false;
			}
		}

		return running;
	}

	public void move(int step) {
		joe = Math.max(0, Math.min(2, joe + step));
	}

	public void pickUp() {
		carried = joe;
	}

	/**
	 * Hands what Joe carries to the customer above him, who leaves if it is the item wanted.
	 */
	public void deliver() {
		if (carried >= 0 && wanted[joe] == carried) {
			wanted[joe] = -1;
			waited[joe] = -delay();
			carried = -1;
			GameCanvas.score += 10;
		}
	}

	private int delay() {
		return 20 + random.nextInt(40);
	}
}
