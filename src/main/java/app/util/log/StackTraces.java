/*
 * Stack trace helpers for logging: printing a throwable to text, finding the deepest cause, and
 * building a Throwable that carries the current thread's stack.
 */
package app.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraces {


    public static String toStackString(Throwable exception) {
        StringWriter sw = new StringWriter();
        exception.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Get the deepest exception in the exception chain.
     */
    public static Throwable getRootCause(Throwable exception) {
        Throwable result = exception.getCause();
        if (result != null && result.getCause() != null) {
            // Recursion stops at the first cause that has no cause of its own. For A caused by B
            // caused by C, A gives C, and a throwable with no cause returns itself.
            result = getRootCause(result);
        }
        return result != null ? result : exception;
    }

    public static Throwable createThrowableWithTrace(String message, int trimStackTop) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Three frames are added to the requested count, so a request of 2 drops the top five
        // frames; a stack of five or fewer frames is kept whole.
        trimStackTop += 3;

            StackTraceElement[] trimmedStackTrace;
            if (stackTrace != null && stackTrace.length > trimStackTop) {
                int newLength = stackTrace.length - trimStackTop;
                trimmedStackTrace = new StackTraceElement[newLength];
                System.arraycopy(stackTrace, trimStackTop, trimmedStackTrace, 0, newLength);
            } else {
                trimmedStackTrace = stackTrace;
            }

            Throwable stackContainer = new Throwable(message);
            stackContainer.setStackTrace(trimmedStackTrace);
            return stackContainer;

    }
}
