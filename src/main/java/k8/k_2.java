package k8;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TaskContext;

public final class k_2 extends Task {

    public final Runnable g;

    public k_2(Runnable g, long time, TaskContext context) {
        super(time, context);
        this.g = g;
    }

    @Override
    public void run() {
        // The finally block makes afterTask() run even when g throws.
        try {
            g.run();
        } finally {
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugStringsKt.getClassSimpleName(g) + '@' + DebugStringsKt.getHexAddress(g) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
