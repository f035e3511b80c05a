/*
 * Keeps the main thread alive through crashes: the constructor installs a chained default
 * uncaught-exception handler and posts a task to the front of the main queue that runs Looper.loop
 * inside a catch-all. Each escaped throwable goes through the filter queue in insertion order; a
 * known one is logged, passed to the listener and the loop resumes, while an unknown one marks the
 * crash, ends the session and is rethrown. Static helpers append a normalized message frame to
 * root-cause traces so reports group together, and replace dynamite file names in one ads error.
 */
package com.zenrolio.foundation.android;

import android.os.Handler;
import android.os.Looper;
import android.os.TransactionTooLargeException;
import android.view.WindowManager;

import com.zenrolio.foundation.android.analytics.SessionTracker;

import app.logging.Logger;
import app.util.log.StackTraces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ExceptionHandler {
   /**
    * Adds a synthetic "Message" frame at the top of rootCause's trace that holds a normalized
    * message. For example, "Object@1a2b size 42" becomes "Object size X", so traces that differ
    * only in hashes or counts match.
    */
   private static void rewriteStackTrace(Throwable th, Throwable rootCause, ArrayList<StackTraceElement> frames) {
      String normalizedMessage;
      // The root cause's message wins when it has one; otherwise the outer throwable's message is
      // used.
      if (!isEmpty(rootCause.getMessage())) {
         th = rootCause;
      }
      String message = th.getMessage();
      StringBuilder sb = new StringBuilder();
      sb.append(com.zenrolio.foundation.android.ExceptionHandler.class.getName());
      sb.append(".java");
      String fileName = sb.toString();
      if (message != null) {
         normalizedMessage = message.replaceAll("@[0-9a-fA-F]+", "").replaceAll("\\d+", "X").replaceAll("UidRecord ?\\{.+?\\}", "UidRecord{*removed*}");
      } else {
         normalizedMessage = "";
      }
      // The frame goes at index 0, so it reads as the top of the trace, with line number -1.
      frames.add(0, new StackTraceElement("Message", normalizedMessage, fileName, -1));
      // Only rootCause's trace is changed; th keeps its own.
      rootCause.setStackTrace(frames.toArray(new StackTraceElement[frames.size()]));
   }

   public static Throwable fixDynamiteTrace(Throwable th) {
      if (th.getMessage() != null) {
         // Only this exact message is rewritten; anything else is returned untouched.
         if (th.getMessage().equals("Non-personalized ads are not supported")) {
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null) {
               if (stackTrace.length > 0) {
                  boolean replaced = false;
                  for (int i = 0; i < stackTrace.length; i++) {
                     StackTraceElement stackTraceElement = stackTrace[i];
                     String fileName = stackTraceElement.getFileName();
                     if (fileName != null && fileName.startsWith(":com.google.android.gms.dynamite_")) {
                        // The file name is cut at the index returned by indexOf(64).
                        String substring = fileName.substring(0, fileName.indexOf(64));
                        String className = "com.google.dynamite";
                        String methodName = "dynamite_method";
                        // Only the first matching frame gets the fixed class and method names;
                        // later matches keep their own and only have their file name shortened.
                        if (replaced) {
                           className = stackTraceElement.getClassName();
                           methodName = stackTraceElement.getMethodName();
                        }
                        stackTrace[i] = new StackTraceElement(className, methodName, substring, stackTraceElement.getLineNumber());
                        replaced = true;
                     }
                  }
                  if (replaced) {
                     // A new plain Throwable with the same message is returned, so the original
                     // type and cause are not carried over.
                     Throwable th2 = new Throwable(th.getMessage());
                     th2.setStackTrace(stackTrace);
                     return th2;
                  }
               }
            }
         }
      }
      return th;
   }

   public static Throwable processStackTrace(Throwable th) {
      Throwable rootCause = StackTraces.getRootCause(th);
      // If no root cause is found, the throwable itself is scanned.
      if (rootCause == null) {
         rootCause = th;
      }
      ArrayList arrayList = new ArrayList(Arrays.asList(rootCause.getStackTrace()));
      boolean afterFrameworkFrame = false;
      Iterator it = arrayList.iterator();
      while (true) {
         if (!it.hasNext()) {
            break;
         }
         String className = ((StackTraceElement) it.next()).getClassName();
         // A frame from com.android., android. or java. arms the check; only a later frame whose
         // class name contains this class's simple name triggers the rewrite. For example, trace
         // [app.Foo, android.os.Looper, ...ExceptionHandler] is rewritten, while
         // [...ExceptionHandler, android.os.Looper] is not.
         if (className.startsWith("com.android.") || className.startsWith("android.") || className.startsWith("java.")) {
            afterFrameworkFrame = true;
         } else if (afterFrameworkFrame && className.contains(com.zenrolio.foundation.android.ExceptionHandler.class.getSimpleName())) {
            rewriteStackTrace(th, rootCause, arrayList);
            break;
         }
      }
      // The original throwable is returned; any rewrite happens in place on its root cause.
      return th;
   }

   private static boolean isEmpty(CharSequence charSequence) {
      return charSequence == null || charSequence.length() == 0;
   }

   /**
    * Matchers are tried in the order added, and the first non-null tag wins; the concurrent queue
    * lets filters be added from any thread.
    */
   private final Queue<ErrorMatcher> filters = new ConcurrentLinkedQueue<>();
   private com.zenrolio.foundation.android.launchstats.LaunchTracker crashReporter;
   private ErrorListener listener;
   /**
    * May be null, in which case reportTask logs nothing.
    */
   private Logger log;

   public ExceptionHandler() {
      this(null, null);
   }

   public ExceptionHandler(com.zenrolio.foundation.android.launchstats.LaunchTracker launchTracker, Logger logger) {
      this.crashReporter = launchTracker;
      this.log = logger;
      // The chained handler is built here, so it records the previous default handler and this
      // constructing thread as its owner.
      Thread.setDefaultUncaughtExceptionHandler(new com.zenrolio.foundation.android.ExceptionHandler.ChainedUncaughtHandler());
      postLooperStart();
      // The built-in classifier is added last, so it is always the first filter tried.
      addFilter(new com.zenrolio.foundation.android.ExceptionHandler.KnownErrorClassifier());
   }

   private String findKnownMessage(Throwable th) {
      for (ErrorMatcher matcher : this.filters) {
         String message = matcher.match(th);
         if (message != null) {
            return message;
         }
      }
      return null;
   }

   private void reportTask(String str, Throwable th) {
      if (this.log != null) {
         this.log.logSessionState("Task", str);
         this.log.logError(th);
      }
   }

   // Keeps the main looper running, handling every exception that escapes it
   private void runLooper() {
      while (true) {
         try {
            while (true) {
               // Looper.loop blocks while messages are processed; if it returns, it is entered
               // again.
               Looper.loop();
            }
         } catch (Throwable th) {
            // A known error returns here and the outer loop restarts the looper; an unknown one
            // throws out of runLooper.
            handleUncaught(th);
         }
      }
   }

   public void addFilter(ErrorMatcher errorMatcher) {
      this.filters.add(errorMatcher);
   }

   protected void handleUncaught(Throwable th) {
      String findKnownMessage = findKnownMessage(th);
      // The trace is normalized before reporting, so the logged error already carries the message
      // frame.
      processStackTrace(th);
      if (findKnownMessage != null) {
         reportTask(findKnownMessage, th);
         if (this.listener != null) {
            this.listener.onError(findKnownMessage);
         }
         return;
      }
      if (this.crashReporter != null) {
         this.crashReporter.markExceptionThrown();
      }
      SessionTracker.endSession();
      if (th instanceof RuntimeException) {
         // Runtime exceptions keep their type; anything else is wrapped so it can escape without a
         // throws clause.
         throw ((RuntimeException) th);
      }
      throw new RuntimeException("Propagating unhandled exception in main thread", th);
   }

   protected void postLooperStart() {
      // Posting at the front of the queue makes the catch-all loop start before any other pending
      // message.
      new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new LooperRunnable(this));
   }

   public void installDefaultHandler() {
      // The instanceof check stops a second chained handler from wrapping an existing one.
      if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ChainedUncaughtHandler)) {
         Thread.setDefaultUncaughtExceptionHandler(new ChainedUncaughtHandler());
      }
   }

   /**
    * Called once the analytics loggers are built: their SDKs may have replaced the default
    * handler, so this one goes back on top.
    */
   public void onLoggersReady() {
      installDefaultHandler();
   }

   public void setLog(Logger logger) {
      this.log = logger;
   }

   public void setCrashReporter(com.zenrolio.foundation.android.launchstats.LaunchTracker launchTracker) {
      this.crashReporter = launchTracker;
   }

   public void startLooper() {
      runLooper();
      // runLooper only leaves by throwing, so this line is not reached.
      throw null;
   }

   private final class KnownErrorClassifier implements ErrorMatcher {
      private KnownErrorClassifier() {
      }

      @Override
      public String match(Throwable th) {
         // Checks go in order and return a fixed tag per known case; two cases share one tag.
         Throwable rootCause = StackTraces.getRootCause(th);
         if ((rootCause instanceof SecurityException) && rootCause.getMessage() != null && rootCause.getMessage().contains("android.permission.WAKE_LOCK")) {
            return "RD-394";
         }
         if ((rootCause instanceof IllegalStateException) && rootCause.getMessage() != null && rootCause.getMessage().contains("IAB helper is not set up")) {
            return "RD-452";
         }
         if ((rootCause instanceof NullPointerException) && rootCause.getStackTrace()[0].getClassName().contains("PhysicalDisplayAndroid") && rootCause.getStackTrace()[0].getMethodName().contains("updateFromDisplay")) {
            return "ACP-782";
         }
         if ((rootCause instanceof NullPointerException) && rootCause.getMessage() != null && rootCause.getMessage().contains("com.rfm.sdk.AdState$AdStateRO.isAdInterstitial()")) {
            return "RD-544";
         }
         if ((rootCause instanceof WindowManager.BadTokenException) && rootCause.getMessage() != null && rootCause.getMessage().contains("Unable to add window -- token android.os.BinderProxy")) {
            return "RD-532";
         }
         if ((rootCause instanceof TransactionTooLargeException) && rootCause.getMessage() != null && rootCause.getMessage().contains("data parcel size")) {
            return "RD-532";
         }
         // This one case is matched on the thrown exception itself, not its root cause.
         if ((th instanceof IllegalArgumentException) && th.getMessage() != null && th.getMessage().contains("pointerIndex out of range")) {
            return "CU-418";
         }
         if ((rootCause instanceof NullPointerException) && rootCause.getStackTrace()[0].getClassName().contains("AnimatorSet") && rootCause.getStackTrace()[0].getMethodName().contains("start")) {
            return "CU-1459";
         }
         if ((rootCause instanceof ClassNotFoundException) && rootCause.getMessage() != null && rootCause.getMessage().contains("Didn't find class") && rootCause.getMessage().contains("GeoIpCheckRequestService")) {
            return "RD-973";
         }
         return null;
      }
   }

   public interface ErrorListener {
      void onError(String str);
   }

   private class ChainedUncaughtHandler implements Thread.UncaughtExceptionHandler {
      /**
       * Both fields are read when the handler is constructed, on the thread that creates it.
       */
      private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      private final Thread owner = Thread.currentThread();

      ChainedUncaughtHandler() {
      }

      @Override
      public void uncaughtException(Thread thread, Throwable th) {
         // Exceptions from other threads are only reported, and the previous handler is not called
         // for them; on the owner thread the previous handler gets the exception, and when there
         // is none nothing happens.
         if (thread != this.owner) {
            reportTask("UncaughtException", th);
         } else if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, th);
         }
      }
   }
}
