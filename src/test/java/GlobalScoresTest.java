/*
 * Runs ScoreServer on a free port and points the HTTP proxy settings at it before the MIDlet
 * starts, so the game's score URL reaches that local server, which matches on the path alone. The
 * tests cover submitting and reading scores, a server that cannot be reached, and a slow answer.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Sending scores and the Global Scorecard, against the score server stand-in.
 */
public class GlobalScoresTest extends Emulator {

	private static int port;

	@BeforeClass
	public static void startServerAndMidlet() throws Exception {
		// Port 0 lets the system choose an unused port; the socket is closed again before the
		// server binds it.
		port = freePort();
		ScoreServer.main(new String[] { "" + port });
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		start();
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Starts a game from the main menu, ends it with the score and asks to submit it.
	 */
	private static void endGame(int score) throws Exception {
		press(FIRE);
		// Setting the score directly skips playing; endWaiting then ends the game.
		GameCanvas.score = score;
		endWaiting();
		press(FIRE);
	}

	@Test
	public void submittedScoreShowsOnTheScorecard() throws Exception {
		// Only 30 is expected on the server later, so the POUND answer sends nothing, while STAR
		// goes on to a country list.
		endGame(20);
		press(POUND);
		endGame(30);
		press(STAR);
		assertTrue(shows(screen(), 0, "Algeria", 120, 120));
		assertTrue(shows(screen(), 1, "Argentina", 120, 129));
		press(LEFT);
		assertTrue(shows(screen(), 0, "Zambia", 120, 120));
		press(UP);
		assertTrue(shows(screen(), 0, "other", 120, 138));
		press(DOWN, RIGHT);
		assertTrue(shows(screen(), 0, "Algeria", 120, 120));
		press(LEFT, LEFT, LEFT, LEFT, LEFT, LEFT, DOWN, DOWN, DOWN);
		assertTrue(shows(screen(), 0, "United Kingdom", 120, 147));

		// ScoreServer prints each request line to System.out, so it is captured around the press
		// that sends the score. The send happens inside load(), on the key thread, so the line is
		// printed before press returns.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		press(FIRE);
		System.setOut(out);
		// The space after 30 comes before the protocol, so the query ends there; the country's
		// space went out as %20.
		assertTrue(printed.toString().contains("?game=WaterPolo&name=Player&email=player@example.com&country=United%20Kingdom&score=30 "));
		assertEquals(2, AppContext.status);
		// Submitting leads straight into a new game, whose reset zeroes the score.
		assertEquals(0, GameCanvas.score);

		press(SOFT1, UP, UP, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE, STAR);
		// The list comes in after the key returns, hence the wait. Five rows show, 15 pixels apart
		// from y 140.
		assertTrue(showsSoon(1, "1 Player 30", 120, 140));
		assertTrue(shows(screen(), 1, "2", 120, 155));
		press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
		// A sixth DOWN goes no further: row 10 stays at the bottom (140 + 4 × 15 = 200), and one
		// UP puts row 9 there.
		assertTrue(shows(screen(), 1, "10", 120, 200));
		press(UP);
		assertTrue(shows(screen(), 1, "9", 120, 200));
		press(FIRE, DOWN, DOWN, DOWN);
	}

	@Test
	public void scorecardWithoutServerShowsFailure() throws Exception {
		// Nothing listens on a freshly freed port, so the request fails.
		System.setProperty("http.proxyPort", "" + freePort());
		press(DOWN, DOWN, DOWN, DOWN, FIRE, POUND);
		assertTrue(shows(screen(), 0, "Global Scorecard", 120, 200));
		press(FIRE, STAR);
		assertTrue(showsSoon(1, "Couldn't retrieve", 120, 140));
		assertTrue(shows(screen(), 1, "data from the server.", 120, 155));
		press(FIRE, DOWN, DOWN, DOWN);
		// The later tests need the score server again.
		System.setProperty("http.proxyPort", "" + port);
	}

	@Test
	public void scorecardWaitsWithoutHoldingKeysAndShowsAShortAnswer() throws Exception {
		// This server holds its answer until the latch opens, which shows whether the key press
		// waits for the body.
		CountDownLatch answer = new CountDownLatch(1);
		boolean[] answered = { false };
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException ex) {
			}
			// Two rows separated by ~~, which loadLines splits into two lines.
			byte[] body = "1 Ann 9~~2 Bob 7".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			answered[0] = true;
		});
		server.start();
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

		press(DOWN, DOWN, DOWN, DOWN, FIRE, STAR);
		// Still unanswered when press returns, so the key was not held while the request waited.
		assertFalse(answered[0]);
		answer.countDown();
		assertTrue(showsSoon(1, "1 Ann 9", 120, 140));
		assertTrue(shows(screen(), 1, "2 Bob 7", 120, 155));
		press(DOWN);
		// Even with two rows, DOWN scrolls one row up.
		assertTrue(shows(screen(), 1, "2 Bob 7", 120, 140));
		press(FIRE, DOWN, DOWN, DOWN);
		server.stop(0);
		System.setProperty("http.proxyPort", "" + port);
	}
}
