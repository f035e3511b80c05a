/*
 * Measures this app's network traffic over one foreground span of a lifecycle. onStart stores the
 * current received and transmitted byte counts for the app's UID through DataUsageDiagnostics.
 * onStop subtracts those baselines and logs the total through the platform usage logger, as a
 * bucketed data-use event. The other callbacks keep the default behavior.
 */
package com.zenrolio.foundation.android.advertising.diagnostics;

import android.net.TrafficStats;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import platform.Platform;

class TrafficMonitor$1 implements DefaultLifecycleObserver {

   @Override
   public void onCreate(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onCreate(owner);
   }

   @Override
   public void onStart(LifecycleOwner owner) {
      long bytes = TrafficStats.getUidRxBytes(DataUsageDiagnostics.getUid(null));
      DataUsageDiagnostics.setRxBytes(null, bytes);
      bytes = TrafficStats.getUidTxBytes(DataUsageDiagnostics.getUid(null));
      DataUsageDiagnostics.setTxBytes(null, bytes);
   }

   @Override
   public void onStop(LifecycleOwner owner) {
      // Used bytes are (rx now minus rx at start) plus (tx now minus tx at start); e.g. rx 5000 to
      // 8000 and tx 1000 to 1500 gives 3500.
      long usedBytes = TrafficStats.getUidRxBytes(DataUsageDiagnostics.getUid(null));
      long bytes = DataUsageDiagnostics.getStartRxBytes(null);
      usedBytes -= bytes;
      bytes = TrafficStats.getUidTxBytes(DataUsageDiagnostics.getUid(null));
      usedBytes += bytes - DataUsageDiagnostics.getStartTxBytes(null);
      Platform.getInstance()
         .getUsageLogger()
         .logEvent(DataUsageDiagnostics.createDataUseSession(usedBytes));
   }

   @Override
   public void onPause(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onPause(owner);
   }

   @Override
   public void onResume(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onResume(owner);
   }

   @Override
   public void onDestroy(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onDestroy(owner);
   }
}
