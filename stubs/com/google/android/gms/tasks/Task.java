/*
 * Stand-in for Play services' Task (not served): an already finished task, with its result or
 * its exception.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    final TResult result;
    final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }
}
