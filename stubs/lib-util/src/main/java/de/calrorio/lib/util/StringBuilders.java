package de.calrorio.lib.util;

import org.jspecify.annotations.NonNull;

/**
 * Stand-in for the maker's library de.calrorio.lib.util, which this project does not hold:
 * only what pragma's files call.
 */
public final class StringBuilders
{
	private StringBuilders()
	{
	}

	/**
	 * @param text the initial content
	 * @return a new builder holding {@code text}
	 */
	public static @NonNull StringBuilder sb(@NonNull String text)
	{
		return new StringBuilder(text);
	}
}
