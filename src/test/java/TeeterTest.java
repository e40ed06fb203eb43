/*
 * Drives the game end to end under the headless emulator: each test boots the MIDlet, taps the
 * menu or game canvas, or moves and updates the ball directly, then checks the level, ball
 * position, screen or stored record. Tilt is simulated by writing "x y z" lines into a pipe
 * installed as System.in, which the sensor connection reads. start must run first in every test,
 * since it creates that pipe. until only polls and never fails, so the assertions after it do the
 * checking.
 */
import static org.junit.Assert.assertArrayEquals;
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
	/**
	 * Write end of the System.in pipe, replaced on every start call, so tilt before start would
	 * hit null.
	 */
	private PipedOutputStream accelerometer;

	private Midlet start() throws Exception {
		accelerometer = new PipedOutputStream();
		// Installed before Headless.main so that any reader built on System.in during startup
		// reads this pipe.
		System.setIn(new PipedInputStream(accelerometer));
		Headless.main(new String[] { "--usesystemclassloader", "Midlet" });
		final Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
		// Sends a flat reading and waits for Accelerometer to report it, so each test begins at
		// tilt 0, 0.
		tilt(0, 0);
		until(() -> Display.getDisplay(midlet).getCurrent() != null);
		return midlet;
	}
	private void tilt(final double x, final double y) throws Exception {
		// 9.81 is gravity along z for a flat phone; the reader skips lines without exactly three
		// numbers, and the newline ends the line for readLine.
		accelerometer.write((x + " " + y + " 9.81\n").getBytes());
		accelerometer.flush();
		// Exact double equality works because x is printed and parsed back to the same double,
		// e.g. 2.0 becomes "2.0" and then 2.0.
		until(() -> Accelerometer.tiltX == x && Accelerometer.tiltY == y);
	}
	private static void until(final BooleanSupplier condition) throws InterruptedException {
		// At most 500 polls of 10 ms, about 5 seconds, then it returns quietly.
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
	public void menuChoosesLevelsFromZeroToHighestReached() throws Exception {
		final Midlet midlet = start();
		// Taps at x 60 and x 180 on this row are expected to lower and raise the chosen level,
		// kept between 0 and the highest reached (1 after one advanceLevel).
		midlet.menuCanvas.pointerPressed(60, 175);
		assertEquals(0, midlet.progress.getCurrentLevel());
		midlet.progress.advanceLevel();
		midlet.menuCanvas.pointerPressed(60, 175);
		assertEquals(0, midlet.progress.getCurrentLevel());
		midlet.menuCanvas.pointerPressed(180, 175);
		assertEquals(1, midlet.progress.getCurrentLevel());
		midlet.menuCanvas.pointerPressed(180, 175);
		assertEquals(1, midlet.progress.getCurrentLevel());
	}

	@Test
	public void grajLoadsChosenLevelAndShowsGame() throws Exception {
		final Midlet midlet = start();
		midlet.progress.advanceLevel();
		// (120, 230) loads the chosen level and switches the display asynchronously, hence the
		// until.
		midlet.menuCanvas.pointerPressed(120, 230);
		final Display display = Display.getDisplay(midlet);
		until(() -> display.getCurrent() == midlet.gameCanvas);
		assertSame(midlet.gameCanvas, display.getCurrent());
		final LevelLoader level = midlet.levelLoader;
		assertArrayEquals(new int[] { 120, 120, 180 }, level.holeXs);
		assertArrayEquals(new int[] { 32, 300, 120 }, level.holeYs);
		assertArrayEquals(new int[] { 200, 300 }, new int[] { level.wallXs[0], level.wallYs[0] });
		assertArrayEquals(new int[] { 80, 200, 160, 16 }, new int[] { level.blockXs[0], level.blockYs[0], level.blockWidths[0], level.blockHeights[0] });
		// (24, 376) is the start position this test expects; the reset and trap tests expect the
		// same point.
		assertEquals(24, midlet.ball.posX, 0);
		assertEquals(376, midlet.ball.posY, 0);
	}

	@Test
	public void tiltRollsBallRightAndUp() throws Exception {
		final Midlet midlet = start();
		midlet.menuCanvas.pointerPressed(120, 230);
		tilt(2, 1);
		until(() -> midlet.ball.posX > 40);
		assertEquals(2, Accelerometer.tiltX, 0);
		assertEquals(1, Accelerometer.tiltY, 0);
		assertTrue(midlet.ball.posX > 40);
		assertTrue(midlet.ball.posY < 376);
		tilt(0, 0);
	}

	@Test
	public void trapHoleSendsBallToStartAndHolesPullIt() throws Exception {
		final Midlet midlet = start();
		// load and reset are called directly so ball.update runs without the game loop.
		midlet.levelLoader.load();
		midlet.ball.reset();
		midlet.ball.posX = 128;
		midlet.ball.posY = 300;
		midlet.ball.update();
		// Near (128, 300) the pull is expected to reduce x; on (120, 300) the trap returns the
		// ball to start.
		assertTrue(midlet.ball.posX < 128);
		midlet.ball.posX = 120;
		midlet.ball.posY = 300;
		midlet.ball.update();
		assertEquals(24, midlet.ball.posX, 0);
		assertEquals(376, midlet.ball.posY, 0);
	}

	@Test
	public void goalHoleLoadsNextLevelAndKeepsHighestLevel() throws Exception {
		final Midlet midlet = start();
		midlet.menuCanvas.pointerPressed(120, 230);
		midlet.ball.posX = 216;
		midlet.ball.posY = 32;
		// Level 1's first hole is at x 120, so this value shows the goal at (216, 32) loaded the
		// next level.
		until(() -> midlet.levelLoader.holeXs[0] == 120);
		assertEquals(1, midlet.progress.getCurrentLevel());
		assertEquals(120, midlet.levelLoader.holeXs[0]);
		// Fresh LevelProgress objects are expected to see the stored highest level 1: two
		// selectNext calls stop there, and previousLevel then advanceLevel does not raise it.
		final LevelProgress restarted = new LevelProgress(midlet);
		restarted.selectNext();
		restarted.selectNext();
		assertEquals(1, restarted.getCurrentLevel());
		restarted.previousLevel();
		restarted.advanceLevel();
		assertEquals(1, restarted.getCurrentLevel());
		final LevelProgress replayed = new LevelProgress(midlet);
		replayed.selectNext();
		replayed.selectNext();
		assertEquals(1, replayed.getCurrentLevel());
	}

	@Test
	public void resetKeyPutsBallAtStart() throws Exception {
		final Midlet midlet = start();
		midlet.menuCanvas.pointerPressed(120, 230);
		midlet.ball.posX = 100;
		midlet.ball.posY = 100;
		// -6 must leave the ball alone; only -7 resets it.
		midlet.gameCanvas.keyPressed(-6);
		assertEquals(100, midlet.ball.posX, 0);
		midlet.gameCanvas.keyPressed(-7);
		assertEquals(24, midlet.ball.posX, 0);
		assertEquals(376, midlet.ball.posY, 0);
	}

	@Test
	public void pustkaIsEmptyBoardFromTopLeftCorner() throws Exception {
		final Midlet midlet = start();
		midlet.levelLoader.load();
		// (120, 285) is expected to open an empty board with the ball at (8, 8).
		midlet.menuCanvas.pointerPressed(120, 285);
		final Display display = Display.getDisplay(midlet);
		until(() -> display.getCurrent() == midlet.gameCanvas && midlet.ball.posX == 8 && midlet.ball.posY == 8);
		assertSame(midlet.gameCanvas, display.getCurrent());
		assertEquals(0, midlet.levelLoader.holeXs.length + midlet.levelLoader.wallXs.length + midlet.levelLoader.blockXs.length);
		assertEquals(8, midlet.ball.posX, 0);
		assertEquals(8, midlet.ball.posY, 0);
	}

	@Test
	public void cheatModeLetsTapPlaceBall() throws Exception {
		final Midlet midlet = start();
		// Tap placement is expected to work only after the second release, at (200, 360).
		midlet.menuCanvas.pointerReleased(100, 360);
		midlet.menuCanvas.pointerPressed(120, 230);
		midlet.gameCanvas.pointerPressed(100, 100);
		assertEquals(24, midlet.ball.posX, 0);
		midlet.menuCanvas.pointerReleased(200, 360);
		midlet.gameCanvas.pointerPressed(100, 100);
		assertEquals(100, midlet.ball.posX, 0);
		assertEquals(100, midlet.ball.posY, 0);
	}

	@Test
	public void wallsPushBlocksStopAndBoardHoldsBall() throws Exception {
		final Midlet midlet = start();
		midlet.levelLoader.load();
		midlet.ball.reset();
		midlet.ball.posX = 50;
		midlet.ball.posY = 300;
		midlet.ball.update();
		assertTrue(midlet.ball.posX > 50);
		midlet.levelLoader.blockXs = new int[] { 100 };
		midlet.levelLoader.blockYs = new int[] { 100 };
		midlet.levelLoader.blockWidths = new int[] { 40 };
		midlet.levelLoader.blockHeights = new int[] { 40 };
		// Rows are start x, start y, expected x, expected y. Against the 40 by 40 block at (100,
		// 100) the ball is held 8 beyond each edge: 100 - 8 = 92, 140 + 8 = 148. The last two rows
		// clamp to the board, x 8 to 232 and y 8 to 392.
		final int[][] moves = { { 94, 120, 92, 120 }, { 146, 120, 148, 120 }, { 120, 94, 120, 92 }, { 120, 146, 120, 148 },
				{ -5, 500, 8, 392 }, { 300, -10, 232, 8 } };
		for (int i = 0; i < moves.length; i++) {
			midlet.ball.reset();
			midlet.ball.posX = moves[i][0];
			midlet.ball.posY = moves[i][1];
			midlet.ball.update();
			assertEquals(moves[i][2], midlet.ball.posX, 0);
			assertEquals(moves[i][3], midlet.ball.posY, 0);
		}
	}

	@Test
	public void destroyAppStopsAccelerometer() throws Exception {
		final Midlet midlet = start();
		midlet.destroyApp(true);
		// After destroyApp the sample is expected to be ignored, so tilt's wait times out and
		// tiltX stays 0.
		tilt(7, 7);
		assertEquals(0, Accelerometer.tiltX, 0);
	}

	@Test
	public void finishingLastLevelShowsAlertAndStopsGameThread() throws Exception {
		final Midlet midlet = start();
		for (int i = 0; i < 17; i++) {
			midlet.progress.advanceLevel();
		}
		midlet.menuCanvas.pointerPressed(120, 230);
		final Display display = Display.getDisplay(midlet);
		until(() -> display.getCurrent() == midlet.gameCanvas);
		midlet.ball.posX = midlet.levelLoader.holeXs[0];
		midlet.ball.posY = midlet.levelLoader.holeYs[0];
		// update runs on its own thread because finishing the last level is expected to block it
		// in WAITING while an Alert shows.
		final Thread game = new Thread(() -> midlet.ball.update());
		game.start();
		until(() -> game.getState() == Thread.State.WAITING && display.getCurrent() instanceof Alert);
		assertEquals(Thread.State.WAITING, game.getState());
		assertTrue(display.getCurrent() instanceof Alert);
		// Record 1 of "teeter" is expected to hold the reached level, 17, in its first byte.
		assertEquals(17, RecordStore.openRecordStore("teeter", false).getRecord(1)[0]);
	}
}
