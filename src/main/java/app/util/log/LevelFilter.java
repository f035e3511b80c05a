/*
 * Turns one minimum Level into five enabled flags, computed once in the constructor.
 */
package app.util.log;

public class LevelFilter implements LogLevelChecks {
    private boolean debugEnabled;
    private boolean infoEnabled;
    private boolean warnEnabled;
    private boolean errorEnabled;
    private boolean fatalEnabled;

    public LevelFilter(String tag, Level level) {
        // A level is enabled when the minimum's value is at or below its own. With Warn (2), debug
        // and info are off, and warn, error and fatal are on.
        this.debugEnabled = level.getValue() <= Level.Debug.getValue();
        this.infoEnabled = level.getValue() <= Level.Info.getValue();
        this.warnEnabled = level.getValue() <= Level.Warn.getValue();
        this.errorEnabled = level.getValue() <= Level.Error.getValue();
        this.fatalEnabled = level.getValue() <= Level.Fatal.getValue();
    }

    public boolean isInfoEnabled() {
        return this.infoEnabled;
    }

    public boolean isWarnEnabled() {
        return this.warnEnabled;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public boolean isFatalEnabled() {
        return this.fatalEnabled;
    }

    public boolean isErrorEnabled() {
        return this.errorEnabled;
    }
}
