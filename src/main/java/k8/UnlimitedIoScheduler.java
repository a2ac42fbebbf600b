/*
 * A single CoroutineDispatcher that sends every runnable to DefaultScheduler under the blocking
 * task context. limitedParallelism checks its argument and returns this same instance at or above
 * the pool size.
 */
package k8;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

final class UnlimitedIoScheduler extends CoroutineDispatcher {

    public static final UnlimitedIoScheduler INSTANCE = new UnlimitedIoScheduler();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private UnlimitedIoScheduler() {
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // Returns this instance when parallelism reaches MAX_POOL_SIZE; smaller values go to super.
        return parallelism >= TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // The context argument goes unused, so every runnable is dispatched the same way.
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, false);
    }
}
