// Stand-in: lifecycle library process lifecycle owner.
package androidx.lifecycle;

public class E_2 {

    public int L;
    public int M;
    public boolean N;
    public boolean O;
    public final t_2 Q = new t_2();
}
