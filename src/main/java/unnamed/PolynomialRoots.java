/*
 * Finds the real roots of a float polynomial inside a range. It splits the range at the roots of
 * the derivative, so the polynomial is monotonic on each piece and each piece holds at most one
 * crossing. findRootsInRange and findRootsInRangeAlt carry the same algorithm, and each recurses
 * into itself for the derivative. The evaluate helpers use Horner's rule on coefficients stored
 * lowest power first, and an instance bundles normalized coefficients with a degree for
 * RootRefiner.refine. Two static helpers unrelated to roots run a script string command on a
 * widget and open a sub-interface under a parent id.
 */
package unnamed;

public class PolynomialRoots {

    int degree;
    float[] coefficients;

    /**
     * poly must hold polyLen+1 coefficients, lowest power first, and roots needs room for
     * polyLen+1 results. Returns the number of roots written. The result is 0 for a nonzero
     * constant or an effectively zero derivative, and -1 when every coefficient is effectively
     * zero.
     */
    public static int findRootsInRange(final float[] poly, int polyLen, float start, boolean startInclusive, float end, boolean endInclusive, final float[] roots) {
        float length = 0.0f;
        int idx;

        // The sum of absolute coefficient values becomes the scale used for normalization below.
        for (idx = 0; idx < 1 + polyLen; ++idx) {
            length += Math.abs(poly[idx]);
        }

        // Tolerance grows with the magnitude of the range ends and with the degree; every
        // near-zero test below compares against it.
        float ep = (Math.abs(start) + Math.abs(end)) * (polyLen + 1) * CubicBezier.ULP_ONE;

        if (length <= ep) {
            return -1;
        }

        float[] normalized = new float[polyLen + 1];
        for (idx = 0; idx < polyLen + 1; ++idx) {
            // After dividing by the sum, the absolute coefficients add up to 1, so ep is measured
            // against values of a fixed scale whatever the input magnitude.
            normalized[idx] = poly[idx] * (1.0f / length);
        }

        // Leading coefficients smaller than ep are dropped, so the degree used from here on is
        // that of the highest significant term.
        while (Math.abs(normalized[polyLen]) < ep) {
            --polyLen;
        }

        if (polyLen == 0) {
            return 0;
        }

        int rootCount = 0;

        // The linear case is solved directly. An inclusive end accepts a root up to ep outside it
        // and then clamps the root onto that end; an exclusive end needs the root more than ep
        // inside. Example: normalized [-0.5, 0.5] gives root 1, which counts when end 1 is
        // inclusive but not when it is exclusive.
        if (polyLen == 1) {
            roots[0] = -normalized[0] / normalized[1];
            boolean s = (!startInclusive || start < roots[0] + ep) && (startInclusive || start < roots[0] - ep);
            boolean e = (!endInclusive || end > roots[0] - ep) && (endInclusive || end > roots[0] + ep);
            rootCount = (s && e) ? 1 : 0;
            if (rootCount > 0) {
                if (startInclusive && roots[0] < start) {
                    roots[0] = start;
                } else if (endInclusive && roots[0] > end) {
                    roots[0] = end;
                }
            }
            return rootCount;
        }

        // Wraps the normalized array itself, not a copy, for the refiner.
        PolynomialRoots poly2 = new PolynomialRoots(normalized, polyLen);

        float[] derivative;
        derivative = new float[1 + polyLen];
        // Derivative coefficient i-1 is i times coefficient i; for example 1 + 2t + 3t^2 becomes 2
        // + 6t. Only the first polyLen slots are filled.
        for (idx = 1; idx <= polyLen; ++idx) {
            derivative[idx - 1] = normalized[idx] * idx;
        }

        // the roots of the derivative split the range into monotonic intervals
        float[] derivRoots = new float[polyLen + 1];
        // Both ends are exclusive here, so only critical points strictly inside the range come
        // back, and they become the interior split points.
        int counter = findRootsInRange(derivative, polyLen - 1, start, false, end, false, derivRoots);
        // A derivative that is effectively zero everywhere ends the search with no roots.
        if (-1 == counter) {
            return 0;
        } else {
            boolean skip = false;
            float prev = 0.0F;
            float unusedValue = 0.0F;
            float theta = 0.0F;

            // Step k covers the interval from the previous split point (start when k is 0) to
            // derivRoots[k], and the last step runs to end, giving counter+1 intervals. The
            // right-end value kept in prev is reused as the next left-end value, so each point is
            // evaluated once.
            for (int step = 0; step <= counter; ++step) {
                // Stops early once more roots have been recorded than the degree allows.
                if (rootCount > polyLen) {
                    return rootCount;
                }

                float lower;
                float lowerValue;
                if (0 == step) {
                    lower = start;
                    lowerValue = PolynomialMath.evaluate(normalized, polyLen, lower, -923259249);
                    // start counts as a root only when it is inclusive; this test uses <= while
                    // the interior tests use <.
                    if (Math.abs(lowerValue) <= ep && startInclusive) {
                        roots[rootCount++] = start;
                    }
                } else {
                    lower = theta;
                    lowerValue = prev;
                }

                // Clearing skip for the last interval means the right end of the range is always
                // tested.
                if (step == counter) {
                    theta = end;
                    skip = false;
                } else {
                    theta = derivRoots[step];
                }

                prev = PolynomialMath.evaluate(normalized, polyLen, theta, 23032676);
                // skip is set after a root is recorded at an interval's right end. The next
                // interval, which starts at that root, is then passed over without any test.
                if (skip) {
                    skip = false;
                } else if (Math.abs(prev) < ep) {
                    // A near-zero value at end is kept only when end is inclusive.
                    if (step != counter || endInclusive) {
                        roots[rootCount++] = theta;
                        skip = true;
                    }
                } else if (lowerValue < 0.0F && prev > 0.0F || lowerValue > 0.0F && prev < 0.0F) {
                    roots[rootCount++] = RootRefiner.refine(poly2, lower, theta, 0.0F, (byte)-29);
                    // A new root within ep of the previous one is merged with it at their
                    // midpoint. For example, 0.40 followed by 0.40 + ep/2 collapses to a single
                    // root at 0.40 + ep/4.
                    if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - ep) {
                        roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
                        --rootCount;
                    }
                }
            }

            return rootCount;
        }
    }

    /**
     * Horner evaluation of sum[0] + sum[1]·rhs + ... + sum[idx]·rhs^idx, where idx is the degree,
     * not the length. Example with {1, 2, 3}, idx 2 and rhs 2: start at 3, then 3·2+2 = 8, then
     * 8·2+1 = 17.
     */
    static float evaluatePolynomial(float[] sum, int idx, float rhs) {
        float curCoefficient = sum[idx];

        for (int i = idx - 1; i >= 0; --i) {
            curCoefficient = rhs * curCoefficient + sum[i];
        }

        return curCoefficient;
    }

    /**
     * Same algorithm and contract as findRootsInRange. It recurses into itself for the derivative
     * and passes different constant arguments to the helpers it calls.
     */
    public static int findRootsInRangeAlt(float[] poly, int polyLen, float start, boolean startInclusive, float end, boolean endInclusive, float[] roots) {
        float length = 0.0f;
        int i;

        for (i = 0; i < 1 + polyLen; ++i) {
            length += Math.abs(poly[i]);
        }

        float ep = (Math.abs(start) + Math.abs(end)) * (polyLen + 1) * CubicBezier.ULP_ONE;

        if (length <= ep) {
            return -1;
        }

        float[] normalized = new float[polyLen + 1];
        for (i = 0; i < polyLen + 1; ++i) {
            normalized[i] = poly[i] * (1.0f / length);
        }

        while (Math.abs(normalized[polyLen]) < ep) {
            --polyLen;
        }

        if (polyLen == 0) {
            return 0;
        }

        int rootCount = 0;

        if (polyLen == 1) {
            roots[0] = -normalized[0] / normalized[1];
            boolean s = (!startInclusive || start < roots[0] + ep) && (startInclusive || start < roots[0] - ep);
            boolean e = (!endInclusive || end > roots[0] - ep) && (endInclusive || end > roots[0] + ep);
            rootCount = (s && e) ? 1 : 0;
            if (rootCount > 0) {
                if (startInclusive && roots[0] < start) {
                    roots[0] = start;
                } else if (endInclusive && roots[0] > end) {
                    roots[0] = end;
                }
            }
            return rootCount;
        }

        PolynomialRoots poly2 = new PolynomialRoots(normalized, polyLen);

        float[] derivative;
        derivative = new float[1 + polyLen];
        for (i = 1; i <= polyLen; ++i) {
            derivative[i - 1] = normalized[i] * i;
        }

        // the roots of the derivative split the range into monotonic intervals
        float[] derivRoots = new float[polyLen + 1];
        int counter = findRootsInRangeAlt(derivative, polyLen - 1, start, false, end, false, derivRoots);
        if (-1 == counter) {
            return 0;
        } else {
            boolean skip = false;
            float prev = 0.0F;
            float unusedValue = 0.0F;
            float theta = 0.0F;

            for (int step = 0; step <= counter; ++step) {
                if (rootCount > polyLen) {
                    return rootCount;
                }

                float lowerValue;
                float lower;
                if (0 == step) {
                    lower = start;
                    lowerValue = PolynomialMath.evaluate(normalized, polyLen, lower, -939994927);
                    if (Math.abs(lowerValue) <= ep && startInclusive) {
                        roots[rootCount++] = start;
                    }
                } else {
                    lower = theta;
                    lowerValue = prev;
                }

                if (step == counter) {
                    theta = end;
                    skip = false;
                } else {
                    theta = derivRoots[step];
                }

                prev = PolynomialMath.evaluate(normalized, polyLen, theta, -2108645294);
                if (skip) {
                    skip = false;
                } else if (Math.abs(prev) < ep) {
                    if (step != counter || endInclusive) {
                        roots[rootCount++] = theta;
                        skip = true;
                    }
                } else if (lowerValue < 0.0F && prev > 0.0F || lowerValue > 0.0F && prev < 0.0F) {
                    roots[rootCount++] = RootRefiner.refine(poly2, lower, theta, 0.0F, (byte)65);
                    if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - ep) {
                        roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
                        --rootCount;
                    }
                }
            }

            return rootCount;
        }
    }

    /**
     * Horner evaluation identical to evaluatePolynomial; evaluatePolynomialC below is the same
     * again.
     */
    static float evaluatePolynomialB(float[] coeffs, int thetaPower, float t) {
        float t2 = coeffs[thetaPower];

        for (int i = thetaPower - 1; i >= 0; --i) {
            t2 = t * t2 + coeffs[i];
        }

        return t2;
    }

    /**
     * Script handler that returns 1 unless it throws, after writing one value into
     * ScriptStack.intStack at the slot derived from the advanced ScriptCounter.counter. Both
     * branches move LocalCounter.counter by the same amount, so the string argument is consumed
     * whether or not it is used. When the widget's scaled type is 11, the string goes to
     * widget.runCommand and its result is written. Otherwise -1 is written, and i must equal
     * -624936655 or IllegalStateException is thrown.
     */
    static int runStringCommand(CacheNode widget, int i) {
        try {
            if (11 != widget.type * -329832557) {
                if (i != -624936655) {
                    throw new IllegalStateException();
                } else {
                    LocalCounter.counter -= -47833479;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    return 1;
                }
            } else {
                String string = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = widget.runCommand(string, (byte)-45);
                return 1;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oo.u(").append(')').toString());
        }
    }

    static float evaluatePolynomialC(float[] coeffs, int thetaPower, float t) {
        float t2 = coeffs[thetaPower];

        for (int i = thetaPower - 1; i >= 0; --i) {
            t2 = t * t2 + coeffs[i];
        }

        return t2;
    }

    /**
     * Creates and registers a WidgetParent for parentId and records whether the group given by
     * noclip is loaded. It then closes the current widget at parentId and any open modal widget,
     * lays out the parent slot and loads the noclip resource. The slot index is parentId >> 16,
     * the upper 16 bits; for example 0x00A30005 selects slot 0xA3. A mapArea of 465674940 throws
     * IllegalStateException if a modal widget is open or the scaled client.targetWorld is not -1.
     */
    static final WidgetParent openSubInterface(int parentId, int noclip, int modalMode, int mapArea) {
        try {
            WidgetParent parent = new WidgetParent();
            parent.widgetId = noclip * -1673637837;
            parent.modalMode = modalMode * -253832643;
            // The parent is registered before the group is loaded and the widget is closed, so
            // the lookup can find the new parent during those steps.
            client.interfaceParents.put(parent, parentId);
            parent.loaded = GroupLoader.isLoaded(noclip, -749025219);
            CacheNode widget = BitMath.getCachedNode(parentId, 361559239);
            ContextCloser.close(widget, (byte)90);
            if (null != client.modalWidget) {
                if (mapArea == 465674940) {
                    throw new IllegalStateException();
                }

                ContextCloser.close(client.modalWidget, (byte)41);
                client.modalWidget = null;
            }

            ActorMover.layoutContents(CacheNode.slots[parentId >> 16], widget, false, (byte)96);
            ByteArrayPool.loadResource(noclip, (byte) 0);
            if (-1 != -1500579493 * client.targetWorld) {
                if (mapArea == 465674940) {
                    throw new IllegalStateException();
                }

                // Runs only when the scaled targetWorld is set, re-laying out that interface after
                // the new parent is in place.
                InterfaceUpdater.layoutInterface(-1500579493 * client.targetWorld, 1, 1332019950);
            }

            return parent;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oo.lh(").append(')').toString());
        }
    }

    /**
     * Keeps the passed array itself, so later changes to it show through. degree is stored as the
     * given degree times a constant, not as given.
     */
    PolynomialRoots(float[] coefficients, int degree) {
        this.coefficients = coefficients;
        this.degree = degree * -1292149583;
    }

}
