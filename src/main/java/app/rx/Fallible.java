package app.rx;

/**
 * A step that can only fail: fail() never returns normally.
 */
public interface Fallible {
   Object fail();
}
