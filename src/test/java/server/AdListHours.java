package server;

/** Test code's part of the ad list: service hours other than the data file's. */
public final class AdListHours {
    private AdListHours() {
    }

    /** The ad list is in service from start until end ("HH:mm"), in the server that holds the ports, until its reset. */
    public static void set(String start, String end) throws Exception {
        if (PortsOwner.forward(AdListHours.class, "set", start, end)) return;
        Services s = Services.get();
        synchronized (s) {
            s.adList.put("avail_start_time", start);
            s.adList.put("avail_end_time", end);
        }
    }
}
