/*
 * Owns the shared objects that the other classes reach through package fields, and switches
 * between the menu and game screens. Starting a game needs the level loaded before the ball is
 * reset and the canvas is built, since both read the loader's arrays and start point.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {
	private Accelerometer accelerometer;
	GameCanvas gameCanvas;
	Display wyswietlacz;
	MenuCanvas menuCanvas;
	LevelLoader levelLoader;
	LevelProgress progress;
	BallPhysics ball;
	boolean cheatMode;
	
	public void startApp() {  //inicjalizacja obiektów z konstruktorów
		progress=new LevelProgress(this);
		levelLoader=new LevelLoader(this);
		accelerometer=new Accelerometer();
		menuCanvas=new MenuCanvas(this);
		ball=new BallPhysics(this);
		wyswietlacz=Display.getDisplay(this);
		wyswietlacz.setCurrent(menuCanvas);
	}
	public void pauseApp() {
	}
	public void destroyApp(boolean unconditional) {
		accelerometer.stop();
	}			
		
	public void go() { //	zaladowanie planszy do gry, wygen canvas, wątek i wysw.
		levelLoader.load();
		ball.reset();
		// Every call builds a new canvas and starts another loop thread.
		gameCanvas=new GameCanvas(this);
		Thread t=new Thread(gameCanvas);
		t.start();
		wyswietlacz.setCurrent(gameCanvas);
	}
	public void nextLevel() { //	przejdz do nastepnego poziomu
		progress.advanceLevel();
		levelLoader.load();
		ball.reset();
		// The canvas redraws its level image, which is built from the newly loaded arrays.
		gameCanvas.refresh();
	}
   public void pusta() { //pusta plansza bez dziur, scian i bloków
           levelLoader.startY=0;
           levelLoader.startX=0;
                  levelLoader.blockHeights = new int[0];
                  levelLoader.blockWidths = new int[0];
                  levelLoader.blockYs = new int[0];
                  levelLoader.blockXs = new int[0];
                  levelLoader.wallYs = new int[0];
                  levelLoader.wallXs = new int[0];
                  levelLoader.holeYs = new int[0];
                  levelLoader.holeXs = new int[0];
           // The ball starts at 0,0; the first update pushes it to the 8 pixel border.
           ball.reset();
           gameCanvas=new GameCanvas(this);
           Thread t=new Thread(gameCanvas);
           t.start();
           wyswietlacz.setCurrent(gameCanvas);
   }
}
