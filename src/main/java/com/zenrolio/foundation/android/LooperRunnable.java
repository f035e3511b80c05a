/*
 * Runnable posted to the main thread that hands control to its handler's endless catch-all looper
 * loop.
 */
package com.zenrolio.foundation.android;

public final class LooperRunnable implements Runnable {
   public final ExceptionHandler handler;

   public LooperRunnable(ExceptionHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      this.handler.startLooper();
      throw null;
   }
}
