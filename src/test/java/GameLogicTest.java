/*
 * Unit tests of GameLogic on a freshly reset instance, without the emulator: Joe is clamped to
 * counters 0 to 2, only the wanted item scores, and step fails once a served counter waits past
 * WAIT_LIMIT.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules of the game.
 */
public class GameLogicTest {

	private GameLogic logic = new GameLogic();

	public GameLogicTest() {
		logic.reset();
	}

	@Test
	public void joeStopsAtTheEnds() {
		logic.move(-1);
		logic.move(-1);
		assertEquals(0, logic.joe);
		logic.move(1);
		logic.move(1);
		logic.move(1);
		assertEquals(2, logic.joe);
	}

	@Test
	public void onlyTheWantedItemServesTheCustomer() {
		logic.wanted[1] = 2;
		logic.waited[1] = 5;

		// Nothing is carried yet; then Fries from counter 1 do not match the wanted Cola.
		logic.deliver();
		logic.pickUp();
		logic.deliver();
		assertEquals(2, logic.wanted[1]);
		assertEquals(1, logic.carried);
		assertEquals(0, GameCanvas.score);

		logic.move(1);
		logic.pickUp();
		logic.move(-1);
		logic.deliver();
		assertEquals(-1, logic.wanted[1]);
		assertEquals(-1, logic.carried);
		assertEquals(10, GameCanvas.score);
		assertTrue(logic.waited[1] < 0);
	}

	@Test
	public void customersComeAndTheGameEndsPastTheWaitLimit() {
		// Reset delays run from 20 to 59 frames, so 60 steps bring a customer to each counter,
		// long before the limit.
		for (int i = 0; i < 60; ++i) {
			assertTrue(logic.step());
		}
		assertTrue(logic.wanted[0] >= 0 && logic.wanted[1] >= 0 && logic.wanted[2] >= 0);

		logic.waited[0] = 0;
		logic.waited[1] = logic.waited[2] = -1000;
		for (int i = 1; i < GameLogic.WAIT_LIMIT; ++i) {
			assertTrue(logic.step());
		}
		// Counter 0 now stands at WAIT_LIMIT, which is not past it; one more step is.
		assertTrue(logic.step());
		assertFalse(logic.step());
	}
}
