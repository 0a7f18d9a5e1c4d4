package unnamed;

/**
 * A source of curve data (CurveJsonParser reads it from JSON).
 */
public interface CurveParser {
}
