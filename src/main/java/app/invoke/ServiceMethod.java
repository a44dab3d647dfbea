/*
 * Abstract base that keeps, without change, a call factory, a converter and handlers, and leaves
 * invoke on a request and its arguments to subclasses.
 */
package app.invoke;

import C9.E_2;
import C9.U_2;
import C9.Y_2;
import C9.q_2;

public abstract class ServiceMethod extends Y_2 {
  public abstract Object invoke(E_2 request, Object[] args);

  public final U_2 callFactory;

  public final U8.d_2 converter;

  public final q_2 handlers;

  public ServiceMethod(U_2 callFactory, U8.d_2 converter, q_2 handlers) {
    this.callFactory = callFactory;

    
    this.converter = converter;

    this.handlers = handlers;
  }
}
