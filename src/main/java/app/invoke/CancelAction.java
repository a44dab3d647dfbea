/*
 * Keeps a job and a kind number; when c is called, every kind casts its argument to Throwable,
 * cancels the job and returns the fixed value m_2.a.
 */
package app.invoke;

import A8.j_2;

import C9.i_2;

import app.coroutine.internal.m_2;

import app.function.c_2;

public final class CancelAction extends j_2 implements c_2 {
  public final i_2 job;

  
  // Cancels the call whatever the given cause is.
  @Override
  public final Object c(Object p0) {
    m_2 result = m_2.a;
    // All three branches do the same work, so a kind other than 0 or 1 behaves like them; a
    // non-null argument that is not a Throwable fails the cast before cancel runs.
    switch (kind) {
      case 0:
        {
          Throwable cause = (Throwable) p0;
          job.cancel();
          break;
        }
      case 1:
        {
          Throwable cause = (Throwable) p0;
          job.cancel();
          break;
        }
      

      default:
        {
          Throwable cause = (Throwable) p0;
          job.cancel();
          break;
        }
    }

    return result;
  }

  
  public final int kind;

  public CancelAction(
      i_2 job,
      int kind) {
    super(1);
    this.kind = kind;
    this.job = job;
  }

}
