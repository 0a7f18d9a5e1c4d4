/*
 * Evaluates a keyframed curve at a given time. A time outside the span between the first and last
 * keyframe is mapped back into that span, or extended linearly, according to the curve's startType
 * or endType. The mapped time is then passed to CubicBezier.interpolate. The class cannot be
 * instantiated, because its constructor throws Error.
 */
package unnamed;

public class CurveMath {
	static final int MINUS_ONE = -1;
	public static final int BIT_25 = 33554432;

	/**
	 * Evaluates the curve at time, continuing it past its ends by startType when beforeStart is
	 * true, otherwise by endType. A null curve returns 0. An empty curve returns 0, or throws when
	 * the guard is at or below 1342797532.
	 */
	static float interpolateCurve(CurveData curve, float time, boolean beforeStart, int guard) {
		try {
			float localTime = 0.0F;
			if(curve != null) {
				if(curve.keyframeCount(-2117556122) != 0) {
					// Both span ends are keyframe times scaled by 871894433; the last keyframe is
					// found through keyframeCount.
					float startTime = 871894433 * curve.keyframes[0].time;
					float endTime = curve.keyframes[curve.keyframeCount(-484801721) - 1].time * 871894433;
					float duration = endTime - startTime;
					// When the span has zero length, no mapping is possible, so the first
					// keyframe's value is returned as is.
					if(duration == 0.0D) {
						if(guard <= 1342797532) {
							throw new IllegalStateException();
						}

						return curve.keyframes[0].value;
					}

					float cycles = 0.0F;
					// Worked example with start 0 and end 10: time 25 gives cycles (25−10)/10 =
					// 1.5, and time −5 gives (−5−0)/10 = −0.5.
					if(time > endTime) {
						if(guard <= 1342797532) {
							throw new IllegalStateException();
						}

						cycles = (time - endTime) / duration;
					} else {
						cycles = (time - startTime) / duration;
					}

					// The int cast truncates toward zero. For cycles 1.5, wholeCycles is 1,
					// localTime is 0.5×10 = 5 and cycleCount is 2. For −0.5, wholeCycles is 0,
					// localTime is 5 and cycleCount is 1.
					double wholeCycles = (double)((int)cycles);
					localTime = Math.abs((float)((double)cycles - wholeCycles)) * duration;
					double cycleCount = Math.abs(wholeCycles + 1.0D);
					double halfCycles = cycleCount / 2.0D;
					// parity is 0 when cycleCount is even and 0.5 when it is odd, which is what
					// the FOUR branches use to alternate direction.
					float parity = (float)(halfCycles - (double)((int)halfCycles));
					if(beforeStart) {
						// FOUR mirrors alternate passes: odd cycleCount walks forward from
						// startTime and even cycleCount walks back from endTime. For time −5
						// above, parity is 0.5, so localTime becomes 0+5 = 5.
						if(curve.startType == Category.FOUR) {
							if(guard <= 1342797532) {
								throw new IllegalStateException();
							}

							if(parity != 0.0F) {
								if(guard <= 1342797532) {
									throw new IllegalStateException();
								}

								localTime = startTime + localTime;
							} else {
								localTime = endTime - localTime;
							}
						} else if(Category.TWO != curve.startType) {
							if(guard <= 1342797532) {
								throw new IllegalStateException();
							}

							if(Category.THREE != curve.startType) {
								// ONE extends linearly along the first keyframe's in-tangent. For
								// value 4, inX 1, inY 2, start 0 and time −3, delta is 3 and the
								// result is 4−3×2/1 = −2. A zero inX returns the plain value.
								if(curve.startType == Category.ONE) {
									if(guard <= 1342797532) {
										throw new IllegalStateException();
									}

									float delta = startTime - time;
									float tangentX = curve.keyframes[0].inX;
									float tangentY = curve.keyframes[0].inY;
									float value = curve.keyframes[0].value;
									if(tangentX != 0.0F) {
										if(guard <= 1342797532) {
											throw new IllegalStateException();
										}

										value -= delta * tangentY / tangentX;
									}

									return value;
								}
							} else {
								if(guard <= 1342797532) {
									throw new IllegalStateException();
								}

								localTime = endTime - localTime;
							}
						} else {
							localTime = endTime - localTime;
						}
					} else if(Category.FOUR == curve.endType) {
						if(parity != 0.0F) {
							if(guard <= 1342797532) {
								throw new IllegalStateException();
							}

							localTime = endTime - localTime;
						} else {
							localTime += startTime;
						}
					} else if(Category.TWO != curve.endType) {
						if(guard <= 1342797532) {
							throw new IllegalStateException();
						}

						if(Category.THREE != curve.endType) {
							if(Category.ONE == curve.endType) {
								if(guard <= 1342797532) {
									throw new IllegalStateException();
								}

								float delta = time - endTime;
								float tangentX = curve.keyframes[curve.keyframeCount(-872197973) - 1].outX;
								float tangentY = curve.keyframes[curve.keyframeCount(-1618697289) - 1].outY;
								float value = curve.keyframes[curve.keyframeCount(-1011968335) - 1].value;
								if(0.0D != (double)tangentX) {
									if(guard <= 1342797532) {
										throw new IllegalStateException();
									}

									value += delta * tangentY / tangentX;
								}

								return value;
							}
						} else {
							localTime = startTime + localTime;
						}
					} else {
						localTime = startTime + localTime;
					}

					float result = CubicBezier.interpolate(curve, localTime);
					if(beforeStart) {
						if(guard <= 1342797532) {
							throw new IllegalStateException();
						}

						if(Category.THREE == curve.startType) {
							if(guard <= 1342797532) {
								throw new IllegalStateException();
							}

							// THREE shifts the result by the first-to-last value difference once
							// for each cycleCount, subtracting before the start and adding after
							// the end.
							result = (float)((double)result - (double)(curve.keyframes[curve.keyframeCount(-999719588) - 1].value - curve.keyframes[0].value) * cycleCount);
						}
					}

					if(!beforeStart) {
						if(guard <= 1342797532) {
							throw new IllegalStateException();
						}

						if(Category.THREE == curve.endType) {
							if(guard <= 1342797532) {
								throw new IllegalStateException();
							}

							result = (float)((double)result + cycleCount * (double)(curve.keyframes[curve.keyframeCount(-1448201213) - 1].value - curve.keyframes[0].value));
						}
					}

					return result;
				}

				if(guard <= 1342797532) {
					throw new IllegalStateException();
				}
			}

			// Reached for a null curve, or for an empty one that passed the guard, so both return
			// 0.
			return localTime;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "od.x(" + ')');
		}
	}

	CurveMath() throws Throwable {
		throw new Error();
	}
}
