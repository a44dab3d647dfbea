/*
 * Records the class, receiver, reflected method and arguments of one call, and prints them as the
 * class name, method name and argument list.
 */
package app.invoke;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodInvocation {
  public final Class declaringClass;

  public final Method method;
  
  public final Object target;

  public final List arguments;

  
  public MethodInvocation(
      Class declaringClass,
      Object target,
      Method method, 
      ArrayList arguments
      ) {
    this.declaringClass = declaringClass;
    this.target = target;
    this.method = method;
    // The list is wrapped in a read-only view, so changes made later through the caller's
    // ArrayList still show through it.
    this.arguments = Collections.unmodifiableList(arguments);
  }

  @Override
  public final String toString() {
    // For example, a method get on class Api with arguments [1, x] prints as Api.get() [1, x],
    // using the fully qualified class name.
    return String.format("%s.%s() %s", declaringClass.getName(), method.getName(), arguments);
  }
}
