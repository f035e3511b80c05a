/*
 * Base for ad units that wrap one Android View: it shows, hides and detaches that view and
 * forwards provider callbacks. A ListenerForwarder subscribes to the provider listener given to
 * the constructor and re-raises its events. Listeners passed to addListener are registered on that
 * forwarder. Each requestAd clears the forwarder's completed flag, stamps the heartbeat and calls
 * internalRequestAd, so only the first received-ad or failure event per request goes through. A
 * static map from view classes to configuration classes, filled by registerAdViewMapping, lets the
 * search methods identify which mediated ad is in the view tree.
 */
package advertising.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.mediation.AdStatus;
import com.zenrolio.foundation.advertising.provider.BannerAdUnitListenerAdapterBase;
import com.zenrolio.foundation.advertising.provider.IAdUnit;
import com.zenrolio.foundation.advertising.provider.IBannerAdUnitListener;
import com.zenrolio.foundation.advertising.provider.internal.AdUnitListenerAdapterBase;

import app.time.Clock;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// Abstract base class for an IAdUnit that uses an android.view.View instance as its underlying view.
/// </summary>
public abstract class AdUnitBase implements IAdUnit
{
	private final Logger log;
	private final View nativeAdView;

	/**
	 * Keyed by exact view class, shared by all instances, and created lazily by getAdViewMap.
	 */
	private static Map<Class<? extends View>, Class<? extends AdUnitConfiguration>> adViewMap;
	/**
	 * Zero until the first requestAd or updateHeartbeat call.
	 */
	private long lastHeartbeatTimeMillis;

	private final ListenerForwarder adUnitListenerForwarder;

	private String getProviderName()
	{
		return getMediatedProviderName();
	}

	private Logger getLog()
	{
		return log;
	}

	/// <summary>
	/// Initializes a new instance of this wrapper using the given underlying nativeAdView.
	/// </summary>
	public AdUnitBase( View nativeAdView, AdUnitListenerAdapterBase<IBannerAdUnitListener> listener, Logger log )
	{
		this.log = log;
		this.nativeAdView = nativeAdView;
		this.adUnitListenerForwarder = new ListenerForwarder( listener );
	}

	/// <summary>
	/// Gets the AdUnitConfiguration class that identifies the ad unit information as configured within this application.
	/// </summary>
	public abstract Class getConfigurationClassType();

	@Override
	public void abortAdRequest() {}

	@Override
	public void addListener( IBannerAdUnitListener listener )
	{
		adUnitListenerForwarder.addListener( listener );
	}

	/// <summary>
	/// Destroys the underlying ad view.
	/// </summary>
	public abstract void destroyAdView();

	@Override
	public final void destroy()
	{
		// The listener is removed first, so nothing is forwarded while the subclass tears down its
		// view. The view is then detached from its parent if that parent is a ViewGroup.
		adUnitListenerForwarder.removeListener();

		destroyAdView();

		View nativeAdView = this.nativeAdView;
		if( nativeAdView != null )
		{
			ViewParent parent = nativeAdView.getParent();

			if( parent instanceof ViewGroup )
			{
				ViewGroup viewGroup = (ViewGroup)parent;
				viewGroup.removeView( nativeAdView );
			}
		}
	}

	/// <summary>
	/// Finds the mediated ad type for the given ad control.
	/// </summary>
	public Class<? extends AdUnitConfiguration> findMediatedAdType( View adView )
	{
		if (adView == null)
		{
			return null;
		}

		return findAdTypeForView( adView, getAdViewMap() );
	}

	/// <summary>
	/// Finds the mediated ad type within the associated native ad view instance.
	/// </summary>
	public Class<? extends AdUnitConfiguration> findMediatedAdType()
	{
		// Searches only the children of the wrapped view, never the wrapped view's own class. A
		// view that is not a group yields null.
		if( nativeAdView instanceof ViewGroup )
		{
			return findAdTypeInGroup( (ViewGroup)nativeAdView, getAdViewMap() );
		}
		else
			return null;
	}

	@Override
	public int getDisplayTimeSeconds()
	{
		// The base getMediatedAdType always returns null, so without a subclass override the
		// display time comes from getConfigurationClassType.
		Class<? extends AdUnitConfiguration> type = getMediatedAdType();
		if( type != null )
			return AdUnitConfiguration.getProviderRequiredDisplayTimeSeconds( type );

		return AdUnitConfiguration.getProviderRequiredDisplayTimeSeconds( getConfigurationClassType() );
	}

	@Override
	public Class<? extends AdUnitConfiguration> getMediatedAdType()
	{
		return null;
	}

	public final String getMediatedProviderName()
	{
		Class<? extends AdUnitConfiguration> configuration = getMediatedAdType();
		return configuration != null ? AdUnitConfiguration.getProviderName( configuration ) : "Unknown";
	}

	/// <summary>
	/// Gets the time since a heartbeat last occurred.
	/// </summary>
	@Override
	public int getTimeSinceLastHeartbeatMilliseconds()
	{
		// Subtracts the last heartbeat stamp from the current clock and narrows the difference to
		// int.
		return (int)(Clock.currentMillis() - lastHeartbeatTimeMillis);
	}

	@Override
	public Object getView()
	{
		return nativeAdView;
	}

	@Override
	public void hideAd( boolean animated )
	{
		// INVISIBLE keeps the view's layout space. The animated flag is not used here.
		nativeAdView.setVisibility( View.INVISIBLE );
	}

	@Override
	public boolean isVisible()
	{
		return nativeAdView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void pause()
	{
		getLog().debug("pause %s", getClass().getSimpleName());
	}

	/// <summary>
	/// Performs the actual ad request.
	/// </summary>
	public abstract void internalRequestAd();

	@Override
	public final void requestAd()
	{
		// Order matters: completed is cleared before internalRequestAd, so the new request's first
		// result is forwarded even if it arrives during that call.
		adUnitListenerForwarder.reset();
		updateHeartbeat();
		internalRequestAd();
	}

	@Override
	public void resume()
	{
		getLog().debug("resume %s", getClass().getSimpleName());
	}

	@Override
	public void showAd()
	{		
		// Make sure the ad is not focusable
		AdViewHelper.makeNonFocusable( nativeAdView );

		nativeAdView.setVisibility( View.VISIBLE );
	}

	@Override
	public boolean showDuringStartup()
	{
		return false;
	}

	@Override
	public void simulateAdFailure( String reason )
	{
		adUnitListenerForwarder.simulateAdFailure( reason );
	}

	/// <summary>
	/// Updates the heart beat associated with this AdUnit.
	/// </summary>
	public void updateHeartbeat()
	{
		lastHeartbeatTimeMillis = Clock.currentMillis();
	}

	public static Map getAdViewMap()
	{
		if( adViewMap == null )
			adViewMap = new HashMap<Class<? extends View>, Class<? extends AdUnitConfiguration>>();

		return adViewMap;
	}

	public static Class findAdTypeForView( View view, Map viewTypeMap )
	{
		// Matches the runtime class exactly, so a subclass of a registered view type matches only
		// if it is registered itself.
		Class adType = (Class)viewTypeMap.get( view.getClass() );

		// The view's own class wins over anything in its subtree.
		if( adType == null && view instanceof ViewGroup )
		{
			adType = findAdTypeInGroup((ViewGroup)view, viewTypeMap);
		}

		return adType;
	}

	public static Class findAdTypeInGroup( ViewGroup view, Map viewTypeMap )
	{

		// Depth-first in child order. The first match is returned, and an empty group yields null.
		for( int i = 0; i < view.getChildCount(); ++i )
		{			
			Class adType = findAdTypeForView( view.getChildAt( i ), viewTypeMap );
			if( adType != null ) return adType;
		}

		return null;
	}

	public static void registerAdViewMapping( Class<? extends AdUnitConfiguration> adType, Class<? extends View> viewType )
	{		
		// Registering the same view class again replaces its earlier configuration class.
		getAdViewMap().put(viewType, adType);
	}

	/**
	 * Non-static, so its callbacks can reach the outer unit's logger and provider name.
	 */
	public class ListenerForwarder extends BannerAdUnitListenerAdapterBase
	{
		/**
		 * Set by the first received-ad or failure callback, and cleared by reset at the start of
		 * each request.
		 */
		public boolean completed;

		public ListenerForwarder(AdUnitListenerAdapterBase<IBannerAdUnitListener> adUnitListenerForwarder) 
		{
			// The wrapping listener is added to the provider listener, not to this forwarder.
			// Click, expand, collapse, leave and status events pass straight through.
			adUnitListenerForwarder.addListener(new IBannerAdUnitListener()
			{
				@Override
				public void onAdClicked()
				{
					notifyAdClicked();
				}

				@Override
				public void onAdCollapsed()
				{
					notifyAdCollapsed();
				}

				@Override
				public void onAdExpanded( String message )
				{
					notifyAdExpanded( message );
				}

				@Override
				public void onAdFailure( String message)
				{
					// A failure after a success, or a second failure, is logged and dropped, so at
					// most one outcome per request is forwarded.
					if (!isCompleted())
					{
						notifyAdFailure( message );
						setCompleted( true );
					}
					else
					{
						getLog().info("Ignoring onAdFailure for '" + getProviderName() + "' because it is already completed.");
					}
				}

				@Override
				public void onLeaveApplication()
				{
					notifyLeaveApplication();
				}

				@Override
				public void onReceivedAd()
				{
					// Same guard as for failures. A success arriving after a failure, or a
					// repeated success, is logged and ignored until reset runs.
					if (!isCompleted())
					{
						notifyReceivedAd();
						setCompleted( true );
					}
					else
					{
						getLog().info("Ignoring onReceivedAd for '" + getProviderName() + "' because it is already completed.");
					}
				}

				@Override
				public void onUpdateMediatedProviderStatus(Class type, String providerName, AdStatus status)
				{
					notifyStatusUpdate( type, providerName, status );
				}});
		}

		public boolean isCompleted()
		{
			return completed;
		}

		protected void notifyReceivedAd()
		{
			onReceivedAd();
		}

		public void notifyAdFailure( String errorMessage )
		{
			onAdFailure( errorMessage );
		}

		public void notifyAdClicked()
		{
			onAdClicked();
		}

		public void notifyAdExpanded( String url )
		{
			onAdExpanded( url );
		}

		public void notifyAdCollapsed()
		{
			onAdCollapsed();
		}

		public void notifyLeaveApplication()
		{
			onLeaveApplication();
		}

		public void notifyStatusUpdate( Class adType, String label, AdStatus status )
		{
			onUpdateMediatedProviderStatus( adType, label, status );
		}

		public void reset()
		{
			completed = false;
		}

		public void setCompleted( boolean value)
		{
			completed = value;
		}
	}
}
