// Stand-in for JIDE's commercial licence check com.jidesoft.utils.Lm (not in jide-oss). No key can be
// verified here: every key is refused and the product stays unverified.
package com.jidesoft.utils;

public class Lm {
	public static void verifyLicense(String companyName, String projectName, String licenseKey) {
		System.err.println("JIDE licence for \"" + projectName + "\" of " + companyName + " refused: the product stays unverified");
	}
}
