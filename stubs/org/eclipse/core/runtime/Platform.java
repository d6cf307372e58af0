// Stand-in for the Eclipse platform's Platform, which works only inside a running Eclipse.
// The install location is the folder named by the system property osgi.install.area.
package org.eclipse.core.runtime;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.osgi.service.datalocation.Location;

public final class Platform {

	public static Location getInstallLocation() {
		return () -> {
			try {
				return new File(System.getProperty("osgi.install.area").replaceFirst("^file:", "")).toURI().toURL();
			} catch (MalformedURLException e) {
				throw new IllegalStateException(e);
			}
		};
	}
}
