/*
 * Exposes device vibration to Flutter over a method channel named "vibration", created when the
 * plugin attaches to an engine and unhooked when it detaches. Detach relies on the channel set
 * during attach, so the two must come in that order.
 */
package vibration;

import android.content.Context;
import android.os.Vibrator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class VibrationPlugin implements FlutterPlugin {
  private MethodChannel channel;
  
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    setupChannel(binding.getBinaryMessenger(), binding.getApplicationContext());
  }
  
  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    teardownChannel();
  }
  
  private void setupChannel(BinaryMessenger binaryMessenger, Context context) {
    // The system Vibrator is wrapped in a VibratorAdapter and handed to VibrationMethodHandler,
    // which receives the channel's method calls.
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    
    VibrationMethodHandler handler = new VibrationMethodHandler(new VibratorAdapter(vibrator));
    channel = new MethodChannel(binaryMessenger, "vibration");
    channel.setMethodCallHandler(handler);
  }
  
  private void teardownChannel() {
    channel.setMethodCallHandler(null);
    channel = null;
  }
}
