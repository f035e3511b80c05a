/*
 * Marker interface that extends PackageFragmentDescriptor without adding any members.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;

public interface BuiltInsPackageFragmentProvider
  extends PackageFragmentDescriptor
{
}
