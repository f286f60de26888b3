/*
 * A Swing test window for a fingerprint device reached through JNI_Connector. Picking a port in
 * the combo box builds the connector. Each device button then calls one connector method and shows
 * the result in the read-only text pane. Until a port has been picked, fps_device is null, so each
 * device handler catches the NullPointerException and asks for a port instead.
 */
package com.Telrozo;

import com.sohojweb.fpsController.JNI_Connector;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class Test extends JFrame {

	private JPanel contentPane;
	public JTextPane textPane;
	private JButton btnEnroll;
	private JButton btnOpenDevice;
	private JButton btnGetUserCount;
	private JButton btnVarifyUser;
	private JButton btnClear;
	private JLabel lblDeviceStatus;
	private JLabel lblCommPort;
	private JLabel lblId;
	private JComboBox comboBox;
	private JSpinner spinner;
	/**
	 * Stays null until the combo box handler builds a connector. It is replaced by a new one each
	 * time a port is picked.
	 */
	private JNI_Connector fps_device;
	/**
	 * Holds the index last picked in the combo box. It is zero before any pick.
	 */
	private int defaultComm = 0;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built and shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Test frame = new Test();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Test() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With no layout manager, each component below is placed by its own setBounds call.
		contentPane.setLayout(null);

		textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setBounds(21, 77, 286, 20);
		contentPane.add(textPane);

		btnEnroll = new JButton("Enroll");
		btnEnroll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try{
					// A no-argument JSpinner uses a SpinnerNumberModel whose values are Integers,
					// so this cast holds. The spinner's current number is the ID passed to Enroll.
					textPane.setText(fps_device.Enroll((Integer) spinner.getValue()) );	
				}
				catch (NullPointerException err){
					textPane.setText("Select comm port first !");
				}
			}
		});
		btnEnroll.setBounds(18, 172, 121, 23);
		contentPane.add(btnEnroll);

		lblDeviceStatus = new JLabel("Device Status");
		lblDeviceStatus.setBounds(21, 56, 88, 20);
		contentPane.add(lblDeviceStatus);

		btnOpenDevice = new JButton("Open device");
		btnOpenDevice.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					if(fps_device.openDevice()) {
						textPane.setText("Communication successfull with the device.");
					}
					else {
						textPane.setText("Communication error!");
					}
				}
				catch (NullPointerException err) {
					textPane.setText("Select comm port first !");
				}
			}
		});
		btnOpenDevice.setBounds(18, 136, 121, 23);
		contentPane.add(btnOpenDevice);

		btnGetUserCount = new JButton("Get User Count");
		btnGetUserCount.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				try {
					int count = fps_device.getUserCount();
					// A negative count from the connector is treated as a failed exchange with the
					// device, not as a user total.
					if (count < 0) {
						textPane.setText("Communication error !");
					} else {
						textPane.setText("Fingerprint users : " + Integer.toString(count));
					}
				} catch (NullPointerException err) {
					textPane.setText("Select comm port first!");
				}
			}
		});
		btnGetUserCount.setBounds(149, 136, 144, 23);
		contentPane.add(btnGetUserCount);
		
		btnVarifyUser = new JButton("Varify User");
		btnVarifyUser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					textPane.setText(fps_device.varifyUser());
				}
				catch(NullPointerException err){
					textPane.setText("Select comm port first !");
				}
			}
		});
		btnVarifyUser.setBounds(149, 172, 144, 23);
		contentPane.add(btnVarifyUser);
		
		// The entries are in order, so the selected index equals the port number shown: picking
		// "3" gives index 3.
		String[] comPortList = {"0","1","2","3","4","5","6","7","8","9"}; 
		comboBox = new JComboBox(comPortList);
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				defaultComm = comboBox.getSelectedIndex();
				try {
					// If loading the native code fails with UnsatisfiedLinkError, this assignment
					// never happens. fps_device then keeps its earlier connector, or null.
					fps_device = new JNI_Connector(defaultComm);
				}
				catch(UnsatisfiedLinkError err){
					textPane.setText("Library not found !");
				}
			}
		});
		comboBox.setBounds(110, 213, 82, 20);
		contentPane.add(comboBox);
		
		lblCommPort = new JLabel("Comm Port");
		lblCommPort.setBounds(18, 214, 82, 19);
		contentPane.add(lblCommPort);
		
		lblId = new JLabel("ID");
		lblId.setBounds(18, 244, 46, 14);
		contentPane.add(lblId);
		
		spinner = new JSpinner();
		spinner.setBounds(110, 242, 82, 18);
		contentPane.add(spinner);
		
		btnClear = new JButton("Clear");
		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// This only empties the text pane. It does not touch the device.
				textPane.setText("");
			}
		});
		btnClear.setBounds(317, 77, 91, 23);
		contentPane.add(btnClear);
	}
}
