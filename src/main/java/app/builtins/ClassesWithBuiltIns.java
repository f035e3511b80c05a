/*
 * Builds once, when the class loads, an insertion-ordered set from the value
 * StandardNames.getPrimitiveFqName gives for each entry of PrimitiveType.NUMBER_TYPES plus three
 * extra names, each converted through ClassId.topLevel. getFqNames and getNames both return that set.
 */
package app.builtins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class ClassesWithBuiltIns {
  public static final ClassesWithBuiltIns INSTANCE = new ClassesWithBuiltIns();

  public static final Set fqNames;

  static
  {
    Iterable entries = (Iterable) PrimitiveType.NUMBER_TYPES;
    // Presized to the source's size when it is a collection, otherwise to 10.
    Collection localCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
    for (PrimitiveType entry : (Iterable<PrimitiveType>) entries) {
      localCollection.add(StandardNames.getPrimitiveFqName(entry));
    }
    // Each plus returns a new list with one element appended, so the three extra names follow the
    // mapped entries in that order.
    Collection withString = (Collection) CollectionsKt.plus(localCollection, StandardNames.FqNames.string.toSafe());
    Collection withBoolean = (Collection) CollectionsKt.plus(withString, StandardNames.FqNames._boolean.toSafe());
    Iterable withEnum = (Iterable) CollectionsKt.plus(withBoolean, StandardNames.FqNames._enum.toSafe());
    // Duplicate results are dropped, keeping the first-seen order.
    LinkedHashSet classIds = new LinkedHashSet();
    for (FqName name : (Iterable<FqName>) withEnum) {
      classIds.add(ClassId.topLevel(name));
    }
    fqNames = classIds;
  }

  public final Set getFqNames()
  {
    return fqNames;
  }

  public final Set getNames()
  {
    // Returns the same set object as getFqNames, so both callers share one instance.
    return fqNames;
  }
}
