package vibration;

import android.content.Context;
import android.os.Vibrator;

/**
 * Forwards calls on the "vibration" channel to a handler wrapping the system vibrator, for as long
 * as the plugin is attached to an engine.
 */
public class VibrationPlugin implements io.flutter.embedding.engine.h.a {
  private io.flutter.plugin.common.h channel;
  
  @Override
  public void onAttachedToEngine(io.flutter.embedding.engine.h.a.b_2 binding) {
    setupChannel(binding.b(), binding.a());
  }
  
  @Override
  public void onDetachedFromEngine(io.flutter.embedding.engine.h.a.b_2 binding) {
    teardownChannel();
  }
  
  private void setupChannel(io.flutter.plugin.common.b_2 binaryMessenger, Context context) {
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    
    VibrationMethodHandler handler = new VibrationMethodHandler(new VibratorAdapter(vibrator));
    // The channel name must match the one the Dart side uses.
    channel = new io.flutter.plugin.common.h(binaryMessenger, "vibration");
    channel.e(handler);
  }
  
  private void teardownChannel() {
    // Unregister the handler before dropping the channel so no call reaches it after detach.
    channel.e(null);
    channel = null;
  }
}
