/*
 * Static wrappers over Android's asynchronous trace sections; a begin and its end must use the
 * same name and token to pair.
 */
package app.trace;

import android.os.Trace;

public abstract class AsyncTrace {
    public static void beginSection(String sectionName, int token) {
        Trace.beginAsyncSection(sectionName, token);
    }

    public static void endSection(String sectionName, int token) {
        Trace.endAsyncSection(sectionName, token);
    }
}
