/*
 * Tracks how far a named archive has loaded through three checks against its Archive3 loader, and
 * reports progress as a stage value. setArchiveName and the setName variants reset progress and
 * ready for a new name, then advance once. advanceState and resolveState move through as many
 * stages as the loader already allows and return the current stage. The getters decode the stage
 * without asking the loader. State is stored encoded, so every read multiplies by -1039345667 and
 * every write stores an encoded constant.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class ArchiveStateMachine implements RSWorldMapArchiveLoader {
   public static int counter;
   // stored encoded; multiplying by -1039345667 gives the progress value
   int state = 0;
   static final int STATE_INITIAL = 0;
   static final int STATE_DONE = 100;
   String name;
   Archive3 loader;
   static final int STATE_LOADED = 66;
   /**
    * True only after the last stage's file is ready; cleared whenever the name changes.
    */
   boolean ready = false;
   static int lastState;
   static final int STATE_PARTIAL = 33;

   /**
    * Decodes state without contacting the loader, so the value may lag until advanceState is
    * called again.
    */
   int getStateIndex(byte guard) {
      try {
         return this.state * -1039345667;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ps.x(" + ')');
      }
   }

   /**
    * Null or empty names are ignored and keep the current progress. The same-name shortcut
    * compares references, so an equal but distinct String still resets progress to the start.
    */
   void setArchiveName(String newName, int guard) {
      try {
         if (newName != null && !newName.isEmpty()) {
            if (newName == this.name) {
               return;
            }

            this.name = newName;
            this.state = 0;
            this.ready = false;
            // Advances at once, so a name whose files are already ready reaches its stage within
            // this call; 19 passes the guard checks in advanceState.
            this.advanceState((byte)19);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ps.a(" + ')');
      }
   }

   /**
    * Each stage returns the current stage early if its file is not ready. Otherwise it writes the
    * next encoded state and falls into the next check, so one call can go from the start to the
    * end. A guard of 1 or less throws IllegalStateException, which the catch wraps. The setName
    * callers pass 19, 56, 63, 65 and 82.
    */
   int advanceState(byte guard) {
      try {
         if (this.state * -1039345667 < 33) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            if (!this.loader.isFileReady(PermissionCheck.INITIAL.name, this.name, 412940880)) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               return -1039345667 * this.state;
            }

            // -284104715 decodes to 33, so the next check runs in this same call.
            this.state = -284104715;
         }

         if (33 == this.state * -1039345667) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            // The optional file is waited on only when the loader reports it exists; without it
            // this stage is passed at once.
            if (this.loader.hasFile(PermissionCheck.OPTIONAL.name, this.name, -2074684585)) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               if (!this.loader.isFileReady(PermissionCheck.OPTIONAL.name, this.name, 247693629)) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  return -1039345667 * this.state;
               }
            }

            // Twice the previous constant, so it decodes to 66.
            this.state = -568209430;
         }

         if (66 == -1039345667 * this.state) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            // Here the archive name is the first argument and LAST's name the second, the reverse
            // of the two earlier checks.
            if (!this.loader.isFileReady(this.name, PermissionCheck.LAST.name, 160447350)) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               return -1039345667 * this.state;
            }

            // Final encoded state; ready turns true only here, so isReady stays false until all
            // three checks pass.
            this.state = 2132538676;
            this.ready = true;
         }

         return this.state * -1039345667;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ps.f(" + ')');
      }
   }

   boolean isReadyChecked(int guard) {
      try {
         return this.ready;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ps.c(" + ')');
      }
   }

   boolean isReady() {
      return this.ready;
   }

   boolean isComplete() {
      return this.ready;
   }

   void setNameFast(String newName) {
      if (newName != null && !newName.isEmpty()) {
         if (newName == this.name) {
            return;
         }

         this.name = newName;
         this.state = 0;
         this.ready = false;
         this.advanceState((byte)63);
      }

   }

   void setNameSlow(String newName) {
      if (newName != null && !newName.isEmpty()) {
         if (newName == this.name) {
            return;
         }

         this.name = newName;
         this.state = 0;
         this.ready = false;
         this.advanceState((byte)56);
      }

   }

   /**
    * Starts with no name and state 0; a setName call is what first runs the stage walk.
    */
   ArchiveStateMachine(Archive3 loader) {
      this.loader = loader;
   }

   /**
    * Same stage walk as advanceState, without guard checks or exception wrapping.
    */
   int resolveState() {
      if (this.state * -1039345667 < 33) {
         if (!this.loader.isFileReady(PermissionCheck.INITIAL.name, this.name, 464931306)) {
            return -1039345667 * this.state;
         }

         this.state = -284104715;
      }

      if (33 == this.state * -1039345667) {
         if (this.loader.hasFile(PermissionCheck.OPTIONAL.name, this.name, -2074684585) && !this.loader.isFileReady(PermissionCheck.OPTIONAL.name, this.name, -95921269)) {
            return -1039345667 * this.state;
         }

         this.state = -568209430;
      }

      if (66 == -1039345667 * this.state) {
         if (!this.loader.isFileReady(this.name, PermissionCheck.LAST.name, -615240476)) {
            return -1039345667 * this.state;
         }

         this.state = 2132538676;
         this.ready = true;
      }

      return this.state * -1039345667;
   }

   int resolveStateAlt() {
      if (this.state * -1039345667 < -731374308) {
         if (!this.loader.isFileReady(PermissionCheck.INITIAL.name, this.name, 93040520)) {
            return 1627314559 * this.state;
         }

         this.state = 1588079460;
      }

      if (33 == this.state * -1039345667) {
         if (this.loader.hasFile(PermissionCheck.OPTIONAL.name, this.name, -2074684585) && !this.loader.isFileReady(PermissionCheck.OPTIONAL.name, this.name, 245822484)) {
            return -1039345667 * this.state;
         }

         this.state = -568209430;
      }

      if (66 == -909016621 * this.state) {
         if (!this.loader.isFileReady(this.name, PermissionCheck.LAST.name, -1678555409)) {
            return -1039345667 * this.state;
         }

         this.state = 2132538676;
         this.ready = true;
      }

      return this.state * -1039345667;
   }

   void setNameLazy(String newName) {
      if (newName != null && !newName.isEmpty()) {
         if (newName == this.name) {
            return;
         }

         this.name = newName;
         this.state = 0;
         this.ready = false;
         this.advanceState((byte)65);
      }

   }

   void setNameEager(String newName) {
      if (newName != null && !newName.isEmpty()) {
         if (newName == this.name) {
            return;
         }

         this.name = newName;
         this.state = 0;
         this.ready = false;
         this.advanceState((byte)82);
      }

   }

   int getCurrentState() {
      return this.state * -1039345667;
   }

   int getStateSnapshot() {
      return this.state * -1039345667;
   }
}
