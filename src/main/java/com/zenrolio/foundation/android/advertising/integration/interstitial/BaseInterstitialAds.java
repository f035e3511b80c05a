/*
 * Coordinates a fixed set of interstitial ad requests, one per configuration, keyed by ad unit ID
 * and sharing one SharedAdState. The constructor ties them to the application lifecycle: requests
 * are cancelled when the lifecycle stops and resumed when it starts, unless stop() was called.
 * show() refuses while stopped, when isPurchased() is false, or within a unit's frequency cap.
 * Otherwise it registers activity callbacks that finish leftover ad activities, records the
 * display time, and removes the callbacks on dismiss or error. start() restores persisted display
 * times before starting each unit, but after stop() it only clears the flag and resumes.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import ads.AdActivityRegistry;
import callbacks.ActivityLifecycleCallbacksAdapter;
import device.DeviceBlacklist;
import persistence.PreferencesStore;
import persistence.SharedAdState;
import app.purchase.PurchaseManager;

import com.zenrolio.foundation.advertising.provider.content.AdInfo;
import com.zenrolio.foundation.advertising.provider.content.IAdLoadedListener;
import com.zenrolio.foundation.advertising.provider.content.OnAdShowListener;
import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.debug.DebugMenu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import logging.LogFactory;
import logging.Logger;

public abstract class BaseInterstitialAds implements InterstitialAds {

   public static final Logger logger = LogFactory.getLogger("BaseInterstitialAds");

   /**
    * Maps an ad unit ID to the wall-clock time (System.currentTimeMillis) of its last display, which
    * stays comparable after a reboot. onDisplay and restoreLastShown fill it, and
    * isFrequencyCapped reads it.
    */
   public final Map lastShownTimes = new HashMap();
   /**
    * Persists the same times under "inter-show-timestamp-" plus the unit ID, and also holds the
    * debug toggle that disables the frequency cap.
    */
   public final PreferencesStore timestampStore = new PreferencesStore();
   public final Map adUnits;
   /**
    * Set by stop() and cleared only by start(). While it is set, isReady is false, show() reports
    * an error, and the lifecycle observer leaves the requests alone.
    */
   public boolean stopped;

   public IAdLoadedListener adLoadedListener;
   public final Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacksAdapter() {
      @Override
      public void onActivityPaused(Activity activity) {
         String activityName = activity.getClass().getName();

         for(Map.Entry entry : (Set<Map.Entry>) AdActivityRegistry.getAdActivities().entrySet()) {
            String prefix = (String)entry.getKey();
            if(!activityName.startsWith(prefix)) {
               continue;
            }
            if(!activity.isFinishing()) {
               BaseInterstitialAds.logger.info("Manually closing activity " + activityName);
               activity.finish();
            }
            break;
         }

      }
   };

   static {
      // isFrequencyCapped reads this key back from timestampStore, so the toggle only matters
      // while the debug menu is enabled.
      DebugMenu.addToggle(
         DebugMenu.ADS_CATEGORY,
         "Disable frequency cap for Interstitial",
         "DEBUG_MENU_DISABLE_FREQ_CAP_INTER"
      );
   }

   public BaseInterstitialAds(InterstitialAdConfiguration... configurations) {
      this(false, logger, configurations);
   }

   public BaseInterstitialAds(boolean requestFlag, Logger adLogger, InterstitialAdConfiguration... configurations) {
      // At least one configuration is required; an empty array throws before any observer is
      // registered.
      if(configurations.length == 0) {
         throw new RuntimeException("No interstitial configurations were provided!");
      } else {
         this.adUnits = new HashMap();
         SharedAdState sharedState = new SharedAdState();
         int count = configurations.length;

         for(int i = 0; i < count; ++i) {
            InterstitialAdConfiguration configuration = configurations[i];
            InterstitialAdRequest adUnit = new InterstitialAdRequest(configuration, sharedState, requestFlag, adLogger);
            adUnit.setLoadedListener(() -> this.notifyAdLoaded());
            // A later configuration with the same ad unit ID replaces the earlier request in the
            // map.
            this.adUnits.put(configuration.getAdUnitId(), adUnit);
         }

         // Cancels all requests when the application lifecycle stops and resumes them on start.
         // Both are skipped while stopped, so a lifecycle change does not undo stop().
         ApplicationDelegateBase.getInstance().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
               DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onStart(LifecycleOwner owner) {
               if(!BaseInterstitialAds.this.stopped) {
                  BaseInterstitialAds.this.resumeAll();
               }
            }

            @Override
            public void onStop(LifecycleOwner owner) {
               if(!BaseInterstitialAds.this.stopped) {
                  BaseInterstitialAds.this.cancelAll();
               }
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
         });
      }
   }

   public final void cancelAll() {
      Iterator iterator = this.adUnits.entrySet().iterator();

      while(iterator.hasNext()) {
         ((InterstitialAdRequest)((Map.Entry)iterator.next()).getValue()).cancel();
      }

   }

   /**
    * Throws for a configuration whose ad unit ID was not passed to the constructor.
    */
   public final InterstitialAdRequest getAdUnit(InterstitialAdConfiguration configuration) {
      InterstitialAdRequest adUnit = (InterstitialAdRequest)this.adUnits.get(configuration.getAdUnitId());
      if(adUnit != null) {
         return adUnit;
      } else {
         throw new RuntimeException("Unknown Ad unit ID!");
      }
   }

   /**
    * An ad is capped only when the unit is loaded, has a recorded display time, and fewer whole
    * seconds than the cap have passed since then. Example: with cap 60, 45500 ms since display
    * gives 45 seconds, so the ad is capped with 15 seconds left to wait. At 60000 ms, 60 is not
    * below 60 and the ad may show.
    */
   public final boolean isFrequencyCapped(InterstitialAdRequest adUnit, InterstitialAdConfiguration configuration) {
      if(DebugMenu.isEnabled() && this.timestampStore.getBoolean("DEBUG_MENU_DISABLE_FREQ_CAP_INTER", false)) {
         return false;
      } else if(adUnit.isLoaded() && this.lastShownTimes.containsKey(configuration.getAdUnitId())) {
         long elapsedMillis = System.currentTimeMillis() - ((Long)this.lastShownTimes.get(configuration.getAdUnitId())).longValue();
         long seconds = elapsedMillis / 1000L;
         if(seconds < configuration.getFrequencyCapSeconds()) {
            seconds = configuration.getFrequencyCapSeconds() - seconds;
            if(DebugMenu.isEnabled() && DebugMenu.isToastEnabled()) {
               Toast.makeText(
                     ApplicationDelegateBase.getInstance(),
                     "Frequency cap, wait another " + seconds + " seconds",
                     Toast.LENGTH_SHORT
               )
                     .show();
            }

            logger
                  .debug(
                        "Not showing Interstitial Ad, frequency cap reached, wait another %d seconds",
                        seconds
                  );
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public final void notifyAdLoaded() {
      IAdLoadedListener listener = this.adLoadedListener;
      if(listener != null) {
         listener.onAdLoaded();
      }
   }

   public final void registerActivityCallbacks() {
      // Unregistering first keeps repeated show() calls from adding the same callbacks twice.
      this.unregisterActivityCallbacks();
      ApplicationDelegateBase.getInstance().registerActivityLifecycleCallbacks(this.activityCallbacks);
   }

   public final void restoreLastShown(InterstitialAdConfiguration configuration) {
      long timestamp = this.timestampStore.getLong("inter-show-timestamp-" + configuration.getAdUnitId(), 0L);
      // A stored 0 means no record, and a time already in memory wins over the persisted one.
      if(timestamp != 0L && !this.lastShownTimes.containsKey(configuration.getAdUnitId())) {
         this.lastShownTimes.put(configuration.getAdUnitId(), Long.valueOf(timestamp));
      }

   }

   public final void resumeAll() {
      Iterator iterator = this.adUnits.entrySet().iterator();

      while(iterator.hasNext()) {
         ((InterstitialAdRequest)((Map.Entry)iterator.next()).getValue()).resume();
      }

   }

   public final void startAdUnit(Activity activity, InterstitialAdRequest adUnit) {
      adUnit.start(activity);
   }

   public final void unregisterActivityCallbacks() {
      ApplicationDelegateBase.getInstance().unregisterActivityLifecycleCallbacks(this.activityCallbacks);
   }

   /**
    * Returns the in-house configuration's ads-enabled flag; show() reports "Already purchased"
    * when this is false.
    */
   public boolean isPurchased() {
      return PurchaseManager.getInstance()
            .getInHouseConfiguration()
            .isAdsEnabled();
   }

   @Override
   public boolean isReady(InterstitialAdConfiguration configuration) {
      return this.stopped ? false : this.getAdUnit(configuration).isLoaded();
   }

   @Override
   public void show(final InterstitialAdConfiguration configuration, final OnAdShowListener listener) {
      if(this.stopped) {
         listener.onError("Interstitial ads is stopped.", AdInfo.EmptyInfo);
      } else if(!this.isPurchased()) {
         listener.onError("Already purchased", AdInfo.EmptyInfo);
      } else {
         InterstitialAdRequest adUnit = this.getAdUnit(configuration);
         if(this.isFrequencyCapped(adUnit, configuration)) {
            listener.onError("Failed to show due to frequency cap", AdInfo.EmptyInfo);
         } else {
            // Callbacks stay registered only while the ad is on screen; onDismiss and onError
            // remove them after notifying the caller.
            this.registerActivityCallbacks();
            adUnit.show(new OnAdShowListener() {
               @Override
               public void onDismiss(AdInfo info) {
                  listener.onDismiss(info);
                  BaseInterstitialAds.this.unregisterActivityCallbacks();
               }

               @Override
               public void onDisplay(AdInfo info) {
                  listener.onDisplay(info);
                  // The display time is stored after the caller is notified. It goes both into the
                  // map and into preferences, so restoreLastShown can apply the cap again on a
                  // later start().
                  long now = System.currentTimeMillis();
                  BaseInterstitialAds.this.lastShownTimes.put(configuration.getAdUnitId(), Long.valueOf(now));
                  BaseInterstitialAds.this.timestampStore.setLong("inter-show-timestamp-" + configuration.getAdUnitId(), now);
               }

               @Override
               public void onError(String message, AdInfo info) {
                  listener.onError(message, info);
                  BaseInterstitialAds.this.unregisterActivityCallbacks();
               }
            });
         }
      }
   }

   @Override
   public void start(Activity activity, InterstitialAdConfiguration... configurations) {
      // A blacklisted device starts nothing, and the stopped flag stays as it was.
      if(DeviceBlacklist.isBlacklisted()) {
         logger.info("Not starting interstitial ads because device is blacklisted");
      } else if(this.stopped) {
         // Resuming after stop() ignores the passed activity and configurations; units are not
         // started again.
         this.stopped = false;
         this.resumeAll();
      } else {
         int count = configurations.length;

         for(int i = 0; i < count; ++i) {
            InterstitialAdConfiguration configuration = configurations[i];
            // Restoring first lets the frequency cap count displays persisted earlier; an unknown
            // configuration throws from getAdUnit.
            this.restoreLastShown(configuration);
            this.startAdUnit(activity, this.getAdUnit(configuration));
         }

      }
   }

   @Override
   public void stop() {
      // Setting the flag before cancelling also stops the lifecycle observer from resuming
      // requests on the next start.
      this.stopped = true;
      this.cancelAll();
   }

   public interface AdsStateListener {
   }
}
