// Stand-in for the IDE platform's collection helpers.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
  public static <T, V> List<V> map(List<? extends T> list, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(list.size());
    for (T item : list) result.add(mapping.apply(item));
    return result;
  }
}
