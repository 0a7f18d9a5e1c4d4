package unnamed;

/**
 * Base for entries with three ways of reading from a ByteBuffer and four ways of writing to a
 * WordCharCheck. Each subclass supplies all of them.
 */
public abstract class SerialEntry extends LinkedNode {

   static final int PLAYER_LIMIT = 37;
   public static final int BUFFER_LIMIT = 16384;
   static final int RETRY_LIMIT = 20;
   public static final String DOB_UPDATE_MESSAGE = "Updating date of birth...";
   public static final int TYPE_EXTRA = 35;
   /**
    * The web services' domain, from the system property client.domain (this machine when unset).
    * The system property client.services, when set, is the address (host and port) every service
    * is reached at instead, such as a stand-in on this machine.
    */
   static final String domain = System.getProperty("client.domain", "localhost");


   abstract void writeStateFull(WordCharCheck writer);

   abstract void readState(ByteBuffer buffer, int flag);

   abstract void writeStateChecked(WordCharCheck writer, byte flag);

   abstract void readStateRaw(ByteBuffer buffer);

   abstract void readStateCompact(ByteBuffer buffer);

   abstract void writeStateSimple(WordCharCheck writer);

   abstract void writeStateAlt(WordCharCheck writer);

   SerialEntry() {}

   /**
    * Environments 1, 2, 3 and 5 append a suffix to the host, 4 replaces the host with "local", and
    * any other value keeps it. The result has the form scheme, host, "." and domain, then "/l=",
    * "/a=", the optional "/p=" part, and a closing "/".
    */
   static String buildServerUrl(String host, boolean secure, byte guard) {
      try {
         String scheme;
         if(secure) {
            if(guard == 25) {
               throw new IllegalStateException();
            }

            scheme = "https://";
         } else {
            scheme = "http://";
         }

         String prefix = scheme;
         if(1 == 1570820869 * client.environment) {
            if(guard == 25) {
               throw new IllegalStateException();
            }

            host = host + "-wtrc";
         } else if(2 == client.environment * 1570820869) {
            if(guard == 25) {
               throw new IllegalStateException();
            }

            host = host + "-wtqa";
         } else if(3 == client.environment * 1570820869) {
            if(guard == 25) {
               throw new IllegalStateException();
            }

            host = host + "-wtwip";
         } else if(client.environment * 1570820869 == 5) {
            if(guard == 25) {
               throw new IllegalStateException();
            }

            host = host + "-wti";
         } else if(client.environment * 1570820869 == 4) {
            if(guard == 25) {
               throw new IllegalStateException();
            }

            host = "local";
         }

         // With no path parameter set, pathPart stays empty and the affiliate part is followed
         // directly by the closing slash.
         String pathPart = "";
         if(null != DynamicLoc.pathParameter) {
            if(guard == 25) {
               throw new IllegalStateException();
            }

            pathPart = "/p=" + DynamicLoc.pathParameter;
         }

         return prefix + System.getProperty("client.services", host + "." + domain) + "/l=" + PacketSender.clientLanguage + "/a=" + client.affiliateId * -1947443311 + pathPart + "/";
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ej.mc(" + ')');
      }
   }
}
