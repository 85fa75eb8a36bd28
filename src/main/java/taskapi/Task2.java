/*
 * Minimal task base: a completion flag, a result or exception, and a listener hook for subclasses.
 */
package taskapi;

public abstract class Task2<T> {
    public boolean complete;
    public T result;
    public Exception exception;

    public abstract void addOnCompleteListener(Runnable listener);
}
