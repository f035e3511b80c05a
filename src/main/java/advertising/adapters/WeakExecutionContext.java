/*
 * Adapts an ActionScheduler to IAdExecutionContext while holding it only weakly, so ad code never
 * keeps the scheduler alive. Every call resolves the scheduler through getTarget. Once the
 * scheduler has been collected, actions go to a do-nothing scheduler instead of failing.
 */
package advertising.adapters;

import com.zenrolio.foundation.advertising.IAdExecutionContext;

import actions.Action;
import logging.Logger;
import logging.LoggerFactory;
import scheduling.ActionScheduler;

import java.lang.ref.WeakReference;

public class WeakExecutionContext implements IAdExecutionContext
{
    public static final Logger           log = LoggerFactory.getLogger("AdExecutionContext");

    public final WeakReference<ActionScheduler> executionContextRef;

    public WeakExecutionContext( ActionScheduler actionScheduler )
    {
        executionContextRef = new WeakReference<ActionScheduler>( actionScheduler );
    }

    public final ActionScheduler getTarget()
    {
        // Resolved on each call and never cached, so a collection between calls is noticed on the
        // next call.
        ActionScheduler scheduler = ( ActionScheduler )executionContextRef.get();

        if ( scheduler == null )
        {
            log.warn( "Got request for execution context for expired object!  Will ignore action." );

            // Return a dummy
            scheduler = new ActionScheduler() 
            {
                @Override
                public void cancelAction( Action action )
                {
                }

                @Override
                public void schedule( Action action )
                {
                }

                @Override
                public void invokeDelayed( Action action, int delayMilliseconds )
                {
                }};
        }

        return scheduler;
    }

    @Override
    public void cancelAction( Action action )
    {
        getTarget().cancelAction( action );
    }
    
    @Override
    public void scheduleOnUiThread(Action action)
    {
        getTarget().schedule( action );
    }

    @Override
    public void scheduleOnUiThread(Action action, int delay)
    {
        getTarget().invokeDelayed( action, delay );
    }
}
