/*
 * Defines a fixed set of login packet types, each keeping its opcode in encoded form, and fills a
 * 32-slot table so that a plain opcode can be turned back into its instance.
 */
package unnamed;

import net.runelite.rs.api.RSLoginPacket;

public class PacketType3 implements PacketType, RSLoginPacket {
   public static final PacketType3 PACKET_14 = new PacketType3(14, 0);
   public static final PacketType3 PACKET_16 = new PacketType3(16, -2);
   public static final PacketType3 PACKET_18 = new PacketType3(18, -2);
   public static final PacketType3 PACKET_19 = new PacketType3(19, -2);
   static final PacketType3 PACKET_15 = new PacketType3(15, 4);
   static final PacketType3 PACKET_27 = new PacketType3(27, 0);
   static final PacketType3[] VALUES_BY_OPCODE;
   // Held in encoded form; multiplying by -781023195 yields the plain opcode.
   public final int opcode;

   static {
      // Each type goes into the slot of its decoded opcode, so the opcodes 14 to 27 all fit below
      // 32; an opcode of 32 or more would index past the table.
      VALUES_BY_OPCODE = new PacketType3[32];
      PacketType3[] types = new PacketType3[] {PACKET_18, PACKET_16, PACKET_19, PACKET_27, PACKET_15, PACKET_14};

      for(int index = 0; index < types.length; ++index) {
         PacketType3 type = types[index];
         VALUES_BY_OPCODE[type.opcode * -781023195] = type;
      }

   }

   PacketType3(int id, int length) {
      this.opcode = id * -1463921747;
   }
}
