/*
 * Checks two pieces of the coroutine scheduler. A task wrapper must run its block and then its
 * context's afterTask hook, even when the block throws. The unlimited IO dispatcher must run work
 * off the calling thread and hand back itself when asked for full parallelism. The recording
 * context appends "afterTask" to the same log that the blocks append "block" to, so the order of
 * the log entries shows the order of the calls.
 */
package k8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

// Under Robolectric: the scheduler's workers read android.os.Build, which only the sandbox has.
@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    /**
     * Builds a context whose getTaskMode answers a fixed 0 and whose afterTask hook is the only
     * thing that leaves a trace, in the shared log.
     */
    private static TaskContext recording(List<String> log) {
        return new TaskContext() {
            @Override
            public int getTaskMode() {
                return 0;
            }

            @Override
            public void afterTask() {
                log.add("afterTask");
            }
        };
    }

    @Test
    public void taskRunsBlockThenAfterTaskEvenWhenBlockThrows() {
        List<String> log = new ArrayList<>();
        // In the normal case the log must hold exactly block and then afterTask, in that order.
        new TaskImpl(() -> log.add("block"), 5L, recording(log)).run();
        assertEquals(List.of("block", "afterTask"), log);

        log.clear();
        try {
            // The exception must escape run and reach the catch rather than fail(). The log must
            // then hold afterTask alone, so the hook also runs on the failing path.
            new TaskImpl(() -> { throw new IllegalStateException("boom"); }, 5L, recording(log)).run();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals(List.of("afterTask"), log);
        }
    }

    @Test
    public void ioSchedulerDispatchesToAnotherThreadAndKeepsItselfAtMaxParallelism() throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        UnlimitedIoScheduler.INSTANCE.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.complete(Thread.currentThread()));
        // get waits at most ten seconds for the dispatched block, so a dispatch that never runs
        // fails with a TimeoutException instead of hanging the test.
        assertNotSame(Thread.currentThread(), ran.get(10, TimeUnit.SECONDS));

        // Asking for MAX_POOL_SIZE returns the very same instance, while a limit of 1 must give a
        // different dispatcher object.
        assertSame(UnlimitedIoScheduler.INSTANCE, UnlimitedIoScheduler.INSTANCE.limitedParallelism(TasksKt.MAX_POOL_SIZE));
        assertTrue(UnlimitedIoScheduler.INSTANCE.limitedParallelism(1) != UnlimitedIoScheduler.INSTANCE);
    }
}
