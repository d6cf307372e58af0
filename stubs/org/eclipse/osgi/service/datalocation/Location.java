// Stand-in for the OSGi framework's Location: only the member the plug-in calls.
package org.eclipse.osgi.service.datalocation;

import java.net.URL;

public interface Location {

	URL getURL();
}
