package fontfamily;

/**
 * One font of a font family resource: its file resource, weight, style and collection index.
 */
public final class FontFamilyEntry {
    public final String fileName;
    public final int weight;
    public final boolean italic;
    public final int ttcIndex;
    public final int resourceId;

    public FontFamilyEntry(String fileName, int weight, boolean italic, int ttcIndex, int resourceId) {
        this.fileName = fileName;
        this.weight = weight;
        this.italic = italic;
        this.ttcIndex = ttcIndex;
        this.resourceId = resourceId;
    }
}
