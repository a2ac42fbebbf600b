/*
 * Wraps a Runnable as a coroutine scheduler Task that carries its submission time and task
 * context. run executes the block and then notifies the context, and toString builds a debug
 * label.
 */
package k8;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TaskContext;

public final class TaskImpl extends Task {

    public final Runnable block;

    public TaskImpl(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        // The finally block makes afterTask() run even when block throws.
        try {
            block.run();
        } finally {
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        // The label reads Task[simple class name@hex address, submission time, context].
        return "Task[" + DebugStringsKt.getClassSimpleName(block) + '@' + DebugStringsKt.getHexAddress(block) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
