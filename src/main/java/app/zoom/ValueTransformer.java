package app.zoom;

/**
 * The chart's value-to-pixel mapping of one value axis (ChartDataProvider hands it out).
 */
public class ValueTransformer {
}
