/*
 * Passes the outcome of a call to one callback, shaped by kind. For a response, kind 0 forwards
 * the body but reports an error when response.a.b() is false or the body is null; kind 1 forwards
 * the body, null included, and reports only when response.a.b() is false; any other kind forwards
 * the whole response. A failure is passed through n_2.e in the same way for every kind.
 */
package app.invoke;

import C9.V_2;
import C9.i_2;
import C9.l_2;
import C9.t_2;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseCallback implements l_2 {
  
  public final K8.g_2 callback;
  
  @Override
  public final void a(i_2 call, V_2 response) {
    switch (this.kind) {
      case 0: 
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // When response.a.b() is false, a t_2 built from the response goes through n_2.e to the
        // callback and the body is never read.
        if (!response.a.b()) {
          this.callback.k(com.facebook.imagepipeline.producers.n_2.e(new t_2(response)));
          return;
        } 

        Object body = response.b;
        // A null body is reported with the class and method names of the MethodInvocation that the
        // request keeps in its map under the MethodInvocation class; checkNotNull throws if none
        // was stored.
        if (body == null) {
          W6.b_2 request = call.K();
          Object cast = MethodInvocation.class.cast(((Map) request.f).get(MethodInvocation.class));
          Intrinsics.checkNotNull(cast);
          
          MethodInvocation invocation = (MethodInvocation)cast;
          // The message reads, for class Api and method get: Response from Api.get was null but
          // response body type was declared as non-null.
          StringBuilder sb = new StringBuilder("Response from ");
          sb.append(invocation.declaringClass.getName());
          sb.append('.');
          sb.append(invocation.method.getName());
          sb.append(" was null but response body type was declared as non-null");
          n8.b_2 error = new n8.b_2(sb.toString()); 
          this.callback.k(com.facebook.imagepipeline.producers.n_2.e(error));
          return;
        }

        // In kind 0, only a non-null body reaches the callback directly.
        this.callback.k(body);
    

      break;

      case 1: 
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        if (!response.a.b()) {
          this.callback.k(com.facebook.imagepipeline.producers.n_2.e(new t_2(response)));
          return;
        } 

        // Unlike kind 0, a null body is forwarded as it is.
        this.callback.k(response.b);
    

      break;

      default: 
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // The response object is handed over whole, with no call to response.a.b().
        this.callback.k(response);
    
    }
  }

  @Override
  public final void b(i_2 call, Throwable t) {
    // All three branches check both arguments for null and then pass t through n_2.e to the
    // callback.
    switch (this.kind) {
      case 0: 
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    

      this.callback.k(com.facebook.imagepipeline.producers.n_2.e(t));
    

      break;

      case 1: 
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    

      this.callback.k(com.facebook.imagepipeline.producers.n_2.e(t));
    

      break;

      default: 
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    

      this.callback.k(com.facebook.imagepipeline.producers.n_2.e(t));
    
    }
  }

  
  /**
   * Picks the branch in a and b: 0, 1, or any other value.
   */
  public final int kind;

  public ResponseCallback(K8.h_2 callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  
}
