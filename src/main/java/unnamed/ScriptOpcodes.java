package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScriptOpcodes implements Identifiable {

	static final ScriptOpcodes KIND_ONE;

	static final ScriptOpcodes KIND_THREE;

	static final ScriptOpcodes KIND_FOUR;

	final int code;

	public static final int MODULUS = 1009;

	static final int DEFAULT_MARKER = -117;

	final int level;

	static PcmPlayer sharedState;

	static final ScriptOpcodes KIND_ZERO = new ScriptOpcodes(0, -1);

	static final int sizeLimit = 2 + 37;

	static final ScriptOpcodes KIND_TWO;

	static {
		KIND_ONE = new ScriptOpcodes(1, 1);
		KIND_TWO = new ScriptOpcodes(2, 7);
		KIND_THREE = new ScriptOpcodes(3, 8);
		KIND_FOUR = new ScriptOpcodes(4, 9);
	}

	@Override
	public int getLevel(byte var1) {
		try {
			return -1482134259 * this.level;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cj.a(").append(')').toString());
		}
	}

	@Override
	public int getValue() {
		return -1482134259 * this.level;
	}

	static ScriptOpcodes[] allKinds() {
		return new ScriptOpcodes[]{KIND_ZERO, KIND_TWO, KIND_ONE, KIND_FOUR, KIND_THREE};
	}

	static ScriptOpcodes[] listKinds() {
		return new ScriptOpcodes[]{KIND_ZERO, KIND_TWO, KIND_ONE, KIND_FOUR, KIND_THREE};
	}

	static void enqueueRequest(int var0, byte[] var1, ResponseSink var2, byte var3) {
		try {
			ScriptRequest var4 = new ScriptRequest();
			var4.kind = 0;
			var4.key = var0;
			var4.data = var1;
			var4.sink = var2;
			synchronized (RequestQueue.queue) {
				RequestQueue.queue.push(var4);
			}
			synchronized (RequestQueue.lock) {
				// start the worker thread if it is not running yet
				if (RequestQueue.pendingCount * 1199311371 == 0) {
					if (var3 <= 3) {
						throw new IllegalStateException();
					}

					RequestQueue.worker = new Thread(new RequestQueue());
					RequestQueue.worker.setDaemon(true);
					RequestQueue.worker.start();
					RequestQueue.worker.setPriority(5);
				}

				RequestQueue.pendingCount = -2109712888;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cj.a(").append(')').toString());
		}
	}

	// returns 1 when the opcode was handled, 2 otherwise
	static int executeOpcode(int var0, ScriptState var1, boolean var2, int var3) {
		try {
			int var4;
			if (6500 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = FlagChecker.check(2049735321) ? 1 : 0;
				return 1;
			} else if (var0 == 6501) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				Widget2 var12 = Widget2.find(-1856343638);
				if (var12 != null) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var12.id * 1427237969;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var12.type * 389267987;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var12.name;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var12.flags * -1379842523;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var12.parentId * 1852026131;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var12.text;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				}

				return 1;
			} else if (6502 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				Widget2 var11 = TextureProviderImpl.peekPool(531448753);
				if (null != var11) {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var11.id * 1427237969;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 389267987 * var11.type;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var11.name;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var11.flags * -1379842523;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var11.parentId * 1852026131;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var11.text;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				}

				return 1;
			} else if (var0 == 6506) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				var4 = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				Widget2 var10 = null;

				int var5;
				for (var5 = 0; var5 < -8455751 * Widget2.count; ++var5) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					if (var4 == WidgetTable.widgets[var5].id * 1427237969) {
						if (var3 >= -1428920203) {
							throw new IllegalStateException();
						}

						var10 = WidgetTable.widgets[var5];
						break;
					}
				}

				if (var10 != null) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1427237969 * var10.id;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var10.type * 389267987;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var10.name;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var10.flags * -1379842523;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var10.parentId * 1852026131;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var10.text;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				}

				return 1;
			} else if (var0 == 6507) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptCounter.counter -= -1613148148;
				var4 = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				var2 = ScriptStack.intStack[1 + ScriptCounter.counter * 568981163] == 1;
				boolean var9 = ScriptStack.intStack[568981163 * ScriptCounter.counter + 3] == 1;
				Widget2.sortWorldList(var4, var2, ScriptStack.intStack[2 + 568981163 * ScriptCounter.counter], var9, (byte) 2);
				return 1;
			} else if (var0 == 6511) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				var4 = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				if (var4 >= 0) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					if (var4 < -8455751 * Widget2.count) {
						if (var3 >= -1428920203) {
							throw new IllegalStateException();
						}

						Widget2 var6 = WidgetTable.widgets[var4];
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var6.id * 1427237969;
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 389267987 * var6.type;
						ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var6.name;
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var6.flags * -1379842523;
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = var6.parentId * 1852026131;
						ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = var6.text;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				return 1;
			} else if (6512 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				var2 = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1;
				client.inputLocked = var2;
				return 1;
			} else if (6513 == var0) {
				var4 = -806574074;
				ScriptCounter.counter -= var4;
				int var8 = ScriptStack.intStack[568981163 * ScriptCounter.counter];
				int var7 = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
				WidgetDefinition var13 = TextureUtils.getCachedDefinition(var7, (byte) 2);
				if (var13.isTyped(798396996)) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = ComponentLookup.getDefinition(var8, (byte) 1).getString(var7, var13.defaultStr, 1518498264);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ComponentLookup.getDefinition(var8, (byte) 1).getInt(var7, -503416777 * var13.defaultInt, 179886295);
				}

				return 1;
			} else if (6514 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				var4 = -806574074;
				ScriptCounter.counter -= var4;
				int var14 = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				int var17 = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
				WidgetDefinition var16 = TextureUtils.getCachedDefinition(var17, (byte) 2);
				if (var16.isTyped(-682857862)) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = WidgetParent.loadDefinition(var14, (byte) -65).getString(var17, var16.defaultStr, -531473123);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = WidgetParent.loadDefinition(var14, (byte) -20).getInt(var17, var16.defaultInt * -503416777, -910629266);
				}

				return 1;
			} else if (var0 == 6515) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				var4 = -806574074;
				ScriptCounter.counter -= var4;
				int var15 = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				int var18 = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
				WidgetDefinition var19 = TextureUtils.getCachedDefinition(var18, (byte) 2);
				if (var19.isTyped(1255730862)) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = MidiPcmStream.loadPreset(var15, 422391427).getString(var18, var19.defaultStr, 1778906702);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = MidiPcmStream.loadPreset(var15, 2034038066).getInt(var18, -503416777 * var19.defaultInt, -213462779);
				}

				return 1;
			} else if (6516 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				var4 = -806574074;
				ScriptCounter.counter -= var4;
				int var20 = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				int var21 = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
				WidgetDefinition var22 = TextureUtils.getCachedDefinition(var21, (byte) 2);
				if (var22.isTyped(1494261781)) {
					if (var3 >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = StructDefinition.lookup(var20, -1505137813).getString(var21, var22.defaultStr, -348365462);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = StructDefinition.lookup(var20, -1505137813).getInt(var21, -503416777 * var22.defaultInt, -1059246046);
				}

				return 1;
			} else if (var0 == 6518) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.focused ? 1 : 0;
				return 1;
			} else if (var0 == 6519) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 210271959 * client.hoverId;
				return 1;
			} else if (6520 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				return 1;
			} else if (var0 == 6521) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				return 1;
			} else if (var0 == 6522) {
				LocalCounter.counter -= -47833479;
				ScriptCounter.counter -= 1744196611;
				return 1;
			} else if (6523 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				LocalCounter.counter -= -47833479;
				ScriptCounter.counter -= 1744196611;
				return 1;
			} else if (6524 == var0) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
				return 1;
			} else if (6525 == var0) {
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1;
				return 1;
			} else if (var0 == 6526) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1;
				return 1;
			} else if (var0 == 6527) {
				if (var3 >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.cameraYaw * -1360270113;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cj.az(").append(')').toString());
		}
	}

	ScriptOpcodes(int var1, int var2) {
		this.code = 1351227293 * var1;
		this.level = 1885415877 * var2;
	}

	/**
	 * Answers the oldest reflection check the server sent (ReflectionRegistry.store), if there is
	 * one: a REFLECTION_REPLY packet of [size short][the body fillFromReflection writes].
	 */
	static void sendReflectionReply() {
		if (ReflectionRegistry.store.isEmpty()) {
			return;
		}
		OutgoingPacket packet = PacketBuilder.create(PacketType.REFLECTION_REPLY, client.packetWriter.cipher, 0);
		packet.buffer.writeSizePlaceholder(0, 0);
		int start = 891446433 * packet.buffer.offset;
		fillFromReflection(packet.buffer, 0);
		packet.buffer.writeSize(891446433 * packet.buffer.offset - start, (byte) 0);
		client.packetWriter.send(packet, 0);
	}

	public static void fillFromReflection(ValueWriter var0, int var1) {
		try {
			ReflectionEntry var2 = (ReflectionEntry)ReflectionRegistry.store.take();
			if (var2 == null) {
				return;
			}

			int var3 = var0.offset * 891446433;
			var0.writeInt(var2.state * 120058479, 1899531685);

			for (int var4 = 0; var4 < var2.count * 599967177; ++var4) {
				if (var1 == -584511561) {
					throw new IllegalStateException();
				}

				if (var2.ids[var4] != 0) {
					if (var1 == -584511561) {
						throw new IllegalStateException();
					}

					var0.writeTag(var2.ids[var4], (byte) -98);
				} else {
					try {
						int var5 = var2.offsets[var4];
						int var6;
						if (var5 == 0) {
							if (var1 == -584511561) {
								throw new IllegalStateException();
							}

							var6 = var2.fields[var4].getInt((Object)null);
							var0.writeTag(0, (byte) -93);
							var0.writeInt(var6, -743375919);
						} else if (1 == var5) {
							if (var1 == -584511561) {
								return;
							}

							var2.fields[var4].setInt((Object)null, var2.flags[var4]);
							var0.writeTag(0, (byte) -6);
						} else if (2 == var5) {
							var6 = var2.fields[var4].getModifiers();
							var0.writeTag(0, (byte) 6);
							var0.writeInt(var6, 696891246);
						}

						Object var12;
						if (var5 == 3) {
							Method var7 = var2.methods[var4];
							byte[][] var8 = var2.args[var4];
							Object[] var9 = new Object[var8.length];
							Class<?>[] var25 = var7.getParameterTypes();

							for (int var10 = 0; var10 < var8.length; ++var10) {
								if (var1 == -584511561) {
									return;
								}

								ObjectInputStream var11 = openArgument(var8[var10], var10 < var25.length ? var25[var10] : Object.class);
								var9[var10] = var11.readObject();
							}

							var12 = var7.invoke((Object)null, var9);
							if (null == var12) {
								if (var1 == -584511561) {
									throw new IllegalStateException();
								}

								var0.writeTag(0, (byte) -8);
							} else if (var12 instanceof Number) {
								if (var1 == -584511561) {
									throw new IllegalStateException();
								}

								var0.writeTag(1, (byte) -21);
								var0.writeLong(((Number)var12).longValue());
							} else if (var12 instanceof String) {
								if (var1 == -584511561) {
									throw new IllegalStateException();
								}

								var0.writeTag(2, (byte) -125);
								var0.writeString((String)var12, (byte) -7);
							} else {
								var0.writeTag(4, (byte) -78);
							}
						} else if (var5 == 4) {
							if (var1 == -584511561) {
								throw new IllegalStateException();
							}

							var6 = var2.methods[var4].getModifiers();
							var0.writeTag(0, (byte) 18);
							var0.writeInt(var6, 2040873362);
						}
					} catch (ClassNotFoundException var13) {
						var0.writeTag(-10, (byte) -17);
					} catch (InvalidClassException var14) {
						var0.writeTag(-11, (byte) -26);
					} catch (StreamCorruptedException var15) {
						var0.writeTag(-12, (byte) -14);
					} catch (OptionalDataException var16) {
						var0.writeTag(-13, (byte) -95);
					} catch (IllegalAccessException var17) {
						var0.writeTag(-14, (byte) -122);
					} catch (IllegalArgumentException var18) {
						var0.writeTag(-15, (byte) 10);
					} catch (InvocationTargetException var19) {
						var0.writeTag(-16, (byte) -101);
					} catch (SecurityException var20) {
						var0.writeTag(-17, (byte) -19);
					} catch (IOException var21) {
						var0.writeTag(-18, (byte) 20);
					} catch (NullPointerException var22) {
						var0.writeTag(-19, (byte) 0);
					} catch (Exception var23) {
						var0.writeTag(-20, (byte) -91);
					} catch (Throwable var24) {
						var0.writeTag(-21, (byte) -16);
					}
				}
			}

			var0.patchLength(var3, (short) -27075);
			var2.removeFromList();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cj.f(").append(')').toString());
		}
	}

	private static ObjectInputStream openArgument(byte[] data, Class<?> type) throws IOException {
		final Class<?> expected = MethodType.methodType(type).wrap().returnType();
		return new ObjectInputStream(new ByteArrayInputStream(data)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				Class<?> resolved = super.resolveClass(desc);
				for (Class<?> t = expected; t != null; t = t.getComponentType()) {
					if (t.isAssignableFrom(resolved) || resolved.isAssignableFrom(t)) {
						return resolved;
					}
				}
				throw new InvalidClassException(desc.getName(), "not assignable to " + expected.getName());
			}
		};
	}
}
