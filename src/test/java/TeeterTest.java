import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class TeeterTest {
	private PipedOutputStream accelerometer;

	private Midlet start() throws Exception {
		accelerometer = new PipedOutputStream();
		System.setIn(new PipedInputStream(accelerometer));
		Headless.main(new String[] { "--usesystemclassloader", "Midlet" });
		final Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
		tilt(0, 0);
		until(() -> Display.getDisplay(midlet).getCurrent() != null);
		return midlet;
	}
	private void tilt(final double x, final double y) throws Exception {
		accelerometer.write((x + " " + y + " 9.81\n").getBytes());
		accelerometer.flush();
		until(() -> Accelerometer.accelerometer == x && Accelerometer.tiltY == y);
	}
	private static void until(final BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void startsWithMenuAtLevelZero() throws Exception {
		final Midlet midlet = start();
		assertSame(midlet.menuCanvas, Display.getDisplay(midlet).getCurrent());
		assertEquals(0, midlet.progress.getCurrentLevel());
	}
}
