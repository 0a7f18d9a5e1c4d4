package unnamed;

/**
 * Model data before lighting: vertices, triangles with their HSL colours and textures. Kit and
 * loc models are loaded as groups, merged, recoloured, then lit into a ModelSprite.
 */
public class ModelGroup {
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int faceCount;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	short[] faceColors;
	short[] faceTextures;
	int[] vertexLabels;
	int[][] skinBones;
	int[][] skinWeights;

	ModelGroup() {
	}

	/**
	 * Model file layout: vertex count and face count (2 bytes each); x, y and z of each vertex
	 * (2 bytes each, signed); the three vertex indices of each face (2 bytes each); the colour of
	 * each face (2 bytes); then a byte that, when 1, is followed by a texture per face (2 bytes,
	 * 65535 none); then a byte that, when 1, is followed by the label of each vertex (1 byte): the
	 * group of the animation base that moves it (AnimationFrames); then a byte that, when 1, is
	 * followed by the skin of each vertex for skeletal animations: how many bones move it (1 byte),
	 * then each bone of the base (1 byte) with its weight (1 byte, a share of the vertex's total).
	 */
	ModelGroup(byte[] data) {
		ByteBuffer buffer = new ByteBuffer(data);
		this.vertexCount = buffer.readUnsignedShort();
		this.faceCount = buffer.readUnsignedShort();
		this.vertexX = new int[this.vertexCount];
		this.vertexY = new int[this.vertexCount];
		this.vertexZ = new int[this.vertexCount];
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] = buffer.readShort();
			this.vertexY[i] = buffer.readShort();
			this.vertexZ[i] = buffer.readShort();
		}

		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		for (int i = 0; i < this.faceCount; ++i) {
			this.faceA[i] = buffer.readUnsignedShort();
			this.faceB[i] = buffer.readUnsignedShort();
			this.faceC[i] = buffer.readUnsignedShort();
		}

		this.faceColors = new short[this.faceCount];
		for (int i = 0; i < this.faceCount; ++i) {
			// The cast keeps the 16 bits. Colours of 32768 and up become negative shorts, and
			// setRecolor must be given them in that same form.
			this.faceColors[i] = (short) buffer.readUnsignedShort();
		}

		// Each optional block is read only while bytes remain, so a file may end after any block.
		// The arrays of missing blocks stay null.
		if (buffer.offset * 891446433 < data.length && buffer.readUnsignedByte() == 1) {
			this.faceTextures = new short[this.faceCount];
			for (int i = 0; i < this.faceCount; ++i) {
				// "None" (65535) is stored as -1, the same value the merging constructor fills in.
				this.faceTextures[i] = (short) buffer.readUnsignedShort();
			}
		}

		if (buffer.offset * 891446433 < data.length && buffer.readUnsignedByte() == 1) {
			this.vertexLabels = new int[this.vertexCount];
			for (int i = 0; i < this.vertexCount; ++i) {
				this.vertexLabels[i] = buffer.readUnsignedByte();
			}
		}

		if (buffer.offset * 891446433 < data.length && buffer.readUnsignedByte() == 1) {
			this.skinBones = new int[this.vertexCount][];
			this.skinWeights = new int[this.vertexCount][];
			for (int i = 0; i < this.vertexCount; ++i) {
				// A count of 0 gives the vertex empty bone lists, so no bone moves it.
				int count = buffer.readUnsignedByte();
				this.skinBones[i] = new int[count];
				this.skinWeights[i] = new int[count];
				for (int k = 0; k < count; ++k) {
					this.skinBones[i][k] = buffer.readUnsignedByte();
					this.skinWeights[i][k] = buffer.readUnsignedByte();
				}
			}
		}
	}

	/**
	 * The first count groups as one model; null groups are left out.
	 */
	ModelGroup(ModelGroup[] groups, int count) {
		// The first pass only sizes the arrays. Null groups add nothing.
		for (int i = 0; i < count; ++i) {
			if (groups[i] != null) {
				this.vertexCount += groups[i].vertexCount;
				this.faceCount += groups[i].faceCount;
			}
		}

		this.vertexX = new int[this.vertexCount];
		this.vertexY = new int[this.vertexCount];
		this.vertexZ = new int[this.vertexCount];
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		// These are the running offsets where the next group's vertices and faces go.
		int vertices = 0;
		int faces = 0;
		for (int i = 0; i < count; ++i) {
			ModelGroup group = groups[i];
			if (group != null) {
				System.arraycopy(group.vertexX, 0, this.vertexX, vertices, group.vertexCount);
				System.arraycopy(group.vertexY, 0, this.vertexY, vertices, group.vertexCount);
				System.arraycopy(group.vertexZ, 0, this.vertexZ, vertices, group.vertexCount);
				if (group.vertexLabels != null) {
					if (this.vertexLabels == null) {
						// The labels array is made on the first labelled group. Vertices of
						// unlabelled groups keep label 0.
						this.vertexLabels = new int[this.vertexCount];
					}

					System.arraycopy(group.vertexLabels, 0, this.vertexLabels, vertices, group.vertexCount);
				}

				if (group.skinBones != null) {
					if (this.skinBones == null) {
						// Vertices of unskinned groups get empty bone lists. The copy below shares
						// each group's inner lists rather than copying them.
						this.skinBones = new int[this.vertexCount][0];
						this.skinWeights = new int[this.vertexCount][0];
					}

					System.arraycopy(group.skinBones, 0, this.skinBones, vertices, group.vertexCount);
					System.arraycopy(group.skinWeights, 0, this.skinWeights, vertices, group.vertexCount);
				}

				for (int face = 0; face < group.faceCount; ++face) {
					// Face indices are shifted into the merged vertex arrays. For example, after a
					// 10-vertex group, vertex index 3 becomes 13.
					this.faceA[faces + face] = group.faceA[face] + vertices;
					this.faceB[faces + face] = group.faceB[face] + vertices;
					this.faceC[faces + face] = group.faceC[face] + vertices;
				}

				System.arraycopy(group.faceColors, 0, this.faceColors, faces, group.faceCount);
				if (group.faceTextures != null) {
					if (this.faceTextures == null) {
						// Filled with -1 (no texture) so that faces of untextured groups, before
						// or after, stay untextured.
						this.faceTextures = new short[this.faceCount];
						java.util.Arrays.fill(this.faceTextures, (short) -1);
					}

					System.arraycopy(group.faceTextures, 0, this.faceTextures, faces, group.faceCount);
				}

				vertices += group.vertexCount;
				faces += group.faceCount;
			}
		}
	}

	/**
	 * The model file id of the archive, or null when it is not there.
	 */
	static ModelGroup load(Archive3 archive, int id, int guard) {
		byte[] data = archive.getFile(id, 0, (byte) 0);
		return data == null ? null : new ModelGroup(data);
	}

	ModelGroup copy() {
		// Merging one group gives new vertex, face, colour, texture and label arrays, so
		// recolouring or moving the copy leaves this group as it is. Skin lists stay shared.
		return new ModelGroup(new ModelGroup[] {this}, 1);
	}

	void setRecolor(short from, short to) {
		for (int i = 0; i < this.faceCount; ++i) {
			if (this.faceColors[i] == from) {
				this.faceColors[i] = to;
			}
		}
	}

	void setRetexture(short from, short to) {
		if (this.faceTextures != null) {
			for (int i = 0; i < this.faceCount; ++i) {
				if (this.faceTextures[i] == from) {
					this.faceTextures[i] = to;
				}
			}
		}
	}

	/**
	 * Turns the model by quarter turns about the vertical axis.
	 */
	void rotate(int quarterTurns) {
		// Only quarterTurns & 3 turns are made, so 5 acts as 1 and -1 as 3. Each turn maps (x, z)
		// to (z, -x).
		for (int turn = 0; turn < (quarterTurns & 3); ++turn) {
			for (int i = 0; i < this.vertexCount; ++i) {
				int x = this.vertexX[i];
				this.vertexX[i] = this.vertexZ[i];
				this.vertexZ[i] = -x;
			}
		}
	}

	void scale(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			// 128 keeps the size, 256 doubles it and 64 halves it. Division truncates toward zero.
			this.vertexX[i] = this.vertexX[i] * x / 128;
			this.vertexY[i] = this.vertexY[i] * y / 128;
			this.vertexZ[i] = this.vertexZ[i] * z / 128;
		}
	}

	void translate(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] += x;
			this.vertexY[i] += y;
			this.vertexZ[i] += z;
		}
	}

	/**
	 * Lights the model: each face's lightness is scaled by how much it faces the light, with
	 * ambient the least light and contrast its range.
	 */
	ModelSprite toModel(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		return new ModelSprite(this, ambient, contrast, lightX, lightY, lightZ);
	}

	/**
	 * The model lit with the usual light for items and interface models.
	 */
	ModelSprite prepare(int unused, byte guard) {
		// With these values a face turned straight at the light gets 64 + 768 / 8 = 160, or
		// 160/128 of its lightness, and a face turned away gets half.
		return this.toModel(64, 768, -50, -10, -50);
	}
}
