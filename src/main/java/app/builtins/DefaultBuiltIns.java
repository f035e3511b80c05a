/*
 * Singleton subclass of KotlinBuiltIns, built over a LockBasedStorageManager labelled DefaultBuiltIns. INSTANCE,
 * defaultInstance and Companion.getInstance all return the same object.
 */
package app.builtins;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class DefaultBuiltIns extends KotlinBuiltIns
{
  public static final Companion COMPANION = new Companion(null);
  public static final DefaultBuiltIns INSTANCE = new DefaultBuiltIns(false, 1, null);

  public DefaultBuiltIns()
  {
    this(false, 1, null);
  }

  public static final DefaultBuiltIns defaultInstance()
  {
    return INSTANCE;
  }

  public static final DefaultBuiltIns getDefaultInstance()
  {
    return COMPANION.getInstance();
  }

  public DefaultBuiltIns(boolean load, int mask, DefaultConstructorMarker marker)
  {
    // Bit 0 of mask marks load as omitted and replaces it with true. For example, (false, 1, null)
    // gives 1 & 1 = 1, so load becomes true.
    this((mask & 1) != 0 ? true : load);
  }

  public DefaultBuiltIns(boolean load)
  {
    super(new LockBasedStorageManager("DefaultBuiltIns"));
    // createBuiltInsModule(false) runs only when load is true, which both no-argument paths supply.
    if (load) {
      createBuiltInsModule(false);
    }
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    public final DefaultBuiltIns getInstance()
    {
      return DefaultBuiltIns.defaultInstance();
    }

    public Companion()
    {
    }
  }
}
