/*
 * Tracks the selected level and the highest unlocked one, keeping the unlocked level as one byte
 * in record 1 of the teeter store. The menu moves the selection between 0 and the unlocked level;
 * finishing a level calls advanceLevel.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

/**
 * Wybór poziomu i zapis odblokowanych poziomów w RecordStore
 */
public final class LevelProgress {
            private byte unlockedLevel;
            private byte currentLevel;
            private Midlet midlet;
           
            public LevelProgress(Midlet midlet) {
                    try {
                            RecordStore rs=RecordStore.openRecordStore("teeter", true); //tworzymy bazę rekordów teeter
                            if (rs.getNextRecordID() > 0) {
                            // On a fresh store record 1 does not exist, so getRecord throws and
                            // the catch leaves the level at 0.
                            unlockedLevel=rs.getRecord(1)[0];//pobiera rekord 1
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            unlockedLevel=0; //nigdy wcześniej nie uruchamiane
        }
               this.midlet = midlet;
        }
        public final void previousLevel() {
                if (currentLevel == 0) return;
                currentLevel--;
        }
        public final void selectNext() {
                if (currentLevel==unlockedLevel) return;
                currentLevel++;
        }
        public final int getCurrentLevel() { return currentLevel; }
        public final void advanceLevel() {
                // Only finishing the newest unlocked level unlocks another, up to 17; e.g.
                // unlocked 4 and current 4 become 5 and 5, and 5 is saved.
                if(unlockedLevel==currentLevel && unlockedLevel < 17) {
                        unlockedLevel++;
                        currentLevel++;
                try {
                RecordStore rs=RecordStore.openRecordStore("teeter", true);
                if (rs.getNumRecords() == 0){
                        // Creates record 1 on the first save so setRecord below has a record to
                        // overwrite.
                        rs.addRecord(null, 0, 0);
            }
                rs.setRecord(1, new byte[]{unlockedLevel}, 0, 1); //zapisujemy
                rs.closeRecordStore();
        } catch (Exception e) {
            
       }
        } else if (currentLevel < unlockedLevel) {
                currentLevel++;
        } else if (currentLevel == 17) {
        	midlet.wyswietlacz.vibrate(1000);
        	midlet.wyswietlacz.setCurrent(new Alert("Koniec, jest tylko 17 plansz"),midlet.menuCanvas);
        	// The calling thread blocks on the game canvas monitor after showing the alert.
        	synchronized (midlet.gameCanvas) {
        	try {
        		midlet.gameCanvas.wait();
        	} catch (InterruptedException e) {
        		e.printStackTrace();
        	}
        	}
        	
        	
        }
}
}
