package unnamed;

import net.runelite.rs.api.RSModel;

/**
 * A lit model ready to draw: vertices, triangles and one lit HSL colour per triangle.
 *
 * Stand-in for the software 3D renderer: the draw methods project the vertices through
 * ProjectionMath and fill each visible triangle flat in its colour, far triangles first (no
 * texturing, no smooth shading, no depth buffer). A drawn model whose screen bounds hold the
 * cursor is added to the viewport's picked tags.
 */
public class ModelSprite extends RenderableBase implements RSModel {
	static int[] projectedX = new int[4096];
	static int[] projectedY = new int[4096];
	static int[] projectedZ = new int[4096];

	ModelGroup data;
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	int[] faceColors;
	int radius;

	ModelSprite(ModelGroup data, int ambient, int contrast, int lightX, int lightY, int lightZ) {
		this.data = data;
		this.vertexCount = data.vertexCount;
		// Vertices are cloned so that posing never changes the group. The face index arrays are
		// shared and are not written here.
		this.verticesX = data.vertexX.clone();
		this.verticesY = data.vertexY.clone();
		this.verticesZ = data.vertexZ.clone();
		this.faceCount = data.faceCount;
		this.indices1 = data.faceA;
		this.indices2 = data.faceB;
		this.indices3 = data.faceC;
		this.faceColors = new int[this.faceCount];
		this.light(ambient, contrast, lightX, lightY, lightZ);
		this.prepare();
	}

	ModelSprite(ModelSprite model) {
		this.data = model.data;
		this.vertexCount = model.vertexCount;
		this.verticesX = model.verticesX.clone();
		this.verticesY = model.verticesY.clone();
		this.verticesZ = model.verticesZ.clone();
		this.faceCount = model.faceCount;
		this.indices1 = model.indices1;
		this.indices2 = model.indices2;
		this.indices3 = model.indices3;
		// Colours are shared with the source, so a posed copy keeps the source's lighting.
		this.faceColors = model.faceColors;
		this.radius = model.radius;
		this.setModelHeight(model.getModelHeight());
	}

	/**
	 * A copy of the model posed by a frame of the frame set (its lighting is kept); the model
	 * itself when it has no vertex labels or the set has no such frame. Each transform of the
	 * frame works on the vertices labelled with one of its base transform's groups, by the base's
	 * type: 0 sets the origin to their mean plus the frame's values, 1 moves them by the values,
	 * 2 turns them about the origin by the values (2048ths of a turn about z, then x, then y) and
	 * 3 scales them about the origin (128 keeps the size).
	 */
	ModelSprite animate(AnimationFrames frames, int frame) {
		int[] labels = this.data.vertexLabels;
		// In these cases the model itself comes back, not a copy, so callers must not change the
		// result as if it were one.
		if (labels == null || frame < 0 || frame >= frames.transforms.length || frames.transforms[frame] == null) {
			return this;
		}

		ModelSprite posed = new ModelSprite(this);
		HitmarkRenderer base = frames.bases[frame];
		// The origin carries over from transform to transform within the frame. Before any type 0
		// it is (0, 0, 0), so types 2 and 3 turn or scale about the model origin, and transform
		// order matters.
		int originX = 0;
		int originY = 0;
		int originZ = 0;
		for (int i = 0; i < frames.transforms[frame].length; ++i) {
			int transform = frames.transforms[frame][i];
			int type = base.transformTypes[transform];
			int[] groups = base.transformGroups[transform];
			int dx = frames.deltaX[frame][i];
			int dy = frames.deltaY[frame][i];
			int dz = frames.deltaZ[frame][i];
			int count = 0;
			int sumX = 0;
			int sumY = 0;
			int sumZ = 0;
			for (int vertex = 0; vertex < posed.vertexCount; ++vertex) {
				boolean moved = false;
				for (int group : groups) {
					// A vertex moves when its label matches any group of the base transform.
					moved |= labels[vertex] == group;
				}

				if (!moved) {
					continue;
				}

				if (type == 0) {
					++count;
					// Type 0 only sums here. It uses positions as already moved by earlier
					// transforms in the frame.
					sumX += posed.verticesX[vertex];
					sumY += posed.verticesY[vertex];
					sumZ += posed.verticesZ[vertex];
				} else if (type == 1) {
					posed.verticesX[vertex] += dx;
					posed.verticesY[vertex] += dy;
					posed.verticesZ[vertex] += dz;
				} else if (type == 2) {
					int x = posed.verticesX[vertex] - originX;
					int y = posed.verticesY[vertex] - originY;
					int z = posed.verticesZ[vertex] - originZ;
					// The turn about z comes first, then about x, then about y, each in 16-bit
					// fixed point. Changing the order gives a different pose.
					int turned = x * ProjectionMath.cosTable[dz & 2047] + y * ProjectionMath.sinTable[dz & 2047] >> 16;
					y = y * ProjectionMath.cosTable[dz & 2047] - x * ProjectionMath.sinTable[dz & 2047] >> 16;
					x = turned;
					turned = y * ProjectionMath.cosTable[dx & 2047] - z * ProjectionMath.sinTable[dx & 2047] >> 16;
					z = y * ProjectionMath.sinTable[dx & 2047] + z * ProjectionMath.cosTable[dx & 2047] >> 16;
					y = turned;
					turned = x * ProjectionMath.cosTable[dy & 2047] + z * ProjectionMath.sinTable[dy & 2047] >> 16;
					z = z * ProjectionMath.cosTable[dy & 2047] - x * ProjectionMath.sinTable[dy & 2047] >> 16;
					posed.verticesX[vertex] = turned + originX;
					posed.verticesY[vertex] = y + originY;
					posed.verticesZ[vertex] = z + originZ;
				} else if (type == 3) {
					// 128 keeps the distance from the origin. For example, 256 doubles it along
					// that axis.
					posed.verticesX[vertex] = (posed.verticesX[vertex] - originX) * dx / 128 + originX;
					posed.verticesY[vertex] = (posed.verticesY[vertex] - originY) * dy / 128 + originY;
					posed.verticesZ[vertex] = (posed.verticesZ[vertex] - originZ) * dz / 128 + originZ;
				}
			}

			if (type == 0) {
				// With no matching vertices the origin is just the frame's values. The mean
				// truncates toward zero.
				originX = dx + (count > 0 ? sumX / count : 0);
				originY = dy + (count > 0 ? sumY / count : 0);
				originZ = dz + (count > 0 ? sumZ / count : 0);
			}
		}

		// Recomputes height and radius for the new pose.
		posed.prepare();
		return posed;
	}

	/**
	 * A copy of the model posed by a skeletal animation at a tick; the model itself when it has no
	 * skin or the animation's base no bones. The animation places every bone of its base (bone i
	 * by its curve row i); each skinned vertex then goes through the blended matrix of each bone
	 * it is bound to (from the bone's bind pose to its new place), averaged by the weights.
	 */
	ModelSprite animate(AnimatedModel animation, int tick) {
		int[][] skinBones = this.data.skinBones;
		Skeleton[] bones = animation.frameSet.bones;
		if (skinBones == null || bones == null) {
			return this;
		}

		for (int i = 0; i < bones.length; ++i) {
			// Every bone is placed before any vertex reads a matrix.
			animation.render(tick, bones[i], i, 0);
		}

		ModelSprite posed = new ModelSprite(this);
		for (int vertex = 0; vertex < posed.vertexCount; ++vertex) {
			// Reads the unposed vertices as bind-pose input and writes only into the copy.
			float x = (float) this.verticesX[vertex];
			float y = (float) this.verticesY[vertex];
			float z = (float) this.verticesZ[vertex];
			float sumX = 0.0F;
			float sumY = 0.0F;
			float sumZ = 0.0F;
			float total = 0.0F;
			for (int k = 0; k < skinBones[vertex].length; ++k) {
				// The translation sits in elements 12 to 14, so the point is multiplied by
				// columns.
				float[] m = bones[skinBones[vertex][k]].getBlendedBone(animation.getAnchor(0), 0).values;
				float weight = (float) this.data.skinWeights[vertex][k];
				sumX += weight * (x * m[0] + y * m[4] + z * m[8] + m[12]);
				sumY += weight * (x * m[1] + y * m[5] + z * m[9] + m[13]);
				sumZ += weight * (x * m[2] + y * m[6] + z * m[10] + m[14]);
				total += weight;
			}

			// Vertices with no bones or a zero weight total keep their place. Dividing by the
			// total means weights need no fixed sum: weights 3 and 1 blend 75% and 25%.
			if (total > 0.0F) {
				posed.verticesX[vertex] = Math.round(sumX / total);
				posed.verticesY[vertex] = Math.round(sumY / total);
				posed.verticesZ[vertex] = Math.round(sumZ / total);
			}
		}

		posed.prepare();
		return posed;
	}

	/**
	 * Sets each face's lightness from the face colour scaled by ambient plus contrast times how
	 * much the face turns toward the light (x, y, z).
	 */
	void light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		// A zero light vector leaves facing at 0, so every face gets only ambient.
		double lightLength = Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			int ux = this.verticesX[b] - this.verticesX[a];
			int uy = this.verticesY[b] - this.verticesY[a];
			int uz = this.verticesZ[b] - this.verticesZ[a];
			int vx = this.verticesX[c] - this.verticesX[a];
			int vy = this.verticesY[c] - this.verticesY[a];
			int vz = this.verticesZ[c] - this.verticesZ[a];
			// The normal is the cross product of two edges. A face with zero area gets facing 0.
			double nx = (double) (uy * vz - uz * vy);
			double ny = (double) (uz * vx - ux * vz);
			double nz = (double) (ux * vy - uy * vx);
			double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
			double facing = 0.0D;
			if (length > 0.0D && lightLength > 0.0D) {
				facing = (nx * lightX + ny * lightY + nz * lightZ) / (length * lightLength);
			}

			// Faces turned away get no extra light. light is in 128ths of the base lightness: 160
			// turns lightness 100 into 125.
			int light = ambient + (int) ((double) contrast * Math.max(0.0D, facing) / 8.0D);
			int hsl = this.data.faceColors[face] & 65535;
			// The low 7 bits of the HSL colour are the lightness. 65408 keeps the upper 9, and the
			// result is held to 2..126.
			int lightness = (hsl & 127) * light >> 7;
			if (lightness < 2) {
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}

			this.faceColors[face] = hsl & 65408 | lightness;
		}
	}

	/**
	 * Works out the model's height above its base and its radius on the ground plane.
	 */
	void prepare() {
		int height = 0;
		int radius = 0;
		for (int i = 0; i < this.vertexCount; ++i) {
			// Up is negative y, so the height is the largest -y. Vertices below the base add
			// nothing.
			if (-this.verticesY[i] > height) {
				height = -this.verticesY[i];
			}

			// Squared distances are compared, and one square root is taken at the end. The result
			// is truncated.
			int distance = this.verticesX[i] * this.verticesX[i] + this.verticesZ[i] * this.verticesZ[i];
			if (distance > radius) {
				radius = distance;
			}
		}

		this.setModelHeight(height);
		this.radius = (int) Math.sqrt((double) radius);
	}

	@Override
	protected ModelSprite getActiveFrame(int check) {
		return this;
	}

	/**
	 * Draws the model in the scene: turned by orientation about its vertical axis, placed at
	 * (x, y, z) from the camera, then turned by the camera's yaw and pitch.
	 */
	@Override
	void renderFrame(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		int sin = ProjectionMath.sinTable[orientation & 2047];
		int cos = ProjectionMath.cosTable[orientation & 2047];
		// The projection buffers are static and shared by every model, so their contents only hold
		// until the next model is drawn.
		this.ensureCapacity();
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = this.verticesX[i];
			int vz = this.verticesZ[i];
			// Orientation 0 leaves the vertex unturned.
			if (orientation != 0) {
				int turned = vz * sin + vx * cos >> 16;
				vz = vz * cos - vx * sin >> 16;
				vx = turned;
			}

			vx += x;
			int vy = this.verticesY[i] + y;
			vz += z;
			// Camera yaw is applied first, then pitch.
			int rotatedX = vz * yawSin + vx * yawCos >> 16;
			vz = vz * yawCos - vx * yawSin >> 16;
			int rotatedY = vy * pitchCos - vz * pitchSin >> 16;
			vz = vy * pitchSin + vz * pitchCos >> 16;
			this.project(i, rotatedX, rotatedY, vz);
		}

		this.fillFaces(tag);
	}

	/**
	 * Draws the model for an interface: turned by yaw, roll and pitch, placed at (x, y, z) in front
	 * of the projection centre.
	 */
	void drawAt(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
		this.drawAtScaled(orientation, yaw, roll, pitch, x, y, z, 512);
	}

	void drawAtScaled(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int scale) {
		int yawSin = ProjectionMath.sinTable[yaw & 2047];
		int yawCos = ProjectionMath.cosTable[yaw & 2047];
		int rollSin = ProjectionMath.sinTable[roll & 2047];
		int rollCos = ProjectionMath.cosTable[roll & 2047];
		int pitchSin = ProjectionMath.sinTable[pitch & 2047];
		int pitchCos = ProjectionMath.cosTable[pitch & 2047];
		this.ensureCapacity();
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = this.verticesX[i];
			int vy = this.verticesY[i];
			int vz = this.verticesZ[i];
			if (roll != 0) {
				int turned = vy * rollSin + vx * rollCos >> 16;
				vy = vy * rollCos - vx * rollSin >> 16;
				vx = turned;
			}

			if (yaw != 0) {
				int turned = vz * yawSin + vx * yawCos >> 16;
				vz = vz * yawCos - vx * yawSin >> 16;
				vx = turned;
			}

			vx += x;
			vy += y;
			vz += z;
			int rotatedY = vy * pitchCos - vz * pitchSin >> 16;
			vz = vy * pitchSin + vz * pitchCos >> 16;
			// The scale is in 512ths: 512 keeps the size and 1024 doubles it. Depth is not scaled,
			// so face order is unchanged.
			this.project(i, vx * scale / 512, rotatedY * scale / 512, vz);
		}

		this.fillFaces(0L);
	}

	void ensureCapacity() {
		if (projectedX.length < this.vertexCount) {
			projectedX = new int[this.vertexCount];
			projectedY = new int[this.vertexCount];
			projectedZ = new int[this.vertexCount];
		}
	}

	void project(int vertex, int x, int y, int z) {
		projectedZ[vertex] = z;
		// Vertices nearer than 50 are not projected, and their screen x and y keep values from an
		// earlier draw. fillFaces skips every face that uses one.
		if (z >= 50) {
			// For example, x = 100 with zoom 512 at z = 1000 lands 51 pixels right of centre.
			projectedX[vertex] = ProjectionMath.centerX + x * ProjectionMath.zoom / z;
			projectedY[vertex] = ProjectionMath.centerY + y * ProjectionMath.zoom / z;
		}
	}

	void fillFaces(long tag) {
		int[] order = new int[this.faceCount];
		long[] keys = new long[this.faceCount];
		int visible = 0;
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			if (projectedZ[a] >= 50 && projectedZ[b] >= 50 && projectedZ[c] >= 50) {
				// The depth sum goes in the high 32 bits and the face in the low ones, so sorting
				// orders by depth, with ties broken by face. The sum is at least 150, so the
				// signed sort is right.
				keys[visible++] = (long) (projectedZ[a] + projectedZ[b] + projectedZ[c]) << 32 | (long) face;
			}
		}

		java.util.Arrays.sort(keys, 0, visible);
		// Walked from the deepest key down, so nearer faces paint over farther ones.
		for (int i = visible - 1; i >= 0; --i) {
			int face = (int) keys[i];
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			Rasterizer.prepareTriangle(projectedX[a], projectedX[b], projectedX[c]);
			Rasterizer.fillTriangle(projectedY[a], projectedY[b], projectedY[c], projectedX[a], projectedX[b], projectedX[c], TrigTables.palette[this.faceColors[face]]);
		}

		// Picking: the model is a candidate once one of its faces lies under the cursor (both are
		// in viewport coordinates).
		for (int i = 0; tag != 0L && i < visible && ViewportPicker.enabled && ViewportPicker.scrollOffset * 836673267 < ViewportPicker.packedCells.length; ++i) {
			int face = (int) keys[i];
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			// The tag is added at most once per model. The capacity test in the loop condition
			// keeps the store inside packedCells.
			if (ColorConverter.isWithinBounds(projectedY[a], projectedY[b], projectedY[c], projectedX[a], projectedX[b], projectedX[c], 0, (byte) -1)) {
				ViewportPicker.packedCells[(ViewportPicker.scrollOffset += -1806915013) * 836673267 - 1] = tag;
				break;
			}
		}
	}
}
