package server;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Test code's part of a keyword purchase: the payment the stand-in server can't take. */
public final class Payment {
    private Payment() {
    }

    /** The application for keyword is paid: active for a year, in the server that holds the ports. */
    public static void paid(String keyword) throws Exception {
        if (PortsOwner.forward(Payment.class, "paid", keyword)) return;
        Services s = Services.get();
        synchronized (s) {
            Services.Keyword k = s.findKeyword(keyword);
            k.status = 1;
            k.endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        }
    }
}
