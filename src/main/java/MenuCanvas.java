/*
 * Shows the level menu and maps touches to actions by screen bands: y 150 to 200 steps the
 * selected level down on the left half and up on the right, 200 to 260 starts play, and 260 to 310
 * opens the empty board.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {
	private Midlet midlet;
	private Image scenePicture;
		
	public MenuCanvas(Midlet midlet) {
		this.midlet=midlet;
		setFullScreenMode(true);
		try {
			scenePicture=Image.createImage("/Img/bloki.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public final void paint(final Graphics g) {
		g.drawImage(scenePicture,0,0,g.TOP | g.LEFT);
		 g.drawString(midlet.cheatMode?"Cheater":"Teeter",120,20,g.HCENTER | g.TOP);
         g.drawString("Wybierz poziom",120,130, g.HCENTER | g.TOP);
         g.drawString(new StringBuffer().append("cofnij    ").append(midlet.progress.getCurrentLevel()).append("    dalej").toString(), 120, 180, g.HCENTER | g.TOP);
         g.drawString("Graj",120,230, g.HCENTER | g.TOP);
         g.drawString("Pustka",120,280, g.HCENTER | g.TOP);
	}
	protected final void pointerPressed(final int x, final int y)  {
		       // Bounds are strict, so touches exactly on x 120 or on a band edge do nothing.
		       if(x<120 && y>150 && y<200) {
	                midlet.progress.previousLevel();
	          }
	          if(x>120 && y>150 && y<200) {
	              midlet.progress.selectNext();
	          }

	      if(y>200 && y<260) {
	                midlet.go();
	      }
             if(y>260 && y<310) {
                                     midlet.pusta();
                                   }
	          repaint();
	 }
	 protected final void pointerReleased(final int x, final int y) {
		     // Releasing in the bottom-right corner turns on cheat mode, which changes the title
		     // and lets touches move the ball in game.
		     if(y>350  && x>190) {
		midlet.cheatMode=true;
		}
		repaint();
	 }

	}
