/*
 * Holds a process name in one static, mutable field shared across the whole process.
 */
package push;

public final class ProcessState {
    public static String processName;
}
