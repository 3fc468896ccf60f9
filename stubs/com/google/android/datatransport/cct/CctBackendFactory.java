// Stand-in for datatransport's CctBackendFactory, the factory of the Clearcut transport backend
// (a Google service that cannot be had here). It is found by name through the service metadata
// and instantiated; it names its backend and sends nothing.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }

    /** The backend's name. */
    public String getName() {
        return "cct";
    }
}
