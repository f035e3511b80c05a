/*
 * Holds one process-wide log level, fixed at Info when the class initializes.
 */
package logging;

import app.util.log.Level;

public final class LoggingConfig {
  public static final Level level;
  
  static  {
    level = Level.Info;
  }
}
