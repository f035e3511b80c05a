/*
 * Level switches that Logger reads once, when it is constructed.
 */
package app.util.log;

public interface LogLevelChecks
{
    public boolean isInfoEnabled();

    public boolean isWarnEnabled();

    public boolean isDebugEnabled();

    public boolean isFatalEnabled();

    public boolean isErrorEnabled();
}
