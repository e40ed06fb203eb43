import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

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

	@Test
	public void finishingLastLevelShowsAlertAndStopsGameThread() throws Exception {
		final Midlet midlet = start();
		for (int i = 0; i < 17; i++) {
			midlet.progress.advanceLevel();
		}
		midlet.menuCanvas.pointerPressed(120, 230);
		midlet.ball.posX = midlet.levelLoader.holeXs[0];
		midlet.ball.posY = midlet.levelLoader.holeYs[0];
		final Thread game = new Thread(() -> midlet.ball.update());
		game.start();
		final Display display = Display.getDisplay(midlet);
		until(() -> game.getState() == Thread.State.WAITING && display.getCurrent() instanceof Alert);
		assertEquals(Thread.State.WAITING, game.getState());
		assertTrue(display.getCurrent() instanceof Alert);
		assertEquals(17, RecordStore.openRecordStore("teeter", false).getRecord(1)[0]);
	}
}
