/*
 * Immutable value pairing an int count with a double size, with value-based equality, hashing and
 * text form.
 */
package app.logbook;

public final class FileTypeStats {
    public final int count;
    public final double size;

    public FileTypeStats(int count, double size) {
        this.count = count;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileTypeStats)) {
            return false;
        }
        FileTypeStats fileTypeStats = (FileTypeStats) obj;
        // Double.compare makes NaN equal to itself and 0.0 unequal to -0.0, consistent with the
        // bit-based hash below.
        return this.count == fileTypeStats.count && Double.compare(this.size, fileTypeStats.size) == 0;
    }

    @Override
    public final int hashCode() {
        int i = this.count * 31;
        long j = Double.doubleToLongBits(this.size);
        // Folds the 64 size bits to 32 by xoring high and low halves, then adds count times 31.
        return i + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "FileTypeStats(count=" + this.count + ", size=" + this.size + ')';
    }
}
