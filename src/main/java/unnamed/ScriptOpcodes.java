/*
 * Groups several client routines around one small type whose five fixed kinds each hold a code and
 * a level in scaled form. executeOpcode runs script instructions numbered 6500 to 6527 against the
 * shared ScriptStack int and string stacks, whose tops are tracked by ScriptCounter.counter and
 * LocalCounter.counter. enqueueRequest hands byte data to the RequestQueue worker thread and
 * starts that thread when needed. sendReflectionReply builds a packet whose body
 * fillFromReflection writes by reading fields, setting fields and invoking methods named in a
 * queued check. openArgument limits which classes each argument's bytes may deserialize to.
 */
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

/**
 * Each instance pairs a code and a level, both kept multiplied by fixed constants; within this
 * class the five KIND_ constants are the only instances constructed.
 */
public class ScriptOpcodes implements Identifiable {

	static final ScriptOpcodes KIND_ONE;

	static final ScriptOpcodes KIND_THREE;

	static final ScriptOpcodes KIND_FOUR;

	/**
	 * Holds kindCode times 1351227293; within this class it is written by the constructor and not
	 * read back.
	 */
	final int code;

	public static final int MODULUS = 1009;

	static final int DEFAULT_MARKER = -117;

	/**
	 * Holds kindLevel times 1885415877; getLevel and getValue multiply it by -1482134259 to form
	 * what they return.
	 */
	final int level;

	static PcmPlayer musicPcmPlayer;

	/**
	 * KIND_ZERO is set at its declaration and the other four in the static block below, and class
	 * initialization finishes both before any static method here runs.
	 */
	static final ScriptOpcodes KIND_ZERO = new ScriptOpcodes(0, -1);

	/**
	 * A compile-time constant that evaluates to 39.
	 */
	static final int sizeLimit = 2 + 37;

	static final ScriptOpcodes KIND_TWO;

	static {
		KIND_ONE = new ScriptOpcodes(1, 1);
		KIND_TWO = new ScriptOpcodes(2, 7);
		KIND_THREE = new ScriptOpcodes(3, 8);
		KIND_FOUR = new ScriptOpcodes(4, 9);
	}

	/**
	 * Returns the same product as getValue; the guard byte plays no part in the result.
	 */
	@Override
	public int getLevel(byte guard) {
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

	/**
	 * Both builders return a new array in the order ZERO, TWO, ONE, FOUR, THREE, not in code
	 * order; because each call allocates, changes a caller makes to one result do not show up in
	 * later calls.
	 */
	static ScriptOpcodes[] allKinds() {
		return new ScriptOpcodes[]{KIND_ZERO, KIND_TWO, KIND_ONE, KIND_FOUR, KIND_THREE};
	}

	static ScriptOpcodes[] listKinds() {
		return new ScriptOpcodes[]{KIND_ZERO, KIND_TWO, KIND_ONE, KIND_FOUR, KIND_THREE};
	}

	/**
	 * Wraps key, data and sink in a kind-0 ScriptRequest, queues it, and then makes sure a worker
	 * thread exists to drain the queue.
	 */
	static void enqueueRequest(int key, byte[] data, ResponseSink sink, byte guard) {
		try {
			ScriptRequest request = new ScriptRequest();
			request.kind = 0;
			request.key = key;
			request.data = data;
			request.sink = sink;
			// The push and the worker check take two separate locks, so the request is already in
			// the queue before the worker state is examined.
			synchronized (RequestQueue.queue) {
				RequestQueue.queue.push(request);
			}
			synchronized (RequestQueue.lock) {
				// start the worker thread if it is not running yet
				if (RequestQueue.pendingCount * 1199311371 == 0) {
					// A guard of 3 or less throws here, but only on the path where a new worker
					// would be started.
					if (guard <= 3) {
						throw new IllegalStateException();
					}

					// As a daemon the worker does not keep the JVM alive; its priority is set
					// after start, so until then it runs at the priority inherited from the
					// creating thread.
					RequestQueue.worker = new Thread(new RequestQueue());
					RequestQueue.worker.setDaemon(true);
					RequestQueue.worker.start();
					RequestQueue.worker.setPriority(5);
				}

				// Set to the same fixed value on every call, whether or not a thread was started,
				// so the zero test above passes again only once pendingCount has been brought back
				// to zero elsewhere.
				RequestQueue.pendingCount = -2109712888;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cj.a(").append(')').toString());
		}
	}

	// returns 1 when the opcode was handled, 2 otherwise
	static int executeOpcode(int opcode, ScriptState script, boolean flag, int guard) {
		try {
			int operand;
			// Most branches below throw IllegalStateException when guard is at or above
			// -1428920203, so callers pass a smaller guard; 6513, 6522 and 6525 test it only
			// partly or not at all.
			if (6500 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Push pattern used throughout: the int counter moves forward by its fixed step
				// first, then the scaled counter minus one picks the slot, so the value lands on
				// the new top; this opcode pushes 1 or 0.
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = FlagChecker.isWorldListLoaded(2049735321) ? 1 : 0;
				return 1;
			} else if (opcode == 6501) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Opcode 6501 reads the first world from Widget2.firstWorld; 6502 reads the next
				// one from TextureProviderImpl.nextWorld.
				Widget2 world = Widget2.firstWorld(-1856343638);
				if (world != null) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					// Every world record pushes six values in this fixed order: id, properties,
					// host string, population, location, activity string; the else branch pushes
					// -1, 0, "", 0, 0, "" into the same places, so scripts pop the same shape
					// whether or not a world was found.
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.id * 1427237969;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.properties * 389267987;
					// Strings are pushed the same way on the string stack, with LocalCounter
					// moving by its own step before the slot is computed.
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.host;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.population * -1379842523;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.location * 1852026131;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.activity;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				}

				return 1;
			} else if (6502 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				Widget2 world = TextureProviderImpl.nextWorld(531448753);
				if (null != world) {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.id * 1427237969;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 389267987 * world.properties;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.host;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.population * -1379842523;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.location * 1852026131;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.activity;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				}

				return 1;
			} else if (opcode == 6506) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Pop pattern: the counter steps back first, and the scaled value then indexes the
				// old top directly, with no minus one; 6506 takes a world id this way.
				operand = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				Widget2 world = null;

				int index;
				// A linear scan over the first Widget2.count entries keeps the first id match; for
				// ids 301, 302, 302 a search for 302 stops at index 1.
				for (index = 0; index < -8455751 * Widget2.count; ++index) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					if (operand == WidgetTable.worldList[index].id * 1427237969) {
						if (guard >= -1428920203) {
							throw new IllegalStateException();
						}

						world = WidgetTable.worldList[index];
						break;
					}
				}

				if (world != null) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1427237969 * world.id;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.properties * 389267987;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.host;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.population * -1379842523;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.location * 1852026131;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.activity;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
				}

				return 1;
			} else if (opcode == 6507) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// One subtraction pops four ints at once; the values at offsets 0 to 3 from the
				// new top are read in place and passed to sortWorldList, with offsets 1 and 3
				// turned into booleans by comparing with 1.
				ScriptCounter.counter -= -1613148148;
				operand = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				flag = ScriptStack.intStack[1 + ScriptCounter.counter * 568981163] == 1;
				boolean secondAscending = ScriptStack.intStack[568981163 * ScriptCounter.counter + 3] == 1;
				Widget2.sortWorldList(operand, flag, ScriptStack.intStack[2 + 568981163 * ScriptCounter.counter], secondAscending, (byte) 2);
				return 1;
			} else if (opcode == 6511) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Opcode 6511 pops an index into the world list.
				operand = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				// Only 0 <= operand < count reaches a real world; with a count of 5, an index of 5
				// or -1 falls through to the empty record below.
				if (operand >= 0) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					if (operand < -8455751 * Widget2.count) {
						if (guard >= -1428920203) {
							throw new IllegalStateException();
						}

						Widget2 world = WidgetTable.worldList[operand];
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.id * 1427237969;
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 389267987 * world.properties;
						ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.host;
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.population * -1379842523;
						ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = world.location * 1852026131;
						ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = world.activity;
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
			} else if (6512 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Opcode 6512 pops one int and sets client.inputLocked only when that int equals
				// 1.
				flag = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1;
				client.inputLocked = flag;
				return 1;
			} else if (6513 == opcode) {
				// Opcodes 6513 to 6516 each pop two ints, an object id at offset 0 and a param id
				// at offset 1, and push one result; they differ only in which definition lookup
				// supplies the value.
				operand = -806574074;
				ScriptCounter.counter -= operand;
				int npcId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
				int paramId = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
				// The param definition picks the result type: when isTyped holds, a string is
				// pushed with defaultStr as the fallback; otherwise an int is pushed with the
				// scaled defaultInt as the fallback.
				WidgetDefinition param = TextureUtils.getCachedDefinition(paramId, (byte) 2);
				if (param.isTyped(798396996)) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = ComponentLookup.getNpcDefinition(npcId, (byte) 1).getString(paramId, param.defaultStr, 1518498264);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ComponentLookup.getNpcDefinition(npcId, (byte) 1).getInt(paramId, -503416777 * param.defaultInt, 179886295);
				}

				return 1;
			} else if (6514 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				operand = -806574074;
				ScriptCounter.counter -= operand;
				int locId = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				int paramId = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
				WidgetDefinition param = TextureUtils.getCachedDefinition(paramId, (byte) 2);
				if (param.isTyped(-682857862)) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					// Same pattern as 6513, except the value comes from
					// WidgetParent.loadDefinition.
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = WidgetParent.loadDefinition(locId, (byte) -65).getString(paramId, param.defaultStr, -531473123);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = WidgetParent.loadDefinition(locId, (byte) -20).getInt(paramId, param.defaultInt * -503416777, -910629266);
				}

				return 1;
			} else if (opcode == 6515) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				operand = -806574074;
				ScriptCounter.counter -= operand;
				int itemId = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				int paramId = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
				WidgetDefinition param = TextureUtils.getCachedDefinition(paramId, (byte) 2);
				if (param.isTyped(1255730862)) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					// Same pattern, with the value taken from MidiPcmStream.loadPreset.
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = MidiPcmStream.loadPreset(itemId, 422391427).getString(paramId, param.defaultStr, 1778906702);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = MidiPcmStream.loadPreset(itemId, 2034038066).getInt(paramId, -503416777 * param.defaultInt, -213462779);
				}

				return 1;
			} else if (6516 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				operand = -806574074;
				ScriptCounter.counter -= operand;
				int structId = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				int paramId = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
				WidgetDefinition param = TextureUtils.getCachedDefinition(paramId, (byte) 2);
				if (param.isTyped(1494261781)) {
					if (guard >= -1428920203) {
						throw new IllegalStateException();
					}

					// Same pattern, with the value taken from StructDefinition.lookup.
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = StructDefinition.lookup(structId, -1505137813).getString(paramId, param.defaultStr, -348365462);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = StructDefinition.lookup(structId, -1505137813).getInt(paramId, -503416777 * param.defaultInt, -1059246046);
				}

				return 1;
			} else if (opcode == 6518) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Opcode 6518 pushes 1 when client.focused is set and 0 otherwise; 6519 pushes the
				// scaled hoverId.
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.focused ? 1 : 0;
				return 1;
			} else if (opcode == 6519) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 210271959 * client.hoverId;
				return 1;
			} else if (6520 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Opcodes 6520 and 6521 leave both stacks as they are but still report the opcode
				// as handled.
				return 1;
			} else if (opcode == 6521) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				return 1;
			} else if (opcode == 6522) {
				// Moving LocalCounter opposite to a push pops one string, and the int counter step
				// pops one int; opcodes 6522 and 6523 discard both values.
				LocalCounter.counter -= -47833479;
				ScriptCounter.counter -= 1744196611;
				return 1;
			} else if (6523 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				LocalCounter.counter -= -47833479;
				ScriptCounter.counter -= 1744196611;
				return 1;
			} else if (6524 == opcode) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Opcode 6524 pushes the constant -1, and 6525 and 6526 push 1.
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
				return 1;
			} else if (6525 == opcode) {
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1;
				return 1;
			} else if (opcode == 6526) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1;
				return 1;
			} else if (opcode == 6527) {
				if (guard >= -1428920203) {
					throw new IllegalStateException();
				}

				// Opcode 6527 pushes the camera yaw, multiplied back from its scaled field.
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.cameraYaw * -1360270113;
				return 1;
			} else {
				// An unknown opcode changes neither stack, so the caller can send it to another
				// handler.
				return 2;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ExceptionWrapper.wrap with a short context
			// tag added.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cj.az(").append(')').toString());
		}
	}

	/**
	 * Both arguments are stored only in scaled form, so any reader has to multiply them back, as
	 * getValue does for the level.
	 */
	ScriptOpcodes(int kindCode, int kindLevel) {
		this.code = 1351227293 * kindCode;
		this.level = 1885415877 * kindLevel;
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
		// The placeholder comes first and start is taken after it, so the size patched in
		// afterwards counts only the body bytes added by fillFromReflection.
		packet.buffer.writeSizePlaceholder(0, 0);
		int start = 891446433 * packet.buffer.offset;
		fillFromReflection(packet.buffer, 0);
		packet.buffer.writeSize(891446433 * packet.buffer.offset - start, (byte) 0);
		client.packetWriter.send(packet, 0);
	}

	/**
	 * Writes one reply body: the check's state int, then one tagged result for each entry, then a
	 * patched length. After writing, the check is removed from its list.
	 */
	public static void fillFromReflection(ValueWriter buffer, int guard) {
		try {
			// When nothing is queued, take yields null and the method writes nothing at all.
			ReflectionEntry check = (ReflectionEntry)ReflectionRegistry.store.take();
			if (check == null) {
				return;
			}

			int start = buffer.offset * 891446433;
			buffer.writeInt(check.state * 120058479, 1899531685);

			for (int index = 0; index < check.count * 599967177; ++index) {
				if (guard == -584511561) {
					throw new IllegalStateException();
				}

				// A nonzero id marks an entry that is answered with that id alone as its tag, with
				// no value and no reflection done.
				if (check.ids[index] != 0) {
					if (guard == -584511561) {
						throw new IllegalStateException();
					}

					buffer.writeTag(check.ids[index], (byte) -98);
				} else {
					try {
						// The operation code picks what happens to the entry: 0 reads a static
						// int, 1 sets one, 2 reads field modifiers, 3 invokes a method and 4 reads
						// method modifiers.
						int operation = check.offsets[index];
						int value;
						if (operation == 0) {
							if (guard == -584511561) {
								throw new IllegalStateException();
							}

							// A null target means the field must be static; for an instance field
							// Field.getInt throws NullPointerException, and the reply records it
							// as tag -19.
							value = check.fields[index].getInt((Object)null);
							buffer.writeTag(0, (byte) -93);
							buffer.writeInt(value, -743375919);
						} else if (1 == operation) {
							if (guard == -584511561) {
								return;
							}

							// Writes flags[index] into the static field and answers with tag 0 and
							// no value.
							check.fields[index].setInt((Object)null, check.flags[index]);
							buffer.writeTag(0, (byte) -6);
						} else if (2 == operation) {
							value = check.fields[index].getModifiers();
							buffer.writeTag(0, (byte) 6);
							buffer.writeInt(value, 696891246);
						}

						Object result;
						// Operations 0 to 2 match neither test below, so their entry ends after
						// what was written above.
						if (operation == 3) {
							Method method = check.methods[index];
							byte[][] argumentBytes = check.args[index];
							Object[] arguments = new Object[argumentBytes.length];
							Class<?>[] parameterTypes = method.getParameterTypes();

							for (int argumentIndex = 0; argumentIndex < argumentBytes.length; ++argumentIndex) {
								if (guard == -584511561) {
									return;
								}

								// When there are more argument blobs than declared parameters, the
								// extra ones are checked against Object.class, which accepts any
								// class.
								ObjectInputStream input = openArgument(argumentBytes[argumentIndex], argumentIndex < parameterTypes.length ? parameterTypes[argumentIndex] : Object.class);
								arguments[argumentIndex] = input.readObject();
							}

							// Invoking with a null receiver works only for static methods; an
							// exception thrown inside the method arrives as
							// InvocationTargetException and is answered with tag -16.
							result = method.invoke((Object)null, arguments);
							if (null == result) {
								if (guard == -584511561) {
									throw new IllegalStateException();
								}

								buffer.writeTag(0, (byte) -8);
							} else if (result instanceof Number) {
								if (guard == -584511561) {
									throw new IllegalStateException();
								}

								// Any Number is widened through longValue, so an Integer 7 is
								// written as tag 1 and then 7L, and a Double 2.9 becomes 2.
								buffer.writeTag(1, (byte) -21);
								buffer.writeLong(((Number)result).longValue());
							} else if (result instanceof String) {
								if (guard == -584511561) {
									throw new IllegalStateException();
								}

								buffer.writeTag(2, (byte) -125);
								buffer.writeString((String)result, (byte) -7);
							} else {
								// Results that are neither null, Number nor String are answered
								// with tag 4 and no value.
								buffer.writeTag(4, (byte) -78);
							}
						} else if (operation == 4) {
							if (guard == -584511561) {
								throw new IllegalStateException();
							}

							value = check.methods[index].getModifiers();
							buffer.writeTag(0, (byte) 18);
							buffer.writeInt(value, 2040873362);
						}
					} catch (ClassNotFoundException e) {
						// Handlers run from specific to general, so a rejection by openArgument
						// reports -11 instead of the IOException code -18. Each failure writes
						// only a negative tag, and the loop goes on to the next entry.
						buffer.writeTag(-10, (byte) -17);
					} catch (InvalidClassException e) {
						buffer.writeTag(-11, (byte) -26);
					} catch (StreamCorruptedException e) {
						buffer.writeTag(-12, (byte) -14);
					} catch (OptionalDataException e) {
						buffer.writeTag(-13, (byte) -95);
					} catch (IllegalAccessException e) {
						buffer.writeTag(-14, (byte) -122);
					} catch (IllegalArgumentException e) {
						buffer.writeTag(-15, (byte) 10);
					} catch (InvocationTargetException e) {
						buffer.writeTag(-16, (byte) -101);
					} catch (SecurityException e) {
						buffer.writeTag(-17, (byte) -19);
					} catch (IOException e) {
						buffer.writeTag(-18, (byte) 20);
					} catch (NullPointerException e) {
						buffer.writeTag(-19, (byte) 0);
					} catch (Exception e) {
						buffer.writeTag(-20, (byte) -91);
					} catch (Throwable e) {
						buffer.writeTag(-21, (byte) -16);
					}
				}
			}

			// The length is patched from start, which was taken before the state int was written,
			// and only after that is the check unlinked, so a failure earlier in the method leaves
			// it queued.
			buffer.patchLength(start, (short) -27075);
			check.removeFromList();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cj.f(").append(')').toString());
		}
	}

	static ObjectInputStream openArgument(byte[] data, Class<?> type) throws IOException {
		// Boxes a primitive parameter type, for example int to Integer, so that values
		// deserialized as wrapper objects can match; other types pass through unchanged.
		final Class<?> expected = MethodType.methodType(type).wrap().returnType();
		return new ObjectInputStream(new ByteArrayInputStream(data)) {
			// ObjectInputStream calls resolveClass for each class descriptor it reads, so every
			// class in an argument's object graph must pass this test, not only the top-level one.
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Resolution by the superclass runs first, so an unknown class fails with
				// ClassNotFoundException, which is answered with tag -10.
				Class<?> resolved = super.resolveClass(desc);
				// A class is accepted when it is assignable in either direction to the expected
				// type or to any of its component types. With Number expected, Integer passes as a
				// subtype and Object passes as a supertype; with String[] expected, the loop
				// checks String[] and then String.
				for (Class<?> t = expected; t != null; t = t.getComponentType()) {
					if (t.isAssignableFrom(resolved) || resolved.isAssignableFrom(t)) {
						return resolved;
					}
				}
				// Raising InvalidClassException stops readObject before the rejected class is
				// used, and fillFromReflection answers that entry with tag -11.
				throw new InvalidClassException(desc.getName(), "not assignable to " + expected.getName());
			}
		};
	}
}
