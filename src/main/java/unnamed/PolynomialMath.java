/*
 * Runs a BufferMapper's mapRounded on a stored ByteBuffer as a Callable, and offers a static
 * polynomial evaluator. compute and call do the same work; call differs only in rethrowing a
 * RuntimeException through ExceptionWrapper.wrap.
 */
package unnamed;

import java.util.concurrent.Callable;

public class PolynomialMath implements Callable {
   public static boolean debugFlag;
   final BufferMapper loader;
   final AsyncDecoder owner;
   public static RasterProvider sharedBuffer;
   public static boolean unrestricted;
   static final int CAPACITY = 65536;
   static final int SECONDARY_VALUE = 45;
   public static final int PRIORITY = 11;
   final ByteBuffer buffer;
   static int counter;

   PolynomialMath(AsyncDecoder owner, ByteBuffer buffer, BufferMapper loader) {
      this.owner = owner;
      this.buffer = buffer;
      this.loader = loader;
   }

    public Object compute() {
        return this.loader.mapRounded(this.buffer);
    }

    @Override
    public Object call() {
        try {
            return this.loader.mapRounded(this.buffer);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "f.call(" + ')');
        }
    }

   /**
    * scale is passed through to evaluatePolynomial, which does not read it.
    */
   static float evaluate(float[] coefficients, int degree, float x, int scale) {
      return evaluatePolynomial(coefficients, degree, x, scale);
   }

   // Horner evaluation of the polynomial with the given coefficients at x.
   static float evaluatePolynomial(float[] coefficients, int degree, float x, int scale) {
      try {
         // degree must be a valid index into coefficients. Otherwise this line throws, and the
         // exception is wrapped below.
         float result = coefficients[degree];

         // Horner's steps, with coefficients {1, 2, 3}, degree 2 and x = 2: the result starts at
         // 3, becomes 3 × 2 + 2 = 8, then 8 × 2 + 1 = 17. This equals 1 + 2x + 3x².
         for(int k = degree - 1; k >= 0; --k) {
            result = x * result + coefficients[k];
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "f.f(" + ')');
      }
   }
}
