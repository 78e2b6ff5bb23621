package kr.ixvalio.room;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a database job off the main thread, as the app does with its disk executor, and waits for it. */
final class DiskIO {
    private DiskIO() {}

    static <T> T call(Callable<T> job) throws Exception {
        ExecutorService disk = Executors.newSingleThreadExecutor();
        try {
            return disk.submit(job).get();
        } finally {
            disk.shutdown();
        }
    }
}
