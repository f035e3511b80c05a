/*
 * Turns a byte count into an analytics event for data usage, and holds static accessors for the
 * per-UID traffic baselines that the lifecycle traffic monitor reads and writes.
 * createDataUseSession delegates to buildDataUseSession. That method wraps a single "result"
 * parameter, the bucket label from formatDataUsage, in an event named DiagnosticSessionDataUse.
 * Each accessor takes a DataUsageDiagnostics argument, and the monitor passes null for it.
 */
package com.zenrolio.foundation.android.advertising.diagnostics;

import analytics.AnalyticsEvent;
import analytics.Event;
import analytics.EventParam;

public abstract class DataUsageDiagnostics {

   // These accessors always throw a NullPointerException.
   public static void setRxBytes(DataUsageDiagnostics diagnostics, long bytes) {
      throw null;
   }

   public static void setTxBytes(DataUsageDiagnostics diagnostics, long bytes) {
      throw null;
   }

   public static Event createDataUseSession(long bytes) {
      return buildDataUseSession(bytes);
   }

   public static Event buildDataUseSession(long bytes) {
      return new AnalyticsEvent("DiagnosticSessionDataUse", new EventParam[]{EventParam.create("result", formatDataUsage(bytes))});
   }

   /**
    * Maps bytes to a range label by testing thresholds in ascending order. Each bucket includes
    * its lower bound and excludes its upper bound, with Kb as 1024 bytes and Mb as 1048576 bytes,
    * so 204800 is 200 Kb and 3145728 is 3 Mb. Bounds past 3 Mb follow 5, 8, 13, 21, 34, 55, 89 and
    * 144 Mb. Example: 3000000 bytes fails the 2 Mb test but is below 3145728, giving "2-3Mb".
    * 150994944 or more gives ">144Mb", and zero or negative counts give "0-200Kb".
    */
   public static String formatDataUsage(long bytes) {
      return bytes < 204800L
            ? "0-200Kb"
            : (
            bytes < 512000L
                  ? "200-500Kb"
                  : (
                  bytes < 1048576L
                        ? "500Kb-1Mb"
                        : (
                        bytes < 2097152L
                              ? "1-2Mb"
                              : (
                              bytes < 3145728L
                                    ? "2-3Mb"
                                    : (
                                    bytes < 5242880L
                                          ? "3-5Mb"
                                          : (
                                          bytes < 8388608L
                                                ? "5-8Mb"
                                                : (
                                                bytes < 13631488L
                                                      ? "8-13Mb"
                                                      : (
                                                      bytes < 22020096L
                                                            ? "13-21Mb"
                                                            : (
                                                            bytes < 35651584L
                                                                  ? "21-34Mb"
                                                                  : (
                                                                  bytes < 57671680L
                                                                        ? "34-55Mb"
                                                                        : (
                                                                        bytes < 93323264L
                                                                              ? "55-89Mb"
                                                                              : (
                                                                              bytes < 150994944L
                                                                                    ? "89-144Mb"
                                                                                    : ">144Mb"
                                                                              )
                                                                        )
                                                                  )
                                                            )
                                                      )
                                                )
                                          )
                                    )
                              )
                        )
                  )
            );
   }

   /**
    * onStop reads this as the receive baseline and subtracts it from the current TrafficStats
    * count.
    */
   public static long getStartRxBytes(DataUsageDiagnostics diagnostics) {
      throw null;
   }

   public static long getStartTxBytes(DataUsageDiagnostics diagnostics) {
      throw null;
   }

   /**
    * Supplies the UID that the monitor passes to TrafficStats in both onStart and onStop.
    */
   public static int getUid(DataUsageDiagnostics diagnostics) {
      throw null;
   }
}
