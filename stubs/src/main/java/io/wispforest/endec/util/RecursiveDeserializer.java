// Stand-in for the endec serialization framework (not served by the registry): a deserializer that reads nested values in frames.
package io.wispforest.endec.util;

import java.util.function.Supplier;

public abstract class RecursiveDeserializer<T> {

	private T current;

	protected RecursiveDeserializer(T serialized) {
		this.current = serialized;
	}

	/**
	 * The value of the innermost frame.
	 */
	protected T getValue() {
		return current;
	}

	/**
	 * Makes next's value current while the action runs, and returns the action's result.
	 */
	protected <V> V frame(Supplier<T> next, Supplier<V> action, boolean isStructField) {
		var outer = current;
		current = next.get();

		try {
			return action.get();
		} finally {
			current = outer;
		}
	}
}
