/*
 * Drives the Test window as a user would, by selecting a port, setting an ID and clicking buttons,
 * then checks the status text each click leaves in its textPane. The scanner input is a file named
 * finger in the working directory, written before each enroll or verify click. Most tests open
 * port 0 first, because the device calls expect an opened port.
 */
package com.Telrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

public class WindowTest {

	/**
	 * JUnit 4 builds a new WindowTest, and so a new window, for each test method.
	 */
	private Test window = new Test();

	/**
	 * Clicks every top-level button whose label matches. If none matches, the returned text is
	 * whatever the status already held.
	 */
	private String click(String text) {
		for (Component component : window.getContentPane().getComponents()) {
			if (component instanceof JButton && ((JButton) component).getText().equals(text)) {
				((JButton) component).doClick();
			}
		}
		return window.textPane.getText();
	}

	/**
	 * Returns the first direct child of the content pane with the given type, or null when there
	 * is none.
	 */
	private <T> T find(Class<T> type) {
		for (Component component : window.getContentPane().getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
		}
		return null;
	}

	private String open(int port) {
		find(JComboBox.class).setSelectedIndex(port);
		return click("Open device");
	}

	private String enroll(String finger, int id) throws Exception {
		// Overwrites the finger file, so an empty string means no finger is on the scanner.
		Files.write(Paths.get("finger"), finger.getBytes());
		find(JSpinner.class).setValue(id);
		return click("Enroll");
	}

	@org.junit.Test
	public void mainOpensTheWindow() throws Exception {
		Test.main(null);
		// Waits for the empty task to run, so the events queued before it, such as showing the
		// window, have been handled.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		boolean shown = false;
		for (Frame frame : Frame.getFrames()) {
			// The |= keeps shown true once any visible Test frame is found.
			shown |= frame instanceof Test && frame.isVisible();
		}
		assertTrue(shown);
	}

	@org.junit.Test
	public void openDeviceOnlyOnTheScannersPort() {
		assertEquals("Select comm port first !", click("Open device"));
		assertEquals("Communication error!", open(1));
		assertEquals("Communication error !", click("Get User Count"));
		assertEquals("Communication successfull with the device.", open(0));
	}

	@org.junit.Test
	public void enrollTwoFingersAndCountThem() throws Exception {
		open(0);
		// Skips the 20 characters of "Fingerprint users : " to parse the count.
		int before = Integer.parseInt(click("Get User Count").substring(20));
		assertEquals("Enrolled as ID 3.", enroll("alice", 3));
		assertEquals("Enrolled as ID 5.", enroll("bob", 5));
		assertEquals("Fingerprint users : " + (before + 2), click("Get User Count"));
	}

	@org.junit.Test
	public void enrollRefusals() throws Exception {
		open(0);
		assertEquals("Enrolled as ID 10.", enroll("carol", 10));
		assertEquals("ID must be 0 to 199 !", enroll("dave", -1));
		assertEquals("ID 10 is already in use !", enroll("dave", 10));
		assertEquals("No finger on the scanner !", enroll("", 11));
		assertEquals("Finger already enrolled as ID 10 !", enroll("carol", 11));
	}

	@org.junit.Test
	public void varifyUserFindsTheEnrolledFinger() throws Exception {
		open(0);
		enroll("erin", 20);
		assertEquals("User ID : 20", click("Varify User"));
		// Replaces the enrolled finger with one that was never enrolled.
		Files.write(Paths.get("finger"), "frank".getBytes());
		assertEquals("User not found !", click("Varify User"));
	}

	@org.junit.Test
	public void clearEmptiesTheStatus() {
		click("Open device");
		assertEquals("", click("Clear"));
	}
}
