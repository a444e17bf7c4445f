/*
 * Pins down the helpers in StdLibKt, including the mapKeyCode that GameView uses, with one or two
 * assertions per rule.
 */
package app.game;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class StdLibKtTest {
    @Test
    public void helpersFollowTheirStatedRules() throws Exception {
        IOException closing = new IOException("close");
        Closeable failing = () -> { throw closing; };
        // With no cause, the close failure itself is thrown.
        assertSame(closing, assertThrows(IOException.class, () -> StdLibKt.closeFinally(failing, null)));
        Exception cause = new Exception("cause");
        // With a cause, the close failure is added to it as suppressed, and nothing is thrown.
        StdLibKt.closeFinally(failing, cause);
        assertSame(closing, cause.getSuppressed()[0]);

        assertEquals("", StdLibKt.readText(new StringReader("")));
        assertEquals("abc", StdLibKt.readText(new StringReader("abc")));

        assertTrue(StdLibKt.setOf().isEmpty());
        assertEquals(Collections.singleton("a"), StdLibKt.setOf("a"));
        // Duplicates drop and first insertion order stays: b, a, b gives b then a.
        assertEquals(List.of("b", "a"), new ArrayList<>(StdLibKt.setOf("b", "a", "b")));
        assertEquals(2, StdLibKt.hashSetOf(1, 2, 2).size());
        assertEquals(List.of(1, 2), StdLibKt.arrayListOf(1, 2));
        assertEquals(List.of(1, 2), StdLibKt.listOf(1, 2));
        assertTrue(StdLibKt.listOf().isEmpty());

        assertEquals(0, StdLibKt.until(0, 5).getFirst());
        assertEquals(4, StdLibKt.until(0, 5).getLast());
        // An exclusive end of MIN_VALUE gives an empty range, not an overflowed end.
        assertTrue(StdLibKt.until(0, Integer.MIN_VALUE).isEmpty());

        // 19 is DPAD_UP and 4 is BACK; 29, KEYCODE_A, has no mapping and gives 0.
        assertEquals(7, StdLibKt.mapKeyCode(19));
        assertEquals(1, StdLibKt.mapKeyCode(4));
        assertEquals(0, StdLibKt.mapKeyCode(29));

        assertTrue(StdLibKt.equalsIgnoreCase('a', 'A', true));
        assertFalse(StdLibKt.equalsIgnoreCase('a', 'A', false));
        // The primitive int class converts to its wrapper, Integer.
        assertEquals(Integer.class, StdLibKt.toJavaClass(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(int.class)));
        assertEquals(String.class, StdLibKt.toJavaClass(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class)));
        assertTrue(StdLibKt.isWhitespaceChar('\u00a0') && StdLibKt.isWhitespaceChar('\t'));
        assertFalse(StdLibKt.isWhitespaceChar('x'));

        // 6 gives 9, room for 6 entries at a 0.75 load factor. Below 3 it adds 1, negatives pass
        // through, and 1 << 30 gives Integer.MAX_VALUE.
        assertEquals(9, StdLibKt.mapCapacity(6));
        assertEquals(3, StdLibKt.mapCapacity(2));
        assertEquals(-1, StdLibKt.mapCapacity(-1));
        assertEquals(Integer.MAX_VALUE, StdLibKt.mapCapacity(1 << 30));
        // -7 gives 2 here, where -7 % 3 is -1; a zero divisor throws.
        assertEquals(2, StdLibKt.floorMod(-7, 3));
        assertThrows(ArithmeticException.class, () -> StdLibKt.floorMod(1, 0));

        List<Integer> two = List.of(1, 2);
        // A list of two stays the same object; shorter lists need only compare equal.
        assertSame(two, StdLibKt.optimizeReadOnlyList(two));
        assertEquals(List.of(1), StdLibKt.optimizeReadOnlyList(new ArrayList<>(List.of(1))));
        assertTrue(StdLibKt.optimizeReadOnlyList(new ArrayList<>()).isEmpty());
        assertTrue(StdLibKt.stackTraceToString(cause).contains("cause"));

        Map<String, Integer> map = new LinkedHashMap<>();
        // An empty map throws; otherwise the first entry in iteration order is kept.
        assertThrows(java.util.NoSuchElementException.class, () -> StdLibKt.toSingletonMap(map));
        map.put("a", 1);
        map.put("b", 2);
        assertEquals(Map.of("a", 1), StdLibKt.toSingletonMap(map));
    }
}
