package k8;

import e8.f0_2;

public final class k_2 extends h_2 {

    public final Runnable g;

    public k_2(Runnable g, long time, i_2 context) {
        super(time, context);
        this.g = g;
    }

    @Override
    public void run() {
        // The finally block makes f.a() run even when g throws.
        try {
            g.run();
        } finally {
            f.a();
        }
    }

    @Override
    public String toString() {
        return "Task[" + f0_2.a(g) + '@' + f0_2.b(g) + ", " + this.e + ", " + this.f + ']';
    }
}
