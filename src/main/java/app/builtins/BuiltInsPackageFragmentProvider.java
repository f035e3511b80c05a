/*
 * Marker interface that extends G_2 without adding any members.
 */
package app.builtins;

import m6.G_2;

public interface BuiltInsPackageFragmentProvider
  extends G_2
{
}
