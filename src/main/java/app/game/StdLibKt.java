/*
 * Supplies plain-Java versions of Kotlin standard-library helpers for collections, ranges, text
 * reading, exception closing and class boxing, plus a key-code translation table. setOf and
 * hashSetOf size their sets through mapCapacity. listOf and optimizeReadOnlyList return the shared
 * Kotlin EmptyList for empty input.
 */
package app.game;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StdLibKt {
	/**
	 * With no cause, close exceptions propagate. With a cause, they are attached to it as
	 * suppressed and swallowed; the identity check is needed because addSuppressed rejects a
	 * throwable suppressing itself.
	 */
	public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException, IllegalAccessException, InvocationTargetException {
		if (cause == null) {
			closeable.close();
		} else {

			try {
				closeable.close();
			} catch (Throwable closeException) {
				if (cause != closeException) {
					kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(cause, closeException);
				}
			}

		}
	}

	public static final String readText(Reader reader) throws IOException {
		StringWriter buffer = new StringWriter();
		// Reads in 8192-char chunks until read returns -1; the reader is not closed here.
		char[] chars = new char[8192];

		while(true) {
			int read = reader.read(chars);
			if (read < 0) {
				String text = buffer.toString();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
				return text;
			}

			buffer.write(chars, 0, read);
		}
	}

	/**
	 * Empty input gives the shared EmptySet, and one element gives an immutable singleton. More
	 * elements go into a LinkedHashSet that keeps first-seen order; for example, (a, b, a) yields
	 * [a, b] in a set sized mapCapacity(3) = 5.
	 */
	public static final <T> Set<T> setOf(T... elements) {
		Set set;
		if (elements.length > 0) {
			switch (elements.length) {
				case 0:
					set = kotlin.collections.EmptySet.INSTANCE;
					break;
				case 1:
					set = Collections.singleton(elements[0]);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(set, "java.util.Collections.singleton(element)");
					break;
				default:
					set = new LinkedHashSet(mapCapacity(elements.length));
					kotlin.collections.ArraysKt.toCollection(elements, set);
					break;
			}
		} else {
			set = kotlin.collections.EmptySet.INSTANCE;
		}
		return set;
	}

	public static final kotlin.ranges.IntRange until(int start, int end) {
		// Half-open range: until(0, 3) is 0..2 and until(5, 5) is the empty 5..4. An end of
		// Integer.MIN_VALUE would overflow end - 1, so the shared empty range is returned instead.
		if (end <= Integer.MIN_VALUE) {
			return kotlin.ranges.IntRange.Companion.getEMPTY();
		} else {
			return new kotlin.ranges.IntRange(start, end - 1);
		}
	}

	public static final <T> ArrayList<T> arrayListOf(T... elements) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
		return elements.length == 0 ? new ArrayList() : new ArrayList(kotlin.collections.CollectionsKt.asCollection(elements));
	}

	/**
	 * Translates the listed codes to values 1 through 9; for example, 4 gives 1 and any unlisted
	 * code gives 0.
	 */
	public static final int mapKeyCode(int keyCode) {
		switch (keyCode) {
			case 3:
				return 3;
			case 4:
				return 1;
			case 19:
				return 7;
			case 20:
				return 8;
			case 21:
				return 5;
			case 22:
				return 6;
			case 23:
				return 9;
			case 82:
				return 2;
			case 84:
				return 4;
			default:
				return 0;
		}
	}

	public static final boolean equalsIgnoreCase(char first, char other, boolean ignoreCase) {
		if (first == other) {
			return true;
		} else if (!ignoreCase) {
			return false;
		} else {
			char uc1 = Character.toUpperCase(first);
			char uc2 = Character.toUpperCase(other);
			// Compares lower case after upper case, because some characters only match once both
			// foldings are applied.
			return uc1 == uc2 || Character.toLowerCase(uc1) == Character.toLowerCase(uc2);
		}
	}


	public static final <T> Class<T> toJavaClass(kotlin.reflect.KClass<T> kClass) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kClass, "$this$javaObjectType");
		Class javaClass = ((kotlin.jvm.internal.ClassBasedDeclarationContainer) kClass).getJClass();
		// Primitive classes are swapped by name for their boxed wrappers, so int becomes
		// Integer.class; other classes pass through unchanged.
		if(javaClass.isPrimitive()) {
			String name = javaClass.getName();
			switch (name) {
				case "double": return (Class<T>)Double.class;
				case "int": return (Class<T>)Integer.class;
				case "byte": return (Class<T>)Byte.class;
				case "char": return (Class<T>)Character.class;
				case "float": return (Class<T>)Float.class;
				case "long": return (Class<T>)Long.class;
				case "short": return (Class<T>)Short.class;
				case "void": return (Class<T>)Void.class;
				case "boolean": return (Class<T>)Boolean.class;
			}
		}
		return (Class<T>)javaClass;
	}

	public static final <T> HashSet<T> hashSetOf(T... elements) {
		HashSet set = new HashSet(StdLibKt.mapCapacity(elements.length));
		kotlin.collections.ArraysKt.toCollection(elements, set);
		return set;
	}

	public static final boolean isWhitespaceChar(char c) {
		// Counts a character if either test accepts it, so no-break space, which isWhitespace
		// rejects but isSpaceChar accepts, also counts.
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}

	public static final <T> List<T> singletonListOf(T element) {
		List list = Collections.singletonList(element);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "java.util.Collections.singletonList(element)");
		return list;
	}

	public static final <T> List<T> listOf(T... elements) {
		return elements.length > 0 ? kotlin.collections.ArraysKt.asList(elements) : (List) kotlin.collections.EmptyList.INSTANCE;
	}

	/**
	 * Sizes a hash table to hold expectedSize entries under a 0.75 load factor without resizing.
	 * For example, 3 gives 3 / 0.75 + 1 = 5, 2 gives 3, and sizes from 2^30 up get
	 * Integer.MAX_VALUE.
	 */
	public static final int mapCapacity(int expectedSize) {
		if (expectedSize < 0) {
			return expectedSize;
		} else if (expectedSize < 3) {
			return expectedSize + 1;
		} else {
			return expectedSize < 1073741824 ? (int)(expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
		}
	}

	public static final int floorMod(int value, int other) {
		// Shifts a negative remainder up by a positive divisor: floorMod(-7, 3) has remainder -1
		// and returns 2; a zero divisor throws ArithmeticException.
		int r = value % other;
		return r < 0 ? r + other : r;
	}

	public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
		int size = list.size();
		if (size != 0) {
			// Lists of two or more are returned as given, and a single element is wrapped in an
			// immutable singleton list.
			return size != 1 ? (List<T>) list : singletonListOf(list.get(0));
		} else {
			return (List) kotlin.collections.EmptyList.INSTANCE;
		}
	}

	public static final String stackTraceToString(Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		pw.flush();
		String trace = sw.toString();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trace, "sw.toString()");
		return trace;
	}

	public static final <K, V> Map<K, V> toSingletonMap(Map<? extends K, ? extends V> map) {
		// Keeps only the first entry the iterator yields; an empty map throws
		// NoSuchElementException.
		Map.Entry singleEntry = map.entrySet().iterator().next();
		Map singletonMap = Collections.singletonMap(singleEntry.getKey(), singleEntry.getValue());
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
		return singletonMap;
	}
}
