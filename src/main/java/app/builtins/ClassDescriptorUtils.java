/*
 * Static test for a class descriptor, read as an extension on ClassesWithBuiltIns.
 */
package app.builtins;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public abstract class ClassDescriptorUtils
{
  public static final boolean isBuiltInWithSpecialSupertype(ClassesWithBuiltIns classesWithBuiltIns, ClassDescriptor classDescriptor)
  {
    Intrinsics.checkNotNullParameter(classesWithBuiltIns, "<this>");
    Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
    // Descriptors failing DescriptorUtils.isCompanionObject return false without any name lookup.
    if (DescriptorUtils.isCompanionObject(classDescriptor)) {
      Iterable names = (Iterable) classesWithBuiltIns.getNames();
      ClassId classId = DescriptorUtilsKt.getClassId(classDescriptor);
      // If DescriptorUtilsKt.getClassId returns null, null is searched for instead of throwing.
      if (CollectionsKt.contains(names, classId == null ? null : classId.getOuterClassId())) {
        return true;
      }
    }
    return false;
  }
}
