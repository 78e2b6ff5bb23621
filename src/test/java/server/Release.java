package server;

/** Test code's part of the version check: a release other than the data file's. */
public final class Release {
    private Release() {
    }

    /** The app version the server reports, in the server that holds the ports, until its reset. */
    public static void set(String version) throws Exception {
        if (PortsOwner.forward(Release.class, "set", version)) return;
        Services s = Services.get();
        synchronized (s) {
            s.releaseVersion = version;
        }
    }
}
