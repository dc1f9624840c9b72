// Stand-in for net.minecraft.util.Tuple (written from the mod's callers): a pair of values.
package net.minecraft.util;

public class Tuple<A, B> {
    private A a;
    private B b;

    public Tuple(A a, B b) {
        this.a = a;
        this.b = b;
    }

    /** getA */
    public A m_14419_() {
        return a;
    }

    /** getB */
    public B m_14420_() {
        return b;
    }
}
