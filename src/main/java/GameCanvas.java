/*
 * Draws the game screen and runs the game loop: run advances the ball physics and repaints
 * forever, while paint copies a prebuilt level image and draws the ball over it. The level image
 * is built only from the loader's arrays, so refresh must follow any change to them.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

	private Midlet midlet;
	private Image levelImage,ballImage;
	
	 public GameCanvas(Midlet midlet) {
		this.midlet = midlet;
	        setFullScreenMode(true);
	        buildLevelImage();
	 }
	 public final void paint(final Graphics g) { //rysuj
		 g.drawImage(levelImage, 0, 0, g.TOP | g.LEFT); //rysuje plansze
		 // Subtracting 8 on both axes places the ball image so that posX, posY sits 8 pixels in
		 // from its top-left corner.
		 g.drawImage(ballImage, (int) midlet.ball.posX-8, (int) midlet.ball.posY-8, g.TOP | g.LEFT); //rysuje piłkę
	 }
	 protected final void keyPressed(final int keyCode) { //gdy naciśniesz klawisz
		 if (keyCode==-7) { //gdy wybierzesz reset (prawy klawisz funkcyjny)
			 midlet.ball.reset();  //zresetowanie piłki
			 repaint();
		 }
	 }
	 protected final void pointerPressed(final int x, final int y)  {
		 	if (midlet.cheatMode) {
		 		// reset clears the velocity; the position it sets is then overwritten with the
		 		// touched point.
		 		midlet.ball.reset();
		 		midlet.ball.posX=x;
		 		midlet.ball.posY=y;
		 		repaint();
		 	}
        }
	 public final void run() {
		 while(true){
		 midlet.ball.update();
		 repaint();
		 try {
			 // Each step updates physics once, so ball speed is tied to this roughly 10 ms pause.
			 Thread.sleep(10);
		 } catch (InterruptedException e) {
             e.printStackTrace();
		 }
		 }
	 }
	 public final void refresh() {
		 buildLevelImage();
		 repaint();
	 }
	private void buildLevelImage() {
		try {
			 ballImage=Image.createImage("/Img/ball.png");
			// 240 by 400 matches the area inside which the physics keeps the ball (8 to 232 and 8
			// to 392).
			levelImage=Image.createImage(240,400);
			Graphics g= levelImage.getGraphics(); //dynamiczny      
			Image hole= Image.createImage("/Img/hole.png"), wall= Image.createImage("/Img/white.png"),blockTexture=Image.createImage("/Img/bloki.jpg"),background=Image.createImage("/Img/bg.jpg"),win=Image.createImage("/Img/win.png");
			g.drawImage(background,0,0,g.TOP | g.LEFT);
			// malowanie dziur start dla 0 
			if (midlet.levelLoader.holeXs.length>0) { g.drawImage(win, midlet.levelLoader.holeXs[0]-8, midlet.levelLoader.holeYs[0]-8, g.TOP | g.LEFT); } 
			for(int i = 1; i <midlet.levelLoader.holeXs.length; i++) {
				g.drawImage(hole, midlet.levelLoader.holeXs[i]-8, midlet.levelLoader.holeYs[i]-8, g.TOP | g.LEFT);
			} // koniec malowania dziury
			for(int i=0; i < midlet.levelLoader.wallXs.length;i++){ //malowanie bloków obwiedni start
				g.drawImage(wall, midlet.levelLoader.wallXs[i]-8, midlet.levelLoader.wallYs[i]-8, g.TOP | g.LEFT); 
			}//koniec obwiedni
			
			// malowanie bloków start
			for( int i=0; i<(midlet.levelLoader.blockXs.length);i++) {
				// The clip limits the whole texture drawn at 0,0 to this block's rectangle; each
				// block sets its own clip.
				g.setClip(midlet.levelLoader.blockXs[i], midlet.levelLoader.blockYs[i], midlet.levelLoader.blockWidths[i], midlet.levelLoader.blockHeights[i]);
				g.drawImage(blockTexture,0,0,g.TOP | g.LEFT);
			}  // koniec malowania bloków
			
		} catch (IOException e) {
            e.printStackTrace();
		}
	}
}
