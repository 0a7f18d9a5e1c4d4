package unnamed;

/**
 * Cubic Bezier evaluation for keyframed curves: computes segment coefficients,
 * evaluates a curve between its keyframes and extrapolates outside the
 * keyframe range.
 */
public class CubicBezier {

    /**
     * The Constant ONE_THIRD.
     */
    static final float ONE_THIRD       = 1.0f / 3.0f;

    /**
     * The Constant TWO_THIRDS.
     */
    static final float TWO_THIRDS      = 2.0f / 3.0f;

    /**
     * The Constant FOUR_THIRDS.
     */
    static final float FOUR_THIRDS     = 4.0f / 3.0f;

    /**
     * The shared state.
     */
    static WordCharCheck     sharedState;            // = null

    /**
     * The Constant ITERATION_LIMIT.
     */
    public static final int   ITERATION_LIMIT = 17;

    /**
     * The Constant ULP_ONE.
     */
    public static final float ULP_ONE         = Math.ulp( 1.0f );

    /**
     * The Constant TWO_ULP.
     */
    public static final float TWO_ULP         = 2.0f * ULP_ONE;

    /**
     * Evaluates the value polynomial of a normalized segment at x. Unless the
     * segment is linear, the curve parameter is found by solving the time
     * polynomial on [0, 1].
     *
     * @param segment
     *            The curve segment to be evaluated.
     * @param x
     *            The time at which to evaluate.
     *
     * @return The value at x, or 0 if the segment is null.
     */
    static float evaluateSplineX( final CurveData segment, final float x ) {
      if ( segment == null ) {
        return 0.0f;
      }

      {

        float timeRatio;
        if ( segment.startTime == x ) {
          timeRatio = 0.0f;
        } else if ( segment.endTime == x ) {
          timeRatio = 1.0f;
        } else {
            // The ends are matched exactly first so that x equal to either end gives exactly 0 or
            // 1, without rounding from the division.
            timeRatio = ( x - segment.startTime ) / ( segment.endTime - segment.startTime );
        }

        float u;
        if ( segment.linear ) {
          u = timeRatio;
        } else {
          final float[]  timeCoefficients = new float[4];
          timeCoefficients[ 3 ] = ( segment.timeCoeffs[ 3 ] );
          timeCoefficients[ 2 ] = ( segment.timeCoeffs[ 2 ] );
          timeCoefficients[ 1 ] = ( segment.timeCoeffs[ 1 ] );
          timeCoefficients[ 0 ] = ( segment.timeCoeffs[ 0 ] );
          // Subtracting the time ratio makes the root of the time cubic the curve parameter u
          // whose normalized time equals the ratio.
          timeCoefficients[ 0 ] -= timeRatio;
          final float[] results = new float[ 5 ];
          // Only a single root in [0, 1] is accepted; zero or several roots fall back to u = 0,
          // the segment start.
          if ( PolynomialRoots.findRootsInRange( timeCoefficients, 3, 0.0f, true, 1.0f, true, results ) == 1 ) {
            u = results[ 0 ];
          } else {
            u = 0.0f;
          }
        }

        final float[] valueCoefficients = segment.valueCoeffs;


        // Horner form of v3*u^3 + v2*u^2 + v1*u + v0; for u = 0 the result is valueCoeffs[0], the
        // start value.
        final float value = valueCoefficients[ 3 ];
        final float pow2 = u * value + valueCoefficients[ 2 ];
        final float pow3 = u * pow2 + valueCoefficients[ 1 ];
        return u * pow3 + valueCoefficients[ 0 ];
      }

    }

    /**
     * Evaluates the curve at the given time, extrapolating outside the keyframe range.
     *
     * @param cursorRow
     *            The curve segment to be evaluated.
     * @param y
     *            The time to be evaluated.
     */
    static float interpolate( final CurveData cursorRow, final float y ) {
      // An empty or null curve evaluates to 0 rather than failing on keyframes[0].
      if ( cursorRow == null || cursorRow.keyframeCount( -1993311347 ) == 0 ) {
        return 0.0f;
      }

      // Before the first keyframe.
      if ( y < cursorRow.keyframes[ 0 ].time * 871894433 ) {
        if ( Category.ZERO == cursorRow.startType ) {
          return cursorRow.keyframes[ 0 ].value;
        }
        return CurveMath.interpolateCurve( cursorRow, y, true, 1561838989 );
      }
      // After the last keyframe.
      if ( y > cursorRow.keyframes[ cursorRow.keyframeCount( -1950256417 ) - 1 ].time * 871894433 ) {
        if ( cursorRow.endType == Category.ZERO ) {
          return cursorRow.keyframes[ cursorRow.keyframeCount( -1903742763 ) - 1 ].value;
        }
        return CurveMath.interpolateCurve( cursorRow, y, false, 1408364961 );
      }

      if ( cursorRow.constant ) {
        return cursorRow.keyframes[ 0 ].value;
      }
      final CurveKeyframe keyframe = cursorRow.findKeyframe( y, (byte) -95 );
      if ( null == keyframe ) {
        return 0.0f;
      }
      boolean constant = false;
      boolean infinite = false;
      // A zero out tangent holds the keyframe value until the next keyframe.
      if ( keyframe.outX == 0.0 && 0.0f == keyframe.outY ) {
        constant = true;
      } else if ( Float.MAX_VALUE == keyframe.outX && Float.MAX_VALUE == keyframe.outY ) {
        infinite = true;
      } else if ( keyframe.next == null ) {
        constant = true;
      } else {
        // Coefficients are rebuilt only when dirty; dirty is cleared afterwards, so a stale cache
        // persists until something sets it again.
        if ( cursorRow.dirty ) {
          // Bezier control points of the segment from the keyframe tangents.
          final float time0 = keyframe.time * 871894433;
          // Inner control points sit one third of each tangent away from the ends, the usual
          // Hermite-to-Bezier conversion.
          float time1 = time0 + ONE_THIRD * keyframe.outX;
          final float time3 = keyframe.next.time * 871894433;
          float time2 = time3 - ONE_THIRD * keyframe.next.inX;
          final float value0 = keyframe.value;
          float value1 = value0 + ONE_THIRD * keyframe.outY;
          final float value3 = keyframe.next.value;
          float value2 = value3 - ONE_THIRD * keyframe.next.inY;
          if ( cursorRow.adaptive ) {
            // Normalize the inner control times to [0,1] and clamp them.
            if ( null != cursorRow ) {
              final float duration = time3 - time0;
              // A zero-length segment is skipped, which leaves coefficients and start and end
              // times from before.
              if ( duration != 0.0f ) {
                final float x1 = time1 - time0;
                final float x2 = time2 - time0;

                Float k1 = x1 / duration;
                Float k2 = x2 / duration;
                // Inner times at exactly 1/3 and 2/3 make normalized time linear in u, so the root
                // solve can be skipped.
                cursorRow.linear = k1.floatValue() == ONE_THIRD && k2.floatValue() == TWO_THIRDS;

                // Pin time to normalization limits.
                final float oldK1 = k1;
                final float oldK2 = k2;

                // Only the lower bound of k1 and the upper bound of k2 are pinned here; the other
                // sides are checked below.
                k1 = k1 < 0.0f ? 0.0f : k1;
                k2 = k2 > 1.0f ? 1.0f : k2;

                // Check for overshooting.
                if ( k1.floatValue() > 1.0f || k2 < -1.0f ) {
                  Float tmpK1 = k1;
                  Float tmpK2 = 1.0f - k2;

                  tmpK1 = tmpK1 < 0.0f ? 0.0f : tmpK1;
                  tmpK2 = tmpK2 < 0.0f ? 0.0f : tmpK2;

                  if ( tmpK1 > 1.0f || tmpK2 > 1.0f ) {
                    float berr = 0.0f;

                    // With k1 = 1.5 and 1 - k2 = 0 this gives 1.5 * (1.5 - 2) + 1 = 0.25, a
                    // positive value.
                    berr = (float) ( tmpK1 * ( tmpK1 - 2.0f + tmpK2 ) + tmpK2 * ( tmpK2 - 2.0 ) + 1.0 );

                    // One ulp of slack lets values that round to just below zero still count as
                    // positive.
                    if ( ULP_ONE + berr > 0.0f ) {
                      // Have overshooting.
                      final float[] clamped = WorldMapEventData.clampCurve( tmpK1, tmpK2 , -269899391 );
                      tmpK1 = clamped[ 0 ];
                      tmpK2 = clamped[ 1 ];
                    }
                  }
                  k1 = tmpK1;
                  k2 = 1.0f - tmpK2;
                }

                // Save modified time offsets.
                if ( k1.floatValue() != oldK1 ) {
                  // The time handle moves to the clamped position; its value handle is scaled by
                  // the same ratio so the tangent direction is kept.
                  final float diff = k1 * duration;
                  time1 = time0 + diff;

                  // Rescale the value handle to the clamped time.
                  if ( 0.0f != oldK1 ) {
                    // For example oldK1 = -0.2 and k1 = 0 scales the value offset by 0, flattening
                    // the start tangent.
                    value1 = value0 + ( value1 - value0 ) * k1 / oldK1;
                  }
                }
                if ( k2.floatValue() != oldK2 ) {
                  time2 = time0 + k2 * duration;

                  // Rescale the value handle to the clamped time.
                  if ( oldK2 != 1.0f ) {
                    final float diff = value3 - value2;
                    value2 = (float) ( value3 - diff * ( 1.0 - k2.floatValue() ) /
                        ( 1.0 - oldK2 ) );
                  }
                }

                // Save normalized interval end points.
                cursorRow.startTime = time0;
                cursorRow.endTime = time3;

                // Calculate coefficients for normalized curve segment.
                final float step0 = k1.floatValue() - 0.0f;
                final float step1 = k2.floatValue() - k1.floatValue();
                final float step2 = 1.0f - k2.floatValue();
                final float bend = step1 - step0;
                // Power-basis form of the Bezier with control points 0, k1, k2, 1; with k1 = 1/3
                // and k2 = 2/3 it reduces to 1*u.
                cursorRow.timeCoeffs[ 3 ] = step2 - step1 - bend;
                cursorRow.timeCoeffs[ 2 ] = bend + bend + bend;
                cursorRow.timeCoeffs[ 1 ] = step0 + ( step0 + step0 );
                // The constant term is zero because normalized time starts at 0 when u = 0.
                cursorRow.timeCoeffs[ 0 ] = 0.0f;

                final float diffy1 = value1 - value0;
                final float diffy2 = value2 - value1;
                final float diffy3 = value3 - value2;
                final float diffy0 = diffy2 - diffy1;
                // Same power-basis conversion applied to the four value control points, so the
                // constant term is value0.
                cursorRow.valueCoeffs[ 3 ] = diffy3 - diffy2 - diffy0;
                cursorRow.valueCoeffs[ 2 ] = diffy0 + diffy0 + diffy0;
                cursorRow.valueCoeffs[ 1 ] = diffy1 + diffy1 + diffy1;
                cursorRow.valueCoeffs[ 0 ] = value0;
              }
            }
          } else {
            // Non-adaptive curves hand the control points to LabelStateCodec.computeSpline
            // instead of storing coefficients here.
            LabelStateCodec.computeSpline( cursorRow, new float[] { time0, time1, time2, time3 },
                new float[] { value0, value1, value2, value3 }, (byte) 0 );
          }
          cursorRow.dirty = false;
        }
      }
      if ( constant ) {
        return keyframe.value;
      } else if ( infinite ) {
        // At exactly the keyframe time the step has not happened yet, so the current value is
        // returned.
        if ( 871894433 * keyframe.time == y || keyframe.next == null ) {
          return keyframe.value;
        }
        return keyframe.next.value;
      }

      // Adaptive curves use the cached normalized coefficients; others are sampled through
      // WorldMapDecoration.evaluateCurve.
      if ( cursorRow.adaptive ) {
        return evaluateSplineX( cursorRow, y );
      }
      return WorldMapDecoration.evaluateCurve( cursorRow, y, -1677535030 );

    }

    /**
     * Evaluates the curve at the given time, extrapolating outside the keyframe range.
     *
     * @param segment
     *            The curve segment to be evaluated.
     * @param time
     *            The time to be evaluated.
     */
    static float evaluateCurve( final CurveData segment, final float time ) {
      // Same procedure as interpolate, with its own identifiers for the calls it makes.
      if ( segment == null || segment.keyframeCount( -2024051516 ) == 0 ) {
        return 0.0f;
      }

      // Check if time is earlier than the first keyframe.
      if ( time < segment.keyframes[ 0 ].time * 871894433 ) {
        if ( Category.ZERO == segment.startType ) {
          return segment.keyframes[ 0 ].value;
        } else {
          return CurveMath.interpolateCurve( segment, time, true, 2142490599 );
        }
      }
      // Check if time is later than the last keyframe.
      if ( time > segment.keyframes[ segment.keyframeCount( -2068320203 ) - 1 ].time * 871894433 ) {
        if ( segment.endType == Category.ZERO ) {
          return segment.keyframes[ segment.keyframeCount( -1007228912 ) - 1 ].value;
        } else {
          return CurveMath.interpolateCurve( segment, time, false, 1388287363 );
        }
      }

      if ( segment.constant ) {
        return segment.keyframes[ 0 ].value;
      }

      // Find the keyframe for the time.
      final CurveKeyframe keyf = segment.findKeyframe( time, (byte) 4 );
      if ( null == keyf ) {
        return 0.0f;
      }
      boolean isConstant = false;
      boolean isStray = false;
      if ( keyf.outX == 0.0 && 0.0f == keyf.outY ) {
        isConstant = true;
      } else if ( Float.MAX_VALUE == keyf.outX && Float.MAX_VALUE == keyf.outY ) {
        isStray = true;
      } else if ( keyf.next == null ) {
        isConstant = true;
      } else {
        if ( segment.dirty ) {
          // Bezier control points of the segment from the keyframe tangents.
          final float time0 = keyf.time * 871894433;
          float time1 = time0 + ONE_THIRD * keyf.outX;
          final float time3 = keyf.next.time * 871894433;
          float time2 = time3 - ONE_THIRD * keyf.next.inX;
          final float value0 = keyf.value;
          float value1 = value0 + ONE_THIRD * keyf.outY;
          final float value3 = keyf.next.value;
          float value2 = value3 - ONE_THIRD * keyf.next.inY;
          if ( segment.adaptive ) {
            // Normalize the inner control times to [0,1] and clamp them.
            if ( null != segment ) {

              final float duration = time3 - time0;
              if ( duration != 0.0f ) {
                final float x1 = time1 - time0;
                final float x2 = time2 - time0;

                // Normalize time parameters to interval [0,1].
                Float k1 = x1 / duration;
                Float k2 = x2 / duration;
                // Check if sampling is at control points.
                segment.linear = k1.floatValue() == ONE_THIRD && k2.floatValue() == TWO_THIRDS;

                // Pin time to normalization limits.
                final float oldK1 = k1;
                final float oldK2 = k2;

                k1 = k1 < 0.0f ? 0.0f : k1;
                k2 = k2 > 1.0f ? 1.0f : k2;

                // Check for overshooting.
                if ( k1.floatValue() > 1.0f || k2 < -1.0f ) {
                  Float tmpK1 = k1;
                  Float tmpK2 = 1.0f - k2;

                  tmpK1 = tmpK1 < 0.0f ? 0.0f : tmpK1;
                  tmpK2 = tmpK2 < 0.0f ? 0.0f : tmpK2;

                  if ( tmpK1 > 1.0f || tmpK2 > 1.0f ) {
                    float berr = 0.0f;

                    berr = (float) ( tmpK1 * ( tmpK1 - 2.0f + tmpK2 ) + tmpK2 * ( tmpK2 - 2.0 ) + 1.0 );

                    if ( ULP_ONE + berr > 0.0f ) {
                      // Have overshooting.
                      final float[] clamped = WorldMapEventData.clampCurve( tmpK1, tmpK2 , 397081912 );
                      tmpK1 = clamped[ 0 ];
                      tmpK2 = clamped[ 1 ];
                    }
                  }
                  k1 = tmpK1;
                  k2 = 1.0f - tmpK2;
                }

                // Save modified time offsets.
                if ( k1.floatValue() != oldK1 ) {
                  final float diff = k1 * duration;
                  time1 = time0 + diff;

                  // Rescale the value handle to the clamped time.
                  if ( 0.0f != oldK1 ) {
                    value1 = value0 + ( value1 - value0 ) * k1 / oldK1;
                  }
                }
                if ( k2.floatValue() != oldK2 ) {
                  time2 = time0 + k2 * duration;

                  // Rescale the value handle to the clamped time.
                  if ( oldK2 != 1.0f ) {
                    final float diff = value3 - value2;
                    value2 = (float) ( value3 - diff * ( 1.0 - k2.floatValue() ) /
                        ( 1.0 - oldK2 ) );
                  }
                }

                // Save normalized interval end points.
                segment.startTime = time0;
                segment.endTime = time3;

                // Calculate coefficients for normalized curve segment.
                final float step0 = k1.floatValue() - 0.0f;
                final float step1 = k2.floatValue() - k1.floatValue();
                final float step2 = 1.0f - k2.floatValue();
                final float bend = step1 - step0;
                segment.timeCoeffs[ 3 ] = step2 - step1 - bend;
                segment.timeCoeffs[ 2 ] = bend + bend + bend;
                segment.timeCoeffs[ 1 ] = step0 + ( step0 + step0 );
                segment.timeCoeffs[ 0 ] = 0.0f;

                final float diffy1 = value1 - value0;
                final float diffy2 = value2 - value1;
                final float diffy3 = value3 - value2;
                final float diffy0 = diffy2 - diffy1;
                segment.valueCoeffs[ 3 ] = diffy3 - diffy2 - diffy0;
                segment.valueCoeffs[ 2 ] = diffy0 + diffy0 + diffy0;
                segment.valueCoeffs[ 1 ] = diffy1 + diffy1 + diffy1;
                segment.valueCoeffs[ 0 ] = value0;
              }
            }
          } else {
            LabelStateCodec.computeSpline( segment, new float[] { time0, time1, time2, time3 },
                new float[] { value0, value1, value2, value3 }, (byte) 0 );
          }
          segment.dirty = false;
        }
      }
      if ( isConstant ) {
        return keyf.value;
      } else if ( isStray ) {
        if ( 871894433 * keyf.time == time || keyf.next == null ) {
          return keyf.value;
        }
        return keyf.next.value;
      }

      if ( segment.adaptive ) {
        return evaluateSplineX( segment, time );
      }
      return WorldMapDecoration.evaluateCurve( segment, time, -1677535030 );

    }

    /**
     * Evaluates the curve at the given time, extrapolating outside the keyframe range.
     *
     * @param segment
     *            The curve segment to be evaluated.
     * @param time
     *            The time to be evaluated.
     */
    static float evaluateCurveAlt( final CurveData segment, final float time ) {
      // Same procedure as interpolate, with its own identifiers for the calls it makes.
      if ( segment == null || segment.keyframeCount( -1374537229 ) == 0 ) {
        return 0.0f;
      }

      // Check if time is earlier than the first keyframe.
      if ( time < segment.keyframes[ 0 ].time * 871894433 ) {
        if ( Category.ZERO == segment.startType ) {
          return segment.keyframes[ 0 ].value;
        }
          return CurveMath.interpolateCurve( segment, time, true, 1807298785 );

      }
      // Check if time is later than the last keyframe.
      if ( time > segment.keyframes[ segment.keyframeCount( -1967500689 ) - 1 ].time * 871894433 ) {
        if ( segment.endType == Category.ZERO ) {
          return segment.keyframes[ segment.keyframeCount( -988917859 ) - 1 ].value;
        }
          return CurveMath.interpolateCurve( segment, time, false, 1924466709 );

      }

      if ( segment.constant ) {
        return segment.keyframes[ 0 ].value;
      }

      // Find the keyframe for the time.
      final CurveKeyframe keyf = segment.findKeyframe( time, (byte) -55 );
      if ( null == keyf ) {
        return 0.0f;
      }
      boolean isConstant = false;
      boolean isStray = false;
      if ( keyf.outX == 0.0 && 0.0f == keyf.outY ) {
        isConstant = true;
      } else if ( Float.MAX_VALUE == keyf.outX && Float.MAX_VALUE == keyf.outY ) {
        isStray = true;
      } else if ( keyf.next == null ) {
        isConstant = true;
      } else {
        if ( segment.dirty ) {
          // Bezier control points of the segment from the keyframe tangents.
          final float time0 = keyf.time * 871894433;
          float time1 = time0 + ONE_THIRD * keyf.outX;
          final float time3 = keyf.next.time * 871894433;
          float time2 = time3 - ONE_THIRD * keyf.next.inX;
          final float value0 = keyf.value;
          float value1 = value0 + ONE_THIRD * keyf.outY;
          final float value3 = keyf.next.value;
          float value2 = value3 - ONE_THIRD * keyf.next.inY;
          if ( segment.adaptive ) {
            // Normalize the inner control times to [0,1] and clamp them.
            if ( null != segment ) {

              final float duration = time3 - time0;
              if ( duration != 0.0f ) {
                final float x1 = time1 - time0;
                final float x2 = time2 - time0;

                // Normalize time parameters to interval [0,1].
                Float k1 = x1 / duration;
                Float k2 = x2 / duration;
                // Check if sampling is at control points.
                segment.linear = k1.floatValue() == ONE_THIRD && k2.floatValue() == TWO_THIRDS;

                // Pin time to normalization limits.
                final float oldK1 = k1;
                final float oldK2 = k2;

                k1 = k1 < 0.0f ? 0.0f : k1;
                k2 = k2 > 1.0f ? 1.0f : k2;

                // Check for overshooting.
                if ( k1.floatValue() > 1.0f || k2 < -1.0f ) {
                  Float tmpK1 = k1;
                  Float tmpK2 = 1.0f - k2;

                  tmpK1 = tmpK1 < 0.0f ? 0.0f : tmpK1;
                  tmpK2 = tmpK2 < 0.0f ? 0.0f : tmpK2;

                  if ( tmpK1 > 1.0f || tmpK2 > 1.0f ) {
                    float berr = 0.0f;

                    berr = (float) ( tmpK1 * ( tmpK1 - 2.0f + tmpK2 ) + tmpK2 * ( tmpK2 - 2.0 ) + 1.0 );

                    if ( ULP_ONE + berr > 0.0f ) {
                      // Have overshooting.
                      final float[] clamped = WorldMapEventData.clampCurve( tmpK1, tmpK2 , 318533715 );
                      tmpK1 = clamped[ 0 ];
                      tmpK2 = clamped[ 1 ];
                    }
                  }
                  k1 = tmpK1;
                  k2 = 1.0f - tmpK2;
                }

                // Save modified time offsets.
                if ( k1.floatValue() != oldK1 ) {
                  final float diff = k1 * duration;
                  time1 = time0 + diff;

                  // Rescale the value handle to the clamped time.
                  if ( 0.0f != oldK1 ) {
                    value1 = value0 + ( value1 - value0 ) * k1 / oldK1;
                  }
                }
                if ( k2.floatValue() != oldK2 ) {
                  time2 = time0 + k2 * duration;

                  // Rescale the value handle to the clamped time.
                  if ( oldK2 != 1.0f ) {
                    final float diff = value3 - value2;
                    value2 = (float) ( value3 - diff * ( 1.0 - k2.floatValue() ) /
                        ( 1.0 - oldK2 ) );
                  }
                }

                // Save normalized interval end points.
                segment.startTime = time0;
                segment.endTime = time3;

                // Calculate coefficients for normalized curve segment.
                final float step0 = k1.floatValue() - 0.0f;
                final float step1 = k2.floatValue() - k1.floatValue();
                final float step2 = 1.0f - k2.floatValue();
                final float bend = step1 - step0;
                segment.timeCoeffs[ 3 ] = step2 - step1 - bend;
                segment.timeCoeffs[ 2 ] = bend + bend + bend;
                segment.timeCoeffs[ 1 ] = step0 + ( step0 + step0 );
                segment.timeCoeffs[ 0 ] = 0.0f;

                final float diffy1 = value1 - value0;
                final float diffy2 = value2 - value1;
                final float diffy3 = value3 - value2;
                final float diffy0 = diffy2 - diffy1;
                segment.valueCoeffs[ 3 ] = diffy3 - diffy2 - diffy0;
                segment.valueCoeffs[ 2 ] = diffy0 + diffy0 + diffy0;
                segment.valueCoeffs[ 1 ] = diffy1 + diffy1 + diffy1;
                segment.valueCoeffs[ 0 ] = value0;
              }
            }
          } else {
            LabelStateCodec.computeSpline( segment, new float[] { time0, time1, time2, time3 },
                new float[] { value0, value1, value2, value3 }, (byte) 0 );
          }
          segment.dirty = false;
        }
      }
      if ( isConstant ) {
        return keyf.value;
      } else if ( isStray ) {
        if ( 871894433 * keyf.time == time || keyf.next == null ) {
          return keyf.value;
        }
        return keyf.next.value;
      }

      if ( segment.adaptive ) {
        return evaluateSplineX( segment, time );
      } else {

        return WorldMapDecoration.evaluateCurve( segment, time, -1677535030 );

      }
    }

    /**
     * Evaluates the cubic held in timeCoeffs at the given time, relative to startTime.
     *
     * @param segment
     *            The segment to be evaluated.
     * @param time
     *            The time to be evaluated.
     */
    static float evaluatePolynomial( final CurveData segment, final float time ) {

      if ( null == segment ) {
        return 0.0f;
      }

      final float time2 = ( time - segment.startTime );
      // Horner form with timeCoeffs[3] as the constant term and timeCoeffs[0] as the cubic term,
      // matching the layout computeCoefficients writes.
      final float value = segment.timeCoeffs[ 3 ] +
          ( segment.timeCoeffs[ 2 ] +
              ( segment.timeCoeffs[ 0 ] * time2 + segment.timeCoeffs[ 1 ] ) * time2 ) *
              time2;
      return value;

    }

    /**
     * Evaluates the curve outside its keyframe range by repeating, mirroring,
     * offsetting or linearly continuing it, depending on the start or end type.
     *
     * @param segment
     *            The segment to be evaluated.
     * @param time
     *            The current time.
     * @param cursorRow
     *            True to extrapolate before the first keyframe, false after the last.
     */
    static float computeDerivedValue( final CurveData segment, final float time,
            final boolean cursorRow ) {
      if ( segment == null || segment.keyframeCount( -1964732636 ) == 0 ) {
        return 0.0f;
      }
      final float tstart = 871894433 * segment.keyframes[ 0 ].time;
      final float tend = segment.keyframes[ segment.keyframeCount( -417019093 ) - 1 ].time * 871894433;

      // Special case single point or instantaneous point (both keyframe.time values equal)
      if ( tend - tstart == 0.0 ) {
        return segment.keyframes[ 0 ].value;
      }

      float mappedTime = 0.0f;
      double iteration = 0.0;
      if ( time > tend ) {
        // Past the end, time is measured from the last keyframe; for example range 0..2 and time 5
        // give 1.5 ranges.
        mappedTime = ( time - tend ) / ( tend - tstart );
      } else {
        mappedTime = ( time - tstart ) / ( tend - tstart );
      }

      // Convert mappedTime to a fraction within the range.
      iteration = (int) mappedTime;
      mappedTime = Math.abs( (float) ( mappedTime - iteration ) ) * ( tend - tstart );

      // The count is turned into a 1-based count of repetitions, used for the pingpong direction
      // and the offset.
      iteration = Math.abs( iteration + 1.0 );
      // Nonzero when the repetition count is odd.
      final float direction = (float) ( iteration / 2.0 - (int) ( iteration / 2.0 ) );

      // Before the first keyframe
      if ( cursorRow ) {
        // Ping pong before
        if ( Category.FOUR == segment.startType ) {
          if ( direction != 0 ) {
            mappedTime = tstart + mappedTime;
          } else {
            mappedTime = tend - mappedTime;
          }
          // Cycle and cycle with offset before
        } else if ( Category.TWO == segment.startType ||
            Category.THREE == segment.startType ) {
          mappedTime = tend - mappedTime;
          // Linear before
        } else if ( Category.ONE == segment.startType ) {
          // Linear extrapolation continues along the first keyframe's in tangent; a zero time
          // component gives the first value flat.
          final float dt = tstart - time;
          final float v = segment.keyframes[ 0 ].inX;
          final float slope = segment.keyframes[ 0 ].inY;
          final float sample = segment.keyframes[ 0 ].value;
          return v != 0 ? sample - dt * slope / v : sample;
        }
        // After the last keyframe
      } else {
        // Ping pong after
        if ( Category.FOUR == segment.endType ) {
          if ( direction != 0 ) {
            mappedTime = tend - mappedTime;
          } else {
            mappedTime = tstart + mappedTime;
          }
          // Cycle and cycle with offset after
        } else if ( Category.TWO == segment.endType ||
            Category.THREE == segment.endType ) {
          mappedTime = tstart + mappedTime;
          // Linear after
        } else if ( Category.ONE == segment.endType ) {
          // Linear extrapolation continues along the last keyframe's out tangent; a zero time
          // component gives the last value flat.
          final float dt = time - tend;
          final float v = segment.keyframes[ segment.keyframeCount( -1334497264 ) - 1 ].outX;
          final float slope = segment.keyframes[ segment.keyframeCount( -432461039 ) - 1 ].outY;
          final float sample = segment.keyframes[ segment.keyframeCount( -1209152193 ) - 1 ].value;
          return v != 0 ? sample + dt * slope / v : sample;
        }
      }

      // Find value at the transformed time.
      float sample = interpolate( segment, mappedTime );

      // Cycle with offset shifts each repetition by the value change over the range times the
      // repetition count, down before the start and up after the end.
      if ( cursorRow && Category.THREE == segment.startType ) {
        sample -= ( segment.keyframes[ segment.keyframeCount( -1312601075 ) - 1 ].value -
            segment.keyframes[ 0 ].value ) * iteration;
      } else if ( !cursorRow && Category.THREE == segment.endType ) {
        sample += iteration * ( segment.keyframes[ segment.keyframeCount( -746967948 ) -
            1 ].value - segment.keyframes[ 0 ].value );
      }

      return sample;

    }

    /**
     * Evaluates the cubic held in timeCoeffs at the given time, relative to startTime.
     *
     * @param segment
     *            The segment to be sampled.
     * @param time
     *            The current time.
     */
    static float sampleSegment( final CurveData segment, final float time ) {
      if ( null == segment ) {
        return 0.0f;
      }

      final float time2 = time - segment.startTime;
      final float value = segment.timeCoeffs[ 3 ] +
          ( segment.timeCoeffs[ 2 ] +
              ( segment.timeCoeffs[ 0 ] * time2 + segment.timeCoeffs[ 1 ] ) * time2 ) *
              time2;
      return value;
    }

    /**
     * Evaluates the cubic held in timeCoeffs at the given time, relative to startTime.
     *
     * @param segment
     *            The segment to be sampled.
     * @param time
     *            The current time.
     */
    static float sampleTail( final CurveData segment, final float time ) {
      if ( null == segment ) {
        return 0.0f;
      }

      final float time2 = time - segment.startTime;
      return segment.timeCoeffs[ 3 ] +
          ( segment.timeCoeffs[ 2 ] +
              ( segment.timeCoeffs[ 0 ] * time2 + segment.timeCoeffs[ 1 ] ) * time2 ) *
              time2;
    }

    /**
     * Fills timeCoeffs with a cubic in (time - startTime) that runs from the first
     * to the last control point, with end slopes taken from the inner control points.
     *
     * @param segment
     *            The segment whose coefficients are set; nothing happens if null.
     * @param timeArray
     *            The four control point times.
     * @param valueArray
     *            The four control point values.
     */
    static void computeCoefficients( final CurveData segment, final float[] timeArray,
            final float[] valueArray ) {
      if ( segment == null ) {
        return;
      }
      // Fills a Hermite cubic in (time - startTime): v0 at start, v3 at the end, with start slope
      // pin and end slope pout.
      segment.startTime = timeArray[ 0 ];
      final float duration = timeArray[ 3 ] - timeArray[ 0 ];
      final float tdiff = valueArray[ 3 ] - valueArray[ 0 ];
      final float vin = timeArray[ 1 ] - timeArray[ 0 ];
      float pin = 0.0f;
      float pout = 0.0f;
      final float vout = timeArray[ 3 ] - timeArray[ 2 ];

      // A zero time offset to an inner control point leaves that slope at 0 instead of dividing by
      // zero.
      if ( vin != 0 ) {
        pin = ( valueArray[ 1 ] - valueArray[ 0 ] ) / vin;
      }
      if ( 0.0f != vout ) {
        pout = ( valueArray[ 3 ] - valueArray[ 2 ] ) / vout;
      }
      // A zero duration makes these coefficients infinite or NaN; nothing here guards against it.
      final float denom = 1.0f / ( duration * duration );
      final float pin_times_duration = pin * duration;
      final float pout_times_duration = pout * duration;
      // For duration 1, values 0 to 1 and both slopes 0 this gives -2 and coefficient1 3, the
      // cubic -2t^3 + 3t^2.
      final float coeff = denom * ( pout_times_duration + pin_times_duration - tdiff - tdiff ) /
          duration;
      final float coeff1 = denom *
          ( tdiff + ( tdiff + tdiff ) - pin_times_duration - pin_times_duration -
              pout_times_duration );
      segment.timeCoeffs[ 0 ] = coeff;
      segment.timeCoeffs[ 1 ] = coeff1;
      segment.timeCoeffs[ 2 ] = pin;
      segment.timeCoeffs[ 3 ] = valueArray[ 0 ];
    }

    /**
     * Not instantiable; the constructor always throws.
     */
    CubicBezier() throws Throwable {
      // Throwing keeps the class usable only through its static members.
      throw new Error();
    }

  /**
   * Returns 2 for any function other than 6809. For 6809 it loads a definition by
   * the id taken from intStack and stores its name, or an empty string, in stringStack.
   */
  static int dispatch(int function, ScriptState state, boolean holdingCtrl, byte widgetId) {

    try {
      // Only function 6809 is handled; any other id returns 2 so another handler can take it.
      if (function == 6809) {
        // A widgetId of 1 or more is rejected and comes back wrapped by the catch below.
        if (widgetId >= 1) throw new IllegalStateException();
        ObjectDefinition2 definition = WidgetParent.loadDefinition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], (byte)-34);
        // A missing definition stores an empty string, so the string stack still gets a value.
        ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = definition != null ? definition.name : "";
        return 1;
      }
      return 2;
    } catch (RuntimeException e) {
      // Runtime failures are rethrown wrapped, with a fixed label naming where they came from.
      throw ExceptionWrapper.wrap(e, "dw.au(" + ')');
    }
  }

}
