package kotlinsupport;

/** A boolean a lambda can set (kotlin.jvm.internal.Ref.BooleanRef as the TV code's build names it). */
public final class BooleanHolder {
    public boolean value;
}
