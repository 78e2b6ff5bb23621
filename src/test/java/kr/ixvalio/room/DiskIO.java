package kr.ixvalio.room;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import kr.ixvalio.util.AppExecutors;

/**
 * Runs a database job on the app's disk executor, as the screens do, and waits for it. The
 * executor runs one task at a time in order, so a job also waits for the screens' earlier work.
 */
final class DiskIO {
    private DiskIO() {}

    static <T> T call(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        new AppExecutors().diskIO().execute(task);
        return task.get();
    }
}
