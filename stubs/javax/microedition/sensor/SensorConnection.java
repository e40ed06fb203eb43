package javax.microedition.sensor;

import javax.microedition.io.Connection;

/**
 * Zastępnik API czujników telefonu (JSR-256), stand-in for the phone's sensor API
 */
public interface SensorConnection extends Connection {
	void setDataListener(DataListener listener, int bufferSize);

	void removeDataListener();
}
