/*
 * Checks that UP then FIRE from the first main-menu entry, which wraps to Exit, ends the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Emulator {

	@Test
	public void exitEndsTheMidlet() {
		start();
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof WaterPolo_N240_320);
		press(UP, FIRE);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof WaterPolo_N240_320);
	}
}
