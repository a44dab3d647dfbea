/*
 * Finds once, at class load, the public Throwable method named addSuppressed that takes exactly
 * one Throwable, and stores it for reflective calls, or stores null when there is none. The code
 * then scans the same method array for getSuppressed.
 */
package app.compat;

import com.google.firebase.messaging.Checks;

import java.lang.reflect.Method;

public abstract class ThrowableCompat {

    public static final Method addSuppressedMethod;

    static {
        final Method[] methods = Throwable.class.getMethods();
        Method method;
        int index;
        label:
        {
            Checks.checkNotNull(methods);
            index = 0;
            for(; index < methods.length; ++index) {
                final Method candidate = methods[index];
                if(Checks.areEqual(candidate.getName(), "addSuppressed")) {
                    final Class[] classes = candidate.getParameterTypes();
                    Checks.checkNotNullExpressionValue(classes, "getParameterTypes(...)");
                    // A method with any other parameter count yields null here, so it never
                    // matches.
                    final Class param = (classes.length == 1) ? classes[0] : null;
                    if(Checks.areEqual(param, Throwable.class)) {
                        method = candidate;
                        break label;
                    }
                }
            }

            // Reached only when the loop ends without a match, because a match leaves the labelled
            // block early.
            method = null;
        }

        addSuppressedMethod = method;
        // The getSuppressed lookup result is not kept.
        index = 0;
        for(; index < methods.length; ++index) {
            if(Checks.areEqual(methods[index].getName(), "getSuppressed")) {
                break;
            }
        }

    }

}
