/*
 * Output target that receives a tag, a thread tag, a level prefix and a format string with
 * optional parameters.
 */
package app.util.log;

public interface LogSink
{
    void write(String tag, String threadTag, String prefix, String formatString, Object... parameters);
}
