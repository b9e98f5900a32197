/*
 * Immutable holder of two values, built only through of. Equality and hash follow both elements,
 * and either element may be null.
 */
package com.calvira.sdk;

/** A simple tuple value. */
public final class Pair<A, B> {
	private final A first;
	private final B second;

	/**
	 * Private, so of is the only way to build one.
	 */
	private Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	/** Returns a new {@link Pair} instance. */
	public static <A, B> Pair<A, B> of(A first, B second) {
		return new Pair<A, B>(first, second);
	}

	/** Returns the first element. */
	public A getFirst() {
		return first;
	}

	/** Returns the second element. */
	public B getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requires the exact same class. Elements are compared with equals, and two nulls count as
		// equal.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		// The wildcard cast needs no element types, since the elements are only compared through
		// equals.
		Pair<?, ?> pair = (Pair<?, ?>) o;
		if (first == null) {
			if (pair.first != null) {
				return false;
			}
		} else if (!first.equals(pair.first)) {
			return false;
		}
		if (second == null) {
			if (pair.second != null) {
				return false;
			}
		} else if (!second.equals(pair.second)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// For first hash 1 and second hash 2: (1+31)*31+2 = 994. For (null, null) the result is
		// 31*31 = 961.
		int result = (first == null ? 0 : first.hashCode()) + 31;
		result = result * 31 + (second == null ? 0 : second.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// For example, of("a", null) prints "first = a , second = null".
		return "first = " + first + " , second = " + second;
	}
}
