/**
 * Moves the ball one step per update() in screen pixels on a 240x400 board. The 8-pixel margins
 * used throughout match the -8 offset used when drawing the ball.
 */
public final class BallPhysics {
	private Midlet midlet;
	private float velocityY, velocityX;
	public float posX,posY;
	 
	public BallPhysics(Midlet midlet) {
		this.midlet = midlet;
	 }
	 public final void reset() {
		 velocityX=0;
		 velocityY=0;
		 posX=midlet.levelLoader.startX;
		 posY=midlet.levelLoader.startY;
	 }
	 public final void update() {
		 // Tilt is scaled by 1/10 before it becomes acceleration; Y is negated because screen Y
		 // grows downward.
		 final float accX_=(float)(Accelerometer.tiltX/10); //delta X z akcelerometru
		 final float accY_=(float)(-Accelerometer.tiltY/10); //delta Y z akcelerometru
		 velocityX=velocityX+accX_; //zmiana prędkości w poziomie
		 velocityY=velocityY+accY_; //zmiana prędkości w pionie
	for (int i=0; i<midlet.levelLoader.holeXs.length;i++){ //petla iterujaca przez wszystkie dziury-przeszkody
				float distanceHole=distanceTo(midlet.levelLoader.holeXs[i],midlet.levelLoader.holeYs[i]); 
				if (distanceHole<5) {                   //jesli punkt jest blisko srodka dziury to usun prędkość
				    velocityY=velocityX=0;              //i spadaj!
				    // Hole 0 is the goal and advances the level; any other hole sends the ball
				    // back to the start. Both paths return early, skipping walls, blocks and the
				    // move.
				    if (i!=0) {
				             midlet.wyswietlacz.vibrate(100);  //Uaaał!  rób wibracje
				             posX=midlet.levelLoader.startX;  //ustaw piłkę do startu
				             posY=midlet.levelLoader.startY;
				             return;
				    }
				    midlet.nextLevel(); //ale jesli to dziura nr 0 to wyjdz do następnego lvl
				    return;
				// jesli kulka jest blisko dziury, to dociagaj ja do dziury
			} else if(distanceHole<12){
				// The pull grows as the ball nears: at distance 6 it adds 12/6 = 2 per step, at
				// 11.9 about 1.
				final float gravX = ((12/distanceHole))*(posX>midlet.levelLoader.holeXs[i] ? -1: 1);  //przyciąg w poziomie
				velocityX+=gravX; //dodaj przyciąg do prędkości
				final float gravY = ((12/distanceHole)) *(posY>midlet.levelLoader.holeYs[i] ? -1: 1); //przyciąg w pionie
				velocityY+=gravY; //dodaj przyciąg do prędkości
			}
		}					
	for (int i=0; i<midlet.levelLoader.wallXs.length;i++){ //petla iterujaca przez wszystkie przeszkody-wlasciwe sciany i odpycha od nich
		final float distanceObstacle=distanceTo(midlet.levelLoader.wallXs[i],midlet.levelLoader.wallYs[i]);
		if (distanceObstacle<20){
		// Walls push away with 10/distance within 20 pixels, e.g. a wall 5 away adds 2 on each
		// axis.
		final float forceX = ((10/distanceObstacle))*(posX<midlet.levelLoader.wallXs[i] ? -1: 1);
		velocityX=velocityX+ forceX;
		final float forceY = ((10/distanceObstacle)) * (posY<midlet.levelLoader.wallYs[i] ? -1: 1);
		velocityY=velocityY+forceY;
		}
	}	
		// tarcie normalne - ogranicza maksymalna szybkosc kulki
		velocityX=velocityX-clamp(velocityX);
		velocityY=velocityY-clamp(velocityY);
		posX=posX+velocityX;
		posY=posY+velocityY;
		//ograniczniki przemieszczenia
		int blockLeft,blockRight,blockTop,blockBottom,
		blockEntryMethod=-1;
		// Each block is enlarged by 8 on every side; a ball inside is pushed out through the
		// nearest edge.
		for (int i=0;i<midlet.levelLoader.blockXs.length;i++) {
			 blockEntryMethod=-1;
			 blockLeft=midlet.levelLoader.blockXs[i]-8;
			 blockRight=midlet.levelLoader.blockXs[i]+midlet.levelLoader.blockWidths[i]+8;
			 blockTop=midlet.levelLoader.blockYs[i]-8;
			 blockBottom=midlet.levelLoader.blockYs[i]+midlet.levelLoader.blockHeights[i]+8;
			 
			 if(posX>blockLeft && posX<blockRight && posY>blockTop && posY<blockBottom) {
			      float entryDistance=posX-blockLeft;      // 0-góra 1-lewo 2-dół 3-prawo
			      blockEntryMethod=1;
			      if((blockRight-posX)<entryDistance) {
                     blockEntryMethod=3;
                     entryDistance=(blockRight-posX);
			      }
			        if((posY-blockTop)<entryDistance) {
				 blockEntryMethod=0;
				 entryDistance=(posY-blockTop);
			 }
			 // entryDistance is not updated here because this is the last comparison.
			 if((blockBottom-posY)<entryDistance) {
				 	blockEntryMethod=2;
					} 
			 }
			 switch(blockEntryMethod) {
			 case 3: bounceX();
			 posX=midlet.levelLoader.blockXs[i]+midlet.levelLoader.blockWidths[i]+8; //wejscie od prawej strony
			 break;
			 
			 case 2: bounceY();
			 posY=midlet.levelLoader.blockYs[i]+midlet.levelLoader.blockHeights[i]+8; //od dolu
			 break;
			 
			 case 1: bounceX();
			 posX=midlet.levelLoader.blockXs[i]-8; //z lewej
			 break;
			 
			 case 0: bounceY();
			 posY=midlet.levelLoader.blockYs[i]-8; //z gory
			 break;
			 }
		 }
		// Limits 8..232 and 8..392 keep the ball inside the 240x400 level image.
		if (posX < 8) { bounceX(); posX=8; } //odbicia od scian, i ograniczenia przemieszczenia
		if (posX > 232) { bounceX(); posX=232; }
		if (posY < 8) { bounceY(); posY=8;}	
		if (posY > 392) { bounceY(); posY=392; } 	
	 }
	 private void bounceX(){
		 // A bounce reverses direction and keeps 1/1.4, about 71%, of the speed.
		 velocityX=-velocityX/1.4f;
	 }
	 private void bounceY(){
		 velocityY=-velocityY/1.4f;
	 }
	 /**
	  * Returns value limited to the range -0.06..0.06.
	  */
	 private static float clamp(final double value) {
		 final float max=0.06f;
		 final float min=-max;
		 return (float) (value > 0 ? Math.min(value, max) : Math.max(value, min));
	 }
	 private float distanceTo(final int x, final int y){ //odleglosc obiektu od punktu x,y
		 return (float)(Math.sqrt((double)((x-posX)*(x-posX))+(( y-posY )  * (y-posY))));   //Pitagejski
	 }
}
