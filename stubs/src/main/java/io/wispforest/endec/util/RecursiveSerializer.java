// Stand-in for the endec serialization framework (not served by the registry): a serializer that builds its result from nested frames.
package io.wispforest.endec.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

public abstract class RecursiveSerializer<T> {

	private final Deque<EncodedValue<T>> frames = new ArrayDeque<>();
	private T result;

	protected RecursiveSerializer(T initialResult) {
		this.result = initialResult;
	}

	/**
	 * Hands a value to the innermost open frame, or makes it the result when none is open.
	 */
	protected void consume(T value) {
		if(frames.isEmpty())
			result = value;
		else
			frames.peek().value = value;
	}

	/**
	 * Runs the action with a new innermost frame, which receives what the action encodes.
	 */
	protected void frame(Consumer<EncodedValue<T>> action, boolean isStructField) {
		var encoded = new EncodedValue<T>();
		frames.push(encoded);

		try {
			action.accept(encoded);
		} finally {
			frames.pop();
		}
	}

	public T result() {
		return result;
	}

	public static class EncodedValue<T> {

		private T value;

		public boolean wasEncoded() {
			return value != null;
		}

		public T require(String name) {
			if(value == null)
				throw new IllegalStateException("No value was encoded for " + name);

			return value;
		}
	}
}
