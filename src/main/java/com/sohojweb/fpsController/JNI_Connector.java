/*
 * Loads the native fpsController library and declares the fingerprint scanner calls it implements.
 */
package com.sohojweb.fpsController;

public class JNI_Connector {

	private int comm;

	public JNI_Connector(int comm) {
		System.loadLibrary("fpsController");
		this.comm = comm;
	}

	public native boolean openDevice();

	public native int getUserCount();

	public native String Enroll(int id);

	public native String varifyUser();
}
