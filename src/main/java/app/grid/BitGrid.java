/*
 * Stores a width-by-height grid of byte cells addressed by x and y, with flags kept as 0 or 1 and
 * printable as a text matrix.
 */
package app.grid;

public final class BitGrid {
    /**
     * Matrix of binary cells indexed as [y][x].
     */
    public final byte[][] cells;
    public final int width;
    public final int height;

    public BitGrid(int width, int height) {
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * An x outside width or a y outside height throws ArrayIndexOutOfBoundsException.
     */
    public byte getCell(int x, int y) {
        return cells[y][x];
    }

    /**
     * Only the low 8 bits are kept, so 257 is stored as 1.
     */
    public void setCell(int x, int y, int value) {
        cells[y][x] = (byte) value;
    }

    public void setFlag(int x, int y, boolean value) {
        cells[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Each cell prints as two characters: 0 and 1 as a space plus the digit, any other value
        // as two spaces, with a newline ending every row.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int row = 0; row < height; row++) {
            byte[] line = cells[row];
            for (int col = 0; col < width; col++)
                switch (line[col]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            result.append('\n');
        }
        return result.toString();
    }
}
