/*
 * Builds once, when the class loads, an insertion-ordered set from the value j6.j_2.c gives for
 * each entry of j6.h_2.f plus three extra names, each converted through L6.b_2.m. getFqNames and
 * getNames both return that set.
 */
package app.builtins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class ClassesWithBuiltIns {
  public static final ClassesWithBuiltIns INSTANCE = new ClassesWithBuiltIns();

  public static final Set fqNames;

  static
  {
    Iterable entries = (Iterable) j6.h_2.f;
    // Presized to the source's size when it is a collection, otherwise to 10.
    Collection localCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
    for (j6.h_2 entry : (Iterable<j6.h_2>) entries) {
      localCollection.add(j6.j_2.c(entry));
    }
    // Each plus returns a new list with one element appended, so the three extra names follow the
    // mapped entries in that order.
    Collection withString = (Collection) CollectionsKt.plus(localCollection, j6.j_2.a_2.h.l());
    Collection withBoolean = (Collection) CollectionsKt.plus(withString, j6.j_2.a_2.j.l());
    Iterable withEnum = (Iterable) CollectionsKt.plus(withBoolean, j6.j_2.a_2.s.l());
    // Duplicate results are dropped, keeping the first-seen order.
    LinkedHashSet classIds = new LinkedHashSet();
    for (L6.c_2 name : (Iterable<L6.c_2>) withEnum) {
      classIds.add(L6.b_2.m(name));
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
