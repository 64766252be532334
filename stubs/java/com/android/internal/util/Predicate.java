// Stand-in for android's hidden com.android.internal.util.Predicate (gone from SDK 35), which Fresco 0.8.1 calls.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
