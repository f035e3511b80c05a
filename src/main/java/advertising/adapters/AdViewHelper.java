/*
 * Static helpers that prepare ad views and gate ad loading. The view helpers strip focus,
 * long-press and haptics from ad views and pick a layer type by Android release. checkMainThread
 * and getAdSizeClass give thread and size checks. loadAd drives one request for an AdAdapter: an
 * optional minimum-version check, then reuse or creation of a request, attaching and starting it,
 * and arming a soft timeout. The version parsing behind the check is memoized in a shared
 * copy-on-write map.
 */
package advertising.adapters;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenrolio.foundation.advertising.configuration.AdSizeClass;
import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;
import com.zenrolio.foundation.advertising.mediation.AdStatus;
import com.zenrolio.foundation.android.ApplicationDelegateBase;

import actions.Action;
import text.Strings;
import logging.Logger;
import logging.LoggerFactory;
import layout.AdSize;
import threading.ThreadHelper;
import threading.ThreadInfo;
import requests.AdAdapter;
import requests.AdRequest;
import requests.CachedAdRequest;
import requests.NoFillAdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdViewHelper
{
	public static final Logger log = LoggerFactory.getLogger( "AdHelper" );

	public static void setHardwareLayerType (View webView)
	{
		// Up to API 27 a hardware layer is set and API 28 gets a software layer. Newer releases
		// keep whatever layer type the view already has.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1)
		{
			webView.setLayerType (View.LAYER_TYPE_HARDWARE, null);
		}
		else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
		{
			// Android P gets a software layer instead of a hardware one
			webView.setLayerType (View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public static void makeNonFocusable(View view) 
	{
		view.setFocusable( false );
		view.setFocusableInTouchMode(false);

		// WebView is itself a ViewGroup, so testing it first means a WebView's own children are
		// never walked. Only its settings and listeners change.
		if( view instanceof WebView )
		{
			final WebView webView = (WebView)view;
			configureWebView( webView );
		}
		else if( view instanceof ViewGroup )
		{
			ViewGroup vg = (ViewGroup)view;
			for( int i = 0; i < vg.getChildCount(); ++i )
			{
				makeNonFocusable( vg.getChildAt( i ) );
			}
		}		
	}

	public static void configureWebView(WebView webView)
	{
		WebSettings settings = webView.getSettings();
		if( settings != null )
		{
			settings.setNeedInitialFocus(false);
			settings.setDatabasePath( webView.getContext().getDir("databases", 0 ).getPath() );
			settings.setRenderPriority(WebSettings.RenderPriority.LOW);		
		}

		webView.setOnLongClickListener( new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the view's default long-press
				// handling never runs.
				return true;
			}} );
		webView.setHapticFeedbackEnabled(false);	

		setHardwareLayerType( webView );
	}

	public static boolean checkMainThread() 
	{
		ThreadInfo threadInfo = ThreadHelper.current();
		// There are three outcomes. The main thread returns true and a background thread throws.
		// Any other thread is logged with a fresh Throwable for its stack trace and returns false.
		if( threadInfo.isMainThread() == true )
		{
			return true;
		}
		else if ( threadInfo.isBackgroundThread() )
		{
			throw new UnsupportedOperationException( "Expected to be running on main thread!" );
		}
		else
		{
			log.error( "Unexpected call on non-main thread!", new Throwable() );
			return false;
		}
	}

	public static AdSizeClass getAdSizeClass(AdSize adSize) 
	{
		final Configuration config = ApplicationDelegateBase.n().getResources().getConfiguration();
		// True for large as well as extra-large layouts, since the size bucket values grow with
		// screen size.
		final boolean isXLarge = ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		// For example, a 728-wide slot on a large screen gives LEADERBOARD, while a 320-wide slot,
		// or any width on a normal screen, gives BANNER.
		final boolean useLeaderboard = isXLarge && adSize.width >= AdUnitConfiguration.ADSIZE_728x90.width;

		return useLeaderboard ? AdSizeClass.LEADERBOARD : AdSizeClass.BANNER;
	}

	public static class Version
	{
		public static final Version INVALID = new Version( -1, -1, -1 );
		public static final Pattern VERSION_PATTERN = Pattern.compile( "^(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?(?:-.*)?$" );
		/**
		 * Replaced wholesale and never mutated after it is published. volatile makes a newly built
		 * map visible to other threads.
		 */
		public static volatile Map<String, Version> cache;		
		public final int major, minor, patch;

		public Version(int major, int minor, int patch)
		{
			this.major = major;
			this.minor = minor;
			this.patch = patch;
		}

		public static int compareInts(int a, int b) 
		{
			if( a < b )
				return -1;
			if( a > b )
				return 1;
			
			return 0;
		}

		public static int compareVersions(Version a, Version b)
		{
			// Null or invalid versions rank above valid ones, so compareVersions(null, 1.0.0) is
			// 1. Two invalid versions compare equal.
			if( a == null || !a.isValid() )
				return ( b == null || !b.isValid() ) ? 0 : 1;

			if( b == null || !b.isValid() )
				return -1;

			// Compare major
			if( a.major != b.major )
				return compareInts(a.major, b.major);

			// Compare minor
			if( a.minor != b.minor )
				return compareInts(a.minor, b.minor);

			// Compare patch
			if( a.patch != b.patch )
				return compareInts(a.patch, b.patch);

			return 0;
		}

		public boolean isValid()
		{
			return major >= 0;
		}

		public static Version parseCached( String version )
		{
			boolean needsUpdate = false;
			Map<String, Version> tmpCache = cache;
			if( tmpCache == null )
			{
				tmpCache = new HashMap<String, Version>();
				needsUpdate = true;
			}
			
			Version value = tmpCache.get( version );
			if( value == null )
			{
				value = parseVersion( version );
				// The map is copied before inserting, so a map other threads may be reading is
				// never modified. The copy is then published.
				tmpCache = new HashMap<String, Version>( tmpCache );
				tmpCache.put( version, value );
				needsUpdate = true;
			}

			if( needsUpdate )
				cache = tmpCache;

			return value;
		}
		
		public static Version parseVersion( String version )
		{
			if( version == null )
				return INVALID;

			Matcher matcher = VERSION_PATTERN.matcher( version );
			if( !matcher.matches() )
				return INVALID;

			// Digit groups too large for an int make Integer.parseInt throw NumberFormatException
			// rather than return INVALID.
			int major = Integer.parseInt( matcher.group( 1 ) );
			int minor = matcher.group( 2 ) != null ? Integer.parseInt( matcher.group( 2 ) ) : 0;
			int patch = matcher.group( 3 ) != null ? Integer.parseInt( matcher.group( 3 ) ) : 0;
			return new Version( major, minor, patch );
		}
	}

	public static void loadAd(final Logger log, final AdAdapter adapter)
	{
		final String minVersion = adapter.getMinVersion();
		if( !Strings.isNullOrEmpty( minVersion ) )
		{
			String compareVersion;
			// A leading "r" is stripped before parsing. It also switches the comparison from
			// ApplicationDelegateBase.n().e() to the fixed release string below.
			boolean compareReleaseVersion = minVersion.startsWith( "r" );
			if( compareReleaseVersion )
			{
				compareReleaseVersion = true;
				compareVersion = minVersion.substring( 1 );
			}
			else
			{
				compareReleaseVersion = false;
				compareVersion = minVersion;
			}

			Version minimumVersion = Version.parseCached( compareVersion );
			if( minimumVersion.isValid() )
			{
				final String appVersion = compareReleaseVersion ? "8.3" : ApplicationDelegateBase.n().e();
				Version comparisonVersion = Version.parseCached( appVersion );
				// An unparsable minimum or comparison version is only logged, and the request then
				// proceeds as if no minimum were set.
				if( comparisonVersion.isValid() )
				{
					if( Version.compareVersions( comparisonVersion, minimumVersion ) < 0 )
					{
						log.warn( "Skipping ad request for '%s' because of minVersion %s", adapter.getLabel(), adapter.getMinVersion() );
						adapter.onNoFill();
						return;
					}
				}
				else
					log.warn( "Invalid comparison version %s", appVersion );

			}
			else
				log.warn( "Invalid minimum version %s", adapter.getMinVersion() );
		}

		// Lookup order is a previously completed request, then a cached one, then a newly created
		// request that is cached before use.
		CachedAdRequest cachedRequest = adapter.findPreviousCompletedRequest();
		if (cachedRequest == null)
		{
			cachedRequest = adapter.findCachedAdRequest();
		}
		else
		{
			log.info("Re-using previously completed request for '%s'", cachedRequest.getLabel());
		}

		if (cachedRequest == null)
		{
			AdRequest adRequest = adapter.createCacheableAdRequest();
			if (adRequest == null)
			{
				log.error("Unable to create ad request for " + adapter.getLabel() + "!");
				adapter.onAdapterConfigurationError();
				return;
			}

			// A NoFillAdRequest ends the attempt at once with onNoFill, without caching, attaching
			// or starting anything.
			if( adRequest instanceof NoFillAdRequest )
			{
				adapter.onNoFill();
				return;
			}

			cachedRequest = adapter.cacheAdRequest(adRequest);
		}

		// Keep track of the active ad request
		adapter.attachAdRequest(cachedRequest);

		// A started request reused from the cache is not restarted, and its status is left
		// unchanged.
		if (!cachedRequest.isStarted())
		{
			adapter.setCurrentStatus(AdStatus.requesting());
			cachedRequest.start();
		}

		// Soft timeout
		if (!cachedRequest.isReady())
		{
			// Scheduled only while the request is not ready. Seconds become milliseconds, so a
			// soft timeout of 5 fires handleSoftTimeout after 5000 ms.
			adapter.invokeDelayed(new Action() 
			{
				@Override
				public void Invoke()
				{
					adapter.handleSoftTimeout();
				}}, adapter.getSoftTimeoutSeconds() * 1000 );
		}
	}
}
