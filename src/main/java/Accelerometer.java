/*
 * Opens the first user acceleration sensor found and, as its data listener, copies the latest X
 * and Y readings into two static fields that other code reads at any time. Any failure while
 * opening is swallowed, so the fields then stay at 0.
 */
import javax.microedition.io.Connector;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

/**
 * klasa zbierająca komunikaty kierunku z akcelerometru do zmiennych statycznych
 */
public final class Accelerometer implements DataListener {
        private SensorInfo sensorInfo;
        private SensorConnection connection = null;
        public static double tiltX; //wskaźnik kierunkowy akcelerometru (poziomy)
        public static double tiltY; //wskaźnik kierunkowy akcelerometru (pionowy)
       
        public Accelerometer() {
                // Find sensor
                SensorInfo[] s = SensorManager.findSensors("acceleration", "user");
                if (s !=null && s.length > 0) {
                        sensorInfo = s[0];
                }	
                try {
                        if (connection == null) {
                                // If no sensor was found, sensorInfo is still null here, the
                                // resulting exception lands in the empty catch and connection
                                // stays null.
                                connection = (SensorConnection)Connector.open(sensorInfo.getUrl());
                                // A buffer size of 1 means each callback carries one value per
                                // channel, read at index 0 below.
                                connection.setDataListener(this, 1);
                        }
                } catch (Exception cone) {		
                }
        }
        public final void stop() {
                try {
                        connection.close();
                        connection.removeDataListener();
                        connection = null;
                } catch (Exception e) {
                }
        }

        public final void dataReceived(SensorConnection sensor, Data[] data,  boolean transaction) {
                // Channel 0 feeds the horizontal tilt and channel 1 the vertical one; only the
                // first value of each is kept.
                tiltX = data[0].getDoubleValues()[0];
                tiltY = data[1].getDoubleValues()[0];
                data[2].getDoubleValues();
        }
}
