package javax.microedition.sensor;

/**
 * Zastępnik API czujników telefonu (JSR-256), stand-in for the phone's sensor API
 */
public interface Data {
	double[] getDoubleValues();
}
