/*
 * Static test for a class descriptor, read as an extension on ClassesWithBuiltIns.
 */
package app.builtins;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ClassDescriptorUtils
{
  public static final boolean isBuiltInWithSpecialSupertype(ClassesWithBuiltIns classesWithBuiltIns, m6.e_2 classDescriptor)
  {
    Intrinsics.checkNotNullParameter(classesWithBuiltIns, "<this>");
    Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
    // Descriptors failing P6.d_2.x return false without any name lookup.
    if (P6.d_2.x(classDescriptor)) {
      Iterable names = (Iterable) classesWithBuiltIns.getNames();
      L6.b_2 classId = T6.a_2.h(classDescriptor);
      // If T6.a_2.h returns null, null is searched for instead of throwing.
      if (CollectionsKt.contains(names, classId == null ? null : classId.g())) {
        return true;
      }
    }
    return false;
  }
}
