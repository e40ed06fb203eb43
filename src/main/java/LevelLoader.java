/*
 * Reads the current level's layout from a bundled binary resource into public arrays that the
 * physics and drawing code read directly. Each call replaces all arrays, so anything derived from
 * them must be rebuilt afterwards.
 */
import java.io.DataInputStream;

public final class LevelLoader {
	public int startX, startY;
	public int[] holeXs, holeYs, wallXs, wallYs, blockXs,
	blockYs, blockWidths, blockHeights;
	private Midlet midlet;
        
	public LevelLoader(Midlet midlet) {
	     this.midlet = midlet;
	}
	public final void load() {
			try {	
				// Level 3, for example, is read from /Level/3.dat.
				DataInputStream data = new DataInputStream(getClass().getResourceAsStream(new StringBuffer().append("/Level/").append(midlet.progress.getCurrentLevel()).append(".dat").toString()));
				// Layout: start X and Y, then the hole, wall and block counts, then two ints per
				// hole, two per wall and four per block (x, y, width, height), all big-endian.
				startX = data.readInt();
				startY = data.readInt();
				final int holeAmount = data.readInt(); //liczba dziur
				final int wallAmount = data.readInt(); //liczba bloków zewnętrznych(obwiedni)
				final int blockAmount = data.readInt(); //liczba bloków
				holeXs = new int[holeAmount];
				holeYs = new int[holeAmount];
				wallXs = new int[wallAmount];
				wallYs = new int[wallAmount];
				blockXs = new int[blockAmount];
				blockYs = new int[blockAmount];
				blockWidths = new int[blockAmount];
				blockHeights = new int[blockAmount];
				for(int i = 0; i < holeAmount; i++) {
					         holeXs[i] = data.readInt();
					         holeYs[i] = data.readInt();
				}                                        // ładowanie dziur
				for(int i = 0; i < wallAmount; i++) {
					        wallXs[i] = data.readInt();
					        wallYs[i] = data.readInt();
				}                                       // ładowanie bloków obwiedni
				for(int i = 0; i < blockAmount; i++) {
					        blockXs[i] = data.readInt();
					        blockYs[i] = data.readInt();
					        blockWidths[i] = data.readInt();
					        blockHeights[i] = data.readInt();
				}                                      //  ładowanie bloków
				data.close();
			} catch (Exception e) {
				// On any error the trace is printed and the fields keep what was assigned before
				// it.
				e.printStackTrace();
			}
	}	
}
