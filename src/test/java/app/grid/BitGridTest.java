/*
 * Pins BitGrid's storage order and printed form on a 3 by 2 grid.
 */
package app.grid;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BitGridTest {
    @Test
    public void cellsAreIndexedYThenXAndPrintTwoCharactersWide() {
        BitGrid grid = new BitGrid(3, 2);
        grid.setCell(2, 0, 1);
        grid.setFlag(0, 1, true);
        grid.setCell(1, 1, 5);
        assertEquals(1, grid.cells[0][2]);
        assertEquals(1, grid.getCell(0, 1));
        // The cell set to 5 prints as two spaces.
        assertEquals(" 0 0 1\n 1   0\n", grid.toString());
    }
}
