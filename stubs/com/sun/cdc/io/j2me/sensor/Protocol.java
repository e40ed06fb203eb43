package com.sun.cdc.io.j2me.sensor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connection;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import com.sun.cdc.io.ConnectionBaseInterface;

/**
 * Zastępnik akcelerometru telefonu, stand-in for the phone's accelerometer.
 * Connector.open("sensor:...") w MicroEmulatorze otwiera go przez tę klasę.
 * Czyta ze standardowego wejścia linie "x y z" (m/s^2, "0 0 9.81" leży płasko)
 * i podaje każdą słuchaczowi jako trzy Data (x, y, z); inne linie pomija.
 */
public final class Protocol implements ConnectionBaseInterface, SensorConnection, Runnable {
	private volatile DataListener listener;
	private BufferedReader input;

	public Connection openPrim(final String name, final int mode, final boolean timeouts) {
		return this;
	}
	/**
	 * bufferSize is ignored, so each line gives one value per channel; JSR-256 delivers bufferSize
	 * values.
	 */
	public void setDataListener(final DataListener listener, final int bufferSize) {
		this.listener = listener;
		input = new BufferedReader(new InputStreamReader(System.in));
		new Thread(this).start();
	}
	public void removeDataListener() {
		listener = null;
	}
	public void close() {
		listener = null;
	}
	public void run() {
		try {
			String line;
			while ((line = input.readLine()) != null && listener != null) {
				final String[] values = line.trim().split("\\s+");
				if (values.length != 3) continue;
				final Data[] data = new Data[3];
				try {
					for (int i = 0; i < 3; i++) {
						data[i] = value(Double.parseDouble(values[i]));
					}
				} catch (NumberFormatException e) {
					continue;
				}
				listener.dataReceived(this, data, false);
			}
		} catch (IOException e) {
		}
	}
	private static Data value(final double value) {
		return new Data() {
			public double[] getDoubleValues() {
				return new double[] { value };
			}
		};
	}
}
