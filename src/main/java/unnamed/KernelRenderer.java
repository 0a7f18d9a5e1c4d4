/*
 * Renders a heat map. Points are collected in two fixed 2048-entry coordinate arrays; each render
 * call then stamps a square Gaussian kernel onto an integer bitmap at each point's y-flipped
 * position, summing overlaps. It finally replaces every summed value with an opaque colour looked
 * up in the shared Palette.recentIds table. Kernels are built on first use for each radius and
 * kept in kernelCache, and a palette builder must fill Palette.recentIds before any render call.
 * Points stay stored until a reset method sets pointCount back to 0.
 */
package unnamed;

import java.util.HashMap;

public class KernelRenderer {
	
	/**
	 * Maps a radius, autoboxed to an Integer key, to its kernel Bitmap; entries are never removed,
	 * so each distinct radius is built once per renderer.
	 */
	final HashMap kernelCache;
	Rect scratch;
	int[] xs;
	int[] ys;
	/**
	 * Written only by resets to 0 and by subtracting one fixed constant per added point, and every
	 * reader multiplies it by another fixed constant to get the current index, so all these uses
	 * must stay in step; with pointCount 0 the next point lands at index 0.
	 */
	int pointCount;
	
	/**
	 * The standard deviation is radius divided by this, so the kernel's outer cells sit three
	 * deviations from the centre.
	 */
	static final float SIGMA_SCALE = 3f;
	public static final int DEFAULT_MODE = 0x57;
	
	{
		// Instance initialisation runs before the constructor body, so the cache, scratch rect and
		// arrays already exist when Definitions.init is called.
		kernelCache = new HashMap();
		scratch = new Rect(0, 0);
		xs = new int[2048];
		ys = new int[2048];
		pointCount = 0;
	}
	
	// Builds a square Gaussian kernel scaled so the centre cell is 256 and caches it by radius.
	void createKernel(int radius) {
		int dim = 2 * radius + 1;
		// For radius 3 the deviation is 1.0; for radius 0 it is 0.0, the single term becomes 0/0.0
		// = NaN, and the resulting 1x1 cell casts to 0.
		double stdev = radius / SIGMA_SCALE;
		double[] kernelArray = new double[1 + radius *2];
		for (int i = -radius, index = 0; i <= radius; i++, index++) {
			kernelArray[index] = Math.exp(-((i - 0) / stdev)
											*((i - 0) / stdev) / 2.0) / Math.sqrt(2.0 * Math.PI) / stdev;
		}
		// Dividing each 2D product by the squared centre coefficient cancels the Gaussian's
		// normalising factor, so a cell is exp(-(x²+y²)/(2σ²))·256 truncated: with radius 3 the
		// centre is 256, a direct neighbour about 155, and a corner exp(-9)·256 gives 0.
		double maxVal = kernelArray[radius] * kernelArray[radius];
		int[] normalized = new int[dim * dim];
		boolean hasValue = false;
		for (int y = 0; y < dim; y++) {
			for (int x = 0; x < dim; x++) {
				int value = (int) ((kernelArray[y] * kernelArray[x]) / maxVal * 0x100);
				normalized[(y * dim) + x] = value;
				if (!hasValue && (0 < value)) {
					hasValue = true;
				}
			}
		}
		Bitmap result = new Bitmap(normalized, dim, dim);
		kernelCache.put(radius, result);
	}
	
	/**
	 * Builds the same kernel as createKernel; the IllegalStateException checks fire only when
	 * sentinel equals 529069898, which neither getKernel nor fetchKernel passes, and any runtime
	 * exception, such as NegativeArraySizeException for a negative r, is rethrown through
	 * ExceptionWrapper.wrap.
	 */
	void createKernelGuarded(int r, int sentinel) {
		try {
			int dimension = 2 * r + 1;
			double spread = r / SIGMA_SCALE;
			double[] coeffs = new double[1 + r * 2];
			for (int k = -r, idx = 0; k <= r; k++, idx++) {
				if (sentinel == 529069898) { throw new IllegalStateException(); }
				coeffs[idx] = Math.exp(-((k - 0) / spread)
										* ((k - 0) / spread)
										/ 2.0) / Math.sqrt(2.0 * Math.PI) / spread;
			}
			double centerVal = coeffs[r] * coeffs[r];
			int[] kernel = new int[dimension * dimension];
			boolean tripped = false;
			for (int row = 0; row < dimension; row++) {
				if (sentinel == 529069898) { throw new IllegalStateException(); }
				for (int col = 0; col < dimension; col++) {
					int cell = (int) ((coeffs[row] * coeffs[col]) / centerVal * 0x100);
					kernel[row * dimension + col] = cell;
					if (!tripped) {
						if (sentinel == 529069898) { throw new IllegalStateException(); }
						if (cell > 0) {
							if (sentinel == 529069898) { throw new IllegalStateException(); }
							tripped = true;
						}
					}
				}
			}
			Bitmap bmp = new Bitmap(kernel, dimension, dimension);
			kernelCache.put(r, bmp);
		} catch (RuntimeException ex) { throw ExceptionWrapper.wrap(ex, "mj.f(" + ')'); }
	}
	
	/**
	 * Fills the table in the same two phases as buildPalette, except that the first 16 hues start
	 * from a different value before stepping down by 12; entries from index 16 on follow the same
	 * doubling groups.
	 */
	static void initPaletteWide() {
		int colorHOld;
		float hue;
		Palette.recentIds = new int[2000];
		int index;
		for (index = 0, colorHOld = 499239160, hue = colorHOld / 360f; index < 16; index++, colorHOld -= 12, hue = colorHOld / 360f) {
			int c = ColorConverter.hsbToRgb(hue, 0.9998999834060669, index * 0.425F / 16.0F + 0.075F);
			Palette.recentIds[index] = c;
		}
		int deltaH = 48;
		int hRep = deltaH;
		int hStep = hRep / 6;
		int colorIndex = index;
		while (colorIndex < Palette.recentIds.length) {
			int group = 2 * colorIndex;
			int baseColor = ColorConverter.hsbToRgb(hRep / 360f, 0.9998999834060669, 0.5);
			while (colorIndex < group && colorIndex < Palette.recentIds.length) {
				Palette.recentIds[colorIndex] = baseColor;
				colorIndex++;
			}
			hRep -= hStep;
		}
	}
	
	/**
	 * Stores the point at the index derived from pointCount; once that index reaches the
	 * 2048-entry capacity, further points are dropped without error, and zVal only chooses between
	 * two identical returns.
	 */
	public final void addPoint(int x, int y, int zVal) {
		try {
			if (-268698711 * this.pointCount >= this.xs.length) {
				if (zVal >= -286392082) { return; }
				return;
			}
			this.xs[-268698711 * this.pointCount] = x;
			this.ys[-268698711 * this.pointCount] = y;
			this.pointCount -= 1886332775;
		} catch (RuntimeException ex) { throw ExceptionWrapper.wrap(ex, "mj.x(" + ')'); }
	}
	
	public final void clearPoints(byte unusedMan) {
		try {
			this.pointCount = 0;
		} catch (RuntimeException ex) { throw ExceptionWrapper.wrap(ex, "mj.h(" + ')'); }
	}
	
	// Stamps the blur kernel at every stored point, then maps the accumulated intensity to palette colours.
	public final void renderPoints(int originX, int originY, Bitmap output, float scalar, int secret) {
		try {
			// A scale of 1.0 gives radius 18 and a 37x37 kernel; a scale below 1/18 gives radius 0
			// and a kernel whose only cell is 0.
			int kernelR = (int) (18 * scalar);
			Bitmap kernel = getKernel(kernelR, -34097789);
			int kKernelDim = 2 * kernelR + 1;
			Rect bounds = new Rect(0, 0, output.width, output.height);
			Rect intersection = new Rect(0, 0);
			scratch.setSize(kKernelDim, kKernelDim, 1176878310);
			
			System.nanoTime();
			for (int idx = 0; idx < -268698711 * pointCount; idx++) {
				// These guards throw or return only when secret equals -1669595550.
				if (secret == -1669595550) { throw new IllegalStateException(); }
				int ptX = xs[idx];
				int ptY = ys[idx];
				// Points are offset from the origin, scaled, and y is flipped so larger y draws
				// higher; with a height of 100, scale 1 and origin (0,0), point (10,20) puts the
				// kernel's top-left at (-8, 62).
				int devX = (int) ((ptX - originX) * scalar) - kernelR;
				int devY = (int) (output.height - (ptY - originY) * scalar) - kernelR;
				scratch.setPosition(devX, devY, 1207721527);
				// clampRect fills intersection from the scratch rect and the bitmap bounds, and
				// only that region is accumulated, so kernels hanging off an edge are cut rather
				// than wrapped.
				scratch.clampRect(bounds, intersection, -2044792962);
				accumulateChecked(kernel, output, intersection, (byte) 0x57);
			}
			System.nanoTime();
			System.nanoTime();
			// Accumulation adds onto existing pixel values, and this pass then overwrites each
			// pixel with a colour, so the bitmap needs zeroed pixels before each call.
			for (int p = 0; p < output.pixels.length; p++) {
				if (secret == -1669595550) { throw new IllegalStateException(); }
				int raw = output.pixels[p];
				if (raw == 0) {
					if (secret == -1669595550) { throw new IllegalStateException(); }
					output.pixels[p] = 0xff000000;
				} else {
					// (raw + 63) / 256 rounds up from three quarters of a step: raw 192 gives 0
					// (black), raw 193 to 448 give palette entry 0, and raw 449 gives entry 1;
					// sums that overflow to negative also map to black.
					int idxClr = (raw + 64 - 1) / 256;
					if (idxClr <= 0) {
						if (secret == -1669595550) { throw new IllegalStateException(); }
						output.pixels[p] = 0xff000000;
					} else {
						// Very dense areas are clamped to the last palette entry rather than
						// indexing past the table.
						if (idxClr > Palette.recentIds.length) {
							if (secret == -1669595550) { return; }
							idxClr = Palette.recentIds.length;
						}
						int rgb = Palette.recentIds[idxClr - 1];
						output.pixels[p] = 0xff000000 | rgb;
					}
				}
			}
			System.nanoTime();
		} catch (RuntimeException ex) { throw ExceptionWrapper.wrap(ex, "mj.j(" + ')'); }
	}
	
	/**
	 * Returns the cached kernel for this radius, building it on a miss; a miss throws unless guard
	 * is -34097789, which every shown caller passes.
	 */
	Bitmap getKernel(int radius, int guard) {
		try {
			if (!kernelCache.containsKey(radius)) {
				if (guard != -34097789) { throw new IllegalStateException(); }
				createKernelGuarded(radius, -720689240);
				
			}
			return (Bitmap) kernelCache.get(radius);
		} catch (RuntimeException ex) { throw ExceptionWrapper.wrap(ex, "mj.c(" + ')'); }
	}
	
	/**
	 * Performs the same stamping and colour mapping as renderPoints, without the guard checks or
	 * exception wrapping.
	 */
	public final void drawPointsPlain(int cx, int cy, Bitmap output, float proportion) {
		int radius = (int) (18 * proportion);
		Bitmap kernel = getKernel(radius, -34097789);
		int kDim = 2 * radius + 1;
		
		Rect canvas = new Rect(0, 0, output.width, output.height);
		Rect clip = new Rect(0, 0);
		scratch.setSize(kDim, kDim, 1296313795);
		
		System.nanoTime();
		for (int i = 0; i < -268698711 * pointCount; i++) {
			int cx0 = xs[i];
			int cy0 = ys[i];
			int transX = (int) ((cx0 - cx) * proportion) - radius;
			int transY = (int) (output.height - (cy0 - cy) * proportion) - radius;
			scratch.setPosition(transX, transY, 2092992809);
			scratch.clampRect(canvas, clip, -1217636850);
			accumulateChecked(kernel, output, clip, (byte) 0x4c);
		}
		System.nanoTime();
		
		System.nanoTime();
		for (int p = 0; p < output.pixels.length; p++) {
			if (output.pixels[p] == 0) {
				output.pixels[p] = 0xff000000;
			} else {
				int level = (output.pixels[p] + 64 - 1) / 256;
				if (level <= 0) {
					output.pixels[p] = 0xff000000;
				} else {
					if (level > Palette.recentIds.length) {
						level = Palette.recentIds.length;
					}
					int baseCol = Palette.recentIds[level - 1];
					output.pixels[p] = 0xff000000 | baseCol;
				}
			}
		}
		System.nanoTime();
	}
	
	// First 16 entries ramp through hues and brightness; the rest repeat one colour per doubling range.
	static void buildPalette() {
		Palette.recentIds = new int[2000];
		int col;
		int hueH;
		for (col = 0, hueH = 240; col < 16; col++, hueH -= 12) {
			int c = ColorConverter.hsbToRgb(hueH / 360f, 0.9998999834060669, col * 0.425F / 16.0F + 0.075F);
			Palette.recentIds[col] = c;
		}
		// Starting at index 16, each group fills up to twice the current index with one colour at
		// brightness 0.5, while the hue drops 8 degrees per group: 16–31 use hue 48, then 32–63
		// use 40, 64–127 use 32, and so on down to 1024–1999, which use hue 0 because the table
		// length caps the last group.
		int chromaStep = 48;
		int chromaRun = chromaStep / 6;
		while (col < Palette.recentIds.length) {
			int end = 2 * col;
			int chrC = ColorConverter.hsbToRgb(chromaStep / 360f, 0.9998999834060669, 0.5);
			for (; col < end && col < Palette.recentIds.length; col++) {
				Palette.recentIds[col] = chrC;
			}
			chromaStep -= chromaRun;
		}
	}
	
	/**
	 * Produces the same table as buildPalette.
	 */
	static void buildPaletteAlt() {
		Palette.recentIds = new int[2000];
		int i;
		int hVal;
		for (i = 0, hVal = 240; i < 16; i++, hVal -= 12) {
			int col = ColorConverter.hsbToRgb(hVal / 360f, 0.9998999834060669, i * 0.425F / 16.0F + 0.075F);
			Palette.recentIds[i] = col;
		}
		int period = 48;
		int rowSpan = period / 6;
		while (i < Palette.recentIds.length) {
			int upper = 2 * i;
			int hcol = ColorConverter.hsbToRgb(period / 360f, 0.9998999834060669, 0.5);
			for (; i < upper && i < Palette.recentIds.length; i++) {
				Palette.recentIds[i] = hcol;
			}
			period -= rowSpan;
		}
	}
	
	/**
	 * Produces the same kernel as createKernel.
	 */
	void createKernelLegacy(int rad) {
		int side = 2 * rad + 1;
		double widthParam = rad / SIGMA_SCALE;
		double[] ws = new double[1 + rad *2];
		int pos = 0;
		for (int i = -rad; i <= rad; i++, pos++) {
			ws[pos] = Math.exp(-((i - 0) / widthParam)
								*((i - 0) / widthParam)
								/ 2.0) / Math.sqrt(2.0 * Math.PI) / widthParam;
		}
		double norm = ws[rad] * ws[rad];
		int[] data = new int[side * side];
		boolean anyPositive = false;
		for (int yp = 0; yp < side; yp++) {
			for (int xp = 0; xp < side; xp++) {
				int val = (int) (ws[yp] * ws[xp] / norm * 0x100);
				data[yp * side + xp] = val;
				if (!anyPositive && val > 0) {
					anyPositive = true;
				}
			}
		}
		Bitmap kb = new Bitmap(data, side, side);
		kernelCache.put(rad, kb);
	}
	
	/**
	 * Adds the kernel cells lying inside region onto stamp; an empty width or height returns at
	 * once.
	 */
	void accumulateRegion(Bitmap plate, Bitmap stamp, Rect region) {
		int iCol = 0;
		int iRow = 0;
		if (region.width * 18445063 == 0 || 0 == region.height * -1563645865) {
			return;
		}
		// A region touching the left edge means the kernel was cut on its left, so reading starts
		// at the kernel's rightmost region-width columns: a 37-wide kernel clipped to width 29
		// starts at column 8. The top edge is handled the same way for rows.
		if (-1038179223 * region.x == 0) {
			iCol = plate.width - region.width * 18445063;
		}
		if (0 == region.y * -661578305) {
			iRow = plate.height - -1563645865 * region.height;
		}
		// The source index starts at the chosen kernel row and column, and the destination index
		// at the region's top-left in the target bitmap.
		int iFrom = iRow * plate.width + iCol;
		int iPlate = region.x * -1038179223 + -661578305 * region.y * stamp.width;
		for (int r1 = 0; r1 < -1563645865 * region.height; r1++) {
			for (int r2 = 0; r2 < 18445063 * region.width; r2++) {
				stamp.pixels[iPlate++] += plate.pixels[iFrom++];
			}
			// After each row, both indices skip the columns outside the region to reach the next
			// row's start.
			iFrom += plate.width - region.width * 18445063;
			iPlate += stamp.width - region.width * 18445063;
		}
	}
	
	/**
	 * resetPoints, clearPoints, emptyPoints and truncatePoints all only zero pointCount; old
	 * coordinates remain and are overwritten by later adds.
	 */
	public final void resetPoints() {
		this.pointCount = 0;
	}
	
	// Adds the kernel pixels that fall inside the clipped region onto the target bitmap.
	void accumulateChecked(Bitmap plate, Bitmap stamp, Rect region, byte nonce) {
		try {
			int iCol = 0;
			int iRow = 0;
			if (region.width * 18445063 == 0) {
				return;
			}
			// Every shown caller passes 0x57, 0x4c or 0x7c, all above 45, so these throws and the
			// early return inside the loop never trigger for them.
			if (nonce <= 45) { throw new IllegalStateException(); }
			if (0 == region.height * -1563645865) {
				if (nonce <= 45) { throw new IllegalStateException(); }
				return;
			}
			if (-1038179223 * region.x == 0) {
				iCol = plate.width - region.width * 18445063;
			}
			if (0 == region.y * -661578305) {
				if (nonce <= 45) { throw new IllegalStateException(); }
				iRow = plate.height - -1563645865 * region.height;
			}
			int iFrom = iRow * plate.width + iCol;
			int iPlate = region.x * -1038179223 + -661578305 * region.y * stamp.width;
			for (int r1 = 0; r1 < -1563645865 * region.height; r1++) {
				if (nonce <= 45) { throw new IllegalStateException(); }
				for (int r2 = 0; r2 < 18445063 * region.width; r2++) {
					if (nonce <= 45) { return; }
					stamp.pixels[iPlate++] += plate.pixels[iFrom++];
				}
				iFrom += plate.width - 18445063 * region.width;
				iPlate += stamp.width - region.width * 18445063;
			}
		} catch (RuntimeException ex) { throw ExceptionWrapper.wrap(ex, "mj.y(" + ')'); }
	}
	
	/**
	 * Stores points with the same capacity rule as addPoint.
	 */
	public final void pushPoint(int pvx, int pvy) {
		if (-268698711 * this.pointCount >= this.xs.length) {
			return;
		}
		this.xs[-268698711 * this.pointCount] = pvx;
		this.ys[-268698711 * this.pointCount] = pvy;
		this.pointCount -= 1886332775;
	}
	
	/**
	 * Works like getKernel but with no guard value; misses are built through createKernelGuarded.
	 */
	Bitmap fetchKernel(int rad) {
		if (!kernelCache.containsKey(rad)) {
			createKernelGuarded(rad, 1250691692);
			
		}
		return (Bitmap) kernelCache.get(rad);
	}
	
	public final void emptyPoints() {
		this.pointCount = 0;
	}
	
	public final void truncatePoints() {
		this.pointCount = 0;
	}
	
	/**
	 * Stores vx and vy in the same order and slot as pushPoint.
	 */
	public final void pushPointReverse(int vx, int vy) {
		if (-268698711 * this.pointCount >= this.xs.length) {
			return;
		}
		this.xs[-268698711 * this.pointCount] = vx;
		this.ys[-268698711 * this.pointCount] = vy;
		this.pointCount -= 1886332775;
	}
	
	/**
	 * Performs the same stamping and colour mapping as drawPointsPlain.
	 */
	public final void drawPointsTinted(int cX, int cY, Bitmap canvas, float factor) {
		int blurR = (int) (18 * factor);
		Bitmap tapeDeck = getKernel(blurR, -34097789);
		int dim = 2 * blurR + 1;
		
		Rect fullFrame = new Rect(0, 0, canvas.width, canvas.height);
		Rect scrapbox = new Rect(0, 0);
		scratch.setSize(dim, dim, -296008857);
		
		System.nanoTime();
		for (int i = 0; i < -268698711 * pointCount; i++) {
			int ptX = xs[i];
			int ptY = ys[i];
			int devX = (int) ((ptX - cX) * factor) - blurR;
			int devY = (int) (canvas.height - (ptY - cY) * factor) - blurR;
			scratch.setPosition(devX, devY, 736616650);
			scratch.clampRect(fullFrame, scrapbox, -1334302429);
			accumulateChecked(tapeDeck, canvas, scrapbox, (byte) 0x7c);
		}
		System.nanoTime();
		
		System.nanoTime();
		for (int k = 0; k < canvas.pixels.length; k++) {
			if (canvas.pixels[k] == 0) {
				canvas.pixels[k] = 0xff000000;
			} else {
				int level = (canvas.pixels[k] + 64 - 1) / 256;
				if (level <= 0) {
					canvas.pixels[k] = 0xff000000;
				} else {
					if (level > Palette.recentIds.length) {
						level = Palette.recentIds.length;
					}
					int voice = Palette.recentIds[level - 1];
					canvas.pixels[k] = 0xff000000 | voice;
				}
			}
		}
		System.nanoTime();
	}
	
	/**
	 * Performs the same clipped accumulation as accumulateRegion, with inp as the kernel and outp
	 * as the target.
	 */
	void accumulateRegionB(Bitmap inp, Bitmap outp, Rect bounds) {
		int iHor = 0;
		int iVert = 0;
		if (bounds.width * 18445063 == 0 || 0 == bounds.height * -1563645865) {
			return;
		}
		if (-1038179223 * bounds.x == 0) {
			iHor = inp.width - bounds.width * 18445063;
		}
		if (0 == bounds.y * -661578305) {
			iVert = inp.height - -1563645865 * bounds.height;
		}
		int iSrc = iVert * inp.width + iHor;
		int iDst = bounds.x * -1038179223 + -661578305 * bounds.y * outp.width;
		for (int v = 0; v < -1563645865 * bounds.height; v++) {
			for (int u = 0; u < 18445063 * bounds.width; u++) {
				outp.pixels[iDst++] += inp.pixels[iSrc++];
			}
			iSrc += inp.width - bounds.width * 18445063;
			iDst += outp.width - bounds.width * 18445063;
		}
	}
	
	/**
	 * Performs the same clipped accumulation again, with spr as the kernel and bg as the target.
	 */
	void accumulateRegionC(Bitmap spr, Bitmap bg, Rect area) {
		int srcX = 0;
		int srcY = 0;
		if (area.width * 18445063 == 0 || 0 == area.height * -1563645865) {
			return;
		}
		if (-1038179223 * area.x == 0) {
			srcX = spr.width - area.width * 18445063;
		}
		if (0 == area.y * -661578305) {
			srcY = spr.height - -1563645865 * area.height;
		}
		int iSpr = srcY * spr.width + srcX;
		int iBg = area.x * -1038179223 + -661578305 * area.y * bg.width;
		for (int i = 0; i < -1563645865 * area.height; i++) {
			for (int j = 0; j < area.width * 18445063; j++) {
				bg.pixels[iBg++] += spr.pixels[iSpr++];
			}
			iSpr += spr.width - area.width * 18445063;
			iBg += bg.width - area.width * 18445063;
		}
	}
	
	/**
	 * Every construction calls Definitions.init.
	 */
	public KernelRenderer() {
		Definitions.init((byte) 26);
	}
	
	// True for printable ASCII, Latin-1 and the few extra characters the font supports.
	public static boolean isPrintable(char chr, int salt) {
		try {
			// Codes 0–31 and 127–159 fall through to the checks for individual characters and
			// return false unless listed there.
			if (chr >= 32) {
				if (salt >= 1934717339) { throw new IllegalStateException(); }
				if (chr <= 126) {
					if (salt >= 1934717339) { throw new IllegalStateException(); }
					return true;
				}
			}
			if (chr >= 160 && chr <= 255) {
				return true;
			}
			// Accepts five characters beyond Latin-1: € (8364), Œ (338), em dash (8212), œ (339)
			// and Ÿ (376). The salt checks throw only when salt is 1934717339 or greater.
			if (chr != 8364) {
				if (salt >= 1934717339) { throw new IllegalStateException(); }
				if (338 != chr) {
					if (salt >= 1934717339) { throw new IllegalStateException(); }
					if (8212 != chr) {
						if (salt >= 1934717339) { throw new IllegalStateException(); }
						if (339 != chr) {
							if (salt >= 1934717339) { throw new IllegalStateException(); }
							if (chr != 376) {
								return false;
							}
						}
					}
				}
			}
			return true;
		} catch (RuntimeException ex) { throw ExceptionWrapper.wrap(ex, "mj.b(" + ')'); }
	}
}
