package javax.microedition.sensor;

/**
 * Zastępnik API czujników telefonu (JSR-256), stand-in for the phone's sensor API:
 * zna tylko akcelerometr, którego zastępnikiem jest com.sun.cdc.io.j2me.sensor.Protocol
 */
public final class SensorManager {
	/**
	 * contextType is ignored here, unlike JSR-256.
	 */
	public static SensorInfo[] findSensors(final String quantity, final String contextType) {
		if (!"acceleration".equals(quantity)) {
			return new SensorInfo[0];
		}
		return new SensorInfo[] { new SensorInfo() {
			public String getUrl() {
				return "sensor:acceleration;contextType=user";
			}
		} };
	}
}
