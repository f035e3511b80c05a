/*
 * Collects key-value pairs into an ordered, growing list of log parameters, converting each pair
 * through EventLoggingKt.toParam as it is added.
 */
package analytics.events;

import app.logging.LogParam;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AttributeBuilder {
  private final List<LogParam<? extends Object>> values = new ArrayList();

  public final void add(Pair<String, ? extends Object> value) {
    Intrinsics.checkNotNullParameter(value, "value");
    values.add(EventLoggingKt.toParam(value));
  }

  /**
   * Returns the backing list itself, so callers see later additions.
   */
  public final List<LogParam<? extends Object>> getValues() {
    return values;
  }
}
