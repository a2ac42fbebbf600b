package k8;

import e8.y_2;

final class m_2 extends y_2 {

    public static final m_2 g = new m_2();

    private m_2() {
    }

    @Override
    public y_2 A0(int i) {
        i8.l_2.a(i);
        // Returns this instance when i reaches l_2.d; smaller values go to super.
        return i >= l_2.d ? this : super.A0(i);
    }

    @Override
    public void y0(o7.g_2 context, Runnable runnable) {
        c_2.m.C0(runnable, l_2.h, false);
    }
}
