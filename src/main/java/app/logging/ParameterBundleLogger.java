/*
 * Gives subclasses a helper that converts event parameters into an Android Bundle.
 */
package app.logging;

import android.os.Bundle;

public abstract class ParameterBundleLogger extends AbstractLogger {
    protected Bundle toBundle(LogParam<?>[] params) {
        Bundle bundle = new Bundle();
        // Types are normalised: Integer and Long become long, Float and Double become double, and
        // Boolean becomes int, so ofBoolean("x", true) stores putInt("x", 1). A null value matches
        // no branch and is left out, and a repeated name keeps the last value put.
        for (LogParam<?> logParam : params) {
            if (logParam.getValue() instanceof Integer) {
                bundle.putLong(logParam.getName(), (long) ((Integer) logParam.getValue()).intValue());
            }
            if (logParam.getValue() instanceof Long) {
                bundle.putLong(logParam.getName(), ((Long) logParam.getValue()).longValue());
            }
            if (logParam.getValue() instanceof String) {
                bundle.putString(logParam.getName(), (String) logParam.getValue());
            }
            if (logParam.getValue() instanceof Boolean) {
                bundle.putInt(logParam.getName(), ((Boolean) logParam.getValue()).booleanValue() ? 1 : 0);
            }
            if (logParam.getValue() instanceof Float) {
                bundle.putDouble(logParam.getName(), (double) ((Float) logParam.getValue()).floatValue());
            }
            if (logParam.getValue() instanceof Double) {
                bundle.putDouble(logParam.getName(), ((Double) logParam.getValue()).doubleValue());
            }
        }
        return bundle;
    }
}
