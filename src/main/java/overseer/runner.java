/*
 * Forwards main, clone, hashCode, toString and equals to Clojure functions in the overseer.runner
 * namespace when their vars are bound and non-null. If a var is not set, the Object behaviour is
 * used instead, except for main, which throws.
 */
package overseer;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class runner {

    private static final Var mainVar = Var.internPrivate("overseer.runner", "-main");
    private static final Var equalsVar = Var.internPrivate("overseer.runner", "-equals");
    private static final Var toStringVar = Var.internPrivate("overseer.runner", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("overseer.runner", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("overseer.runner", "-clone");

    static {
        // Loading the namespace defines the functions behind the vars above before any method can
        // run.
        RT.var("clojure.core", "load").invoke("/overseer/runner");
    }


    public Object clone()
    {
        try {
            Var v;
            Object f;
            // runner does not implement Cloneable, so the fallback super.clone throws
            // CloneNotSupportedException.
            return ((v = cloneVar).isBound() && (f = v.get()) != null)
                   ? ((IFn) f).invoke(this)
                   : super.clone();
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public int hashCode()
    {
        Var v;
        Object f;
        // The function must return a Number; intValue truncates a Long 4294967297 to 1.
        return ((v = hashCodeVar).isBound() && (f = v.get()) != null)
               ? ((Number) ((IFn) f).invoke(this)).intValue()
               : super.hashCode();
    }

    public String toString()
    {
        Var v;
        Object f;
        return ((v = toStringVar).isBound() && (f = v.get()) != null)
               ? (String) ((IFn) f).invoke(this)
               : super.toString();
    }

    public boolean equals(Object p1)
    {
        Var v;
        Object f;
        return ((v = equalsVar).isBound() && (f = v.get()) != null)
               ? (boolean) ((IFn) f).invoke(this, p1)
               : super.equals(p1);
    }

    public static void main(String[] main_args)
    {
        Var v;
        Object f;
        // An empty args array gives a null seq, so the function is called with no arguments.
        if((v = mainVar).isBound() && (f = v.get()) != null)
            ((IFn) f).applyTo(RT.seq(main_args));
        else
            throw new UnsupportedOperationException("overseer.runner/-main not defined");
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T //always throws
       {
           // The unchecked cast lets checked exceptions pass through without being wrapped.
           throw (T)t;
       }

}
