/*
 * Stand-in for the AdMob SDK's ad request, which no registry here serves: it keeps the test
 * devices it is given.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String device) {
		testDevices.add(device);
	}

	public Set<String> getTestDevices() {
		return testDevices;
	}
}
