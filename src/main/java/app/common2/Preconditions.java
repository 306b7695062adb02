/*
 * Static guards that throw an unchecked exception with the given message when a condition or
 * byte-array comparison fails.
 */
package app.common2;

import java.util.Arrays;

public class Preconditions {

	public static void checkState(boolean expression, String errorMessage) {
		if (!expression) {
			throw new IllegalStateException(errorMessage);
		}
	}

	/**
	 * Arrays.equals counts two null arrays as equal and a null against a non-null array as
	 * unequal, so passing two nulls does not throw.
	 */
	public static void checkArrayEquals(byte[] expected, byte[] actual, String errorMessage) {
		if (!Arrays.equals(expected, actual)) {
			throw new IllegalArgumentException(errorMessage);
		}
	}
}
