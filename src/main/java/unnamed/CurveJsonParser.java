package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads curve data from JSON objects.
 */
public class CurveJsonParser implements CurveParser {

    public static final int VERSION = 1;

    static final int LIMIT = 18;
    static final int SIZE = 44;
    static String name;

    /**
     * Reads four floats from the JSON array stored under keyName. Missing entries
     * default to 0, 0, 1, 1; if the array cannot be read, all four defaults are used.
     *
     * @param definition
     *            The JSON object holding the array.
     * @param keyName
     *            The name/key of the JSON field to retrieve.
     */
    static float[ ] parseFloatArray( final JSONObject definition, final String keyName, final int permission ) throws JSONException {
        try {

          final float[] pointArray = new float[ 4 ];

          try {
            // A missing key or a value that is not an array throws JSONException, handled below by
            // using the defaults.
            final JSONArray pointArrayValue = definition.getJSONArray( keyName );

            // optDouble supplies the default for an index that is absent or not numeric, so short
            // arrays still give four values.
            pointArray[ 0 ] = (float) pointArrayValue.optDouble( 0, 0 );
            pointArray[ 1 ] = (float) pointArrayValue.optDouble( 1, 0 );
            pointArray[ 2 ] = (float) pointArrayValue.optDouble( 2, 1 );
            pointArray[ 3 ] = (float) pointArrayValue.optDouble( 3, 1 );
          } catch( final JSONException e ) {

            // Falls back to the defaults 0, 0, 1, 1, the same values used for missing entries.
            pointArray[ 0 ] = 0;
            pointArray[ 1 ] = 0;
            pointArray[ 2 ] = 1;
            pointArray[ 3 ] = 1;
          }
          return pointArray;
        } catch (RuntimeException e) {
           throw ExceptionWrapper.wrap(e, "dz.z(" + ')');
        }
    }
}
