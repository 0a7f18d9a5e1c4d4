/*
 * Holds an immutable pair of two nullable references with value equality: two Ranges are equal
 * when both fields match, and two nulls count as a match. hashCode adds the first field's hash to
 * 31 times the second's, with null contributing 0, so equal pairs always hash alike. The text form
 * joins both fields with ", ". The extra equality, hash and describe methods compute the same
 * results without wrapping exceptions.
 */
package unnamed;

public class Range {
   static final int HASH_SEED = 13;
   public final Object first;
   public final Object second;

   /**
    * Null or non-Range arguments give false; an exception thrown by a field's own equals is
    * wrapped and rethrown.
    */
   @Override
   public boolean equals(Object obj) {
      try {
         if (obj == null || !(obj instanceof Range)) {
            return false;
         }

         Range other = (Range)obj;
         if (this.first == null) {
            if (null != other.first) {
               return false;
            }
         } else if (!this.first.equals(other.first)) {
            return false;
         }

         if (null == this.second) {
            if (null != other.second) {
               return false;
            }
         } else if (!this.second.equals(other.second)) {
            return false;
         }

         return true;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "pv.equals(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         // Null fields print as "null", so a pair of nulls gives "null, null".
         return this.first + ", " + this.second;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "pv.toString(" + ')');
      }
   }

   public String describeFull() {
      return this.first + ", " + this.second;
   }

   /**
    * Order matters: hashes 2 and 3 give 2 + 93 = 95, while the swapped pair gives 3 + 62 = 65.
    * Sums overflow silently in int arithmetic.
    */
   @Override
   public int hashCode() {
      try {
         int hash = 0;
         if (this.first != null) {
            hash += this.first.hashCode();
         }

         if (this.second != null) {
            hash += 31 * this.second.hashCode();
         }

         return hash;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "pv.hashCode(" + ')');
      }
   }

   /**
    * Same comparison as equals, but exceptions are left unwrapped.
    */
   public boolean isEqualTo(Object obj) {
      if (obj != null && obj instanceof Range) {
         Range other = (Range)obj;
         if (this.first == null) {
            if (null != other.first) {
               return false;
            }
         } else if (!this.first.equals(other.first)) {
            return false;
         }

         if (null == this.second) {
            if (null != other.second) {
               return false;
            }
         } else if (!this.second.equals(other.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Same sum as hashCode, without exception wrapping.
    */
   public int computeHash() {
      int hash = 0;
      if (this.first != null) {
         hash += this.first.hashCode();
      }

      if (this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public Range(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public int combinedHash() {
      int hash = 0;
      if (this.first != null) {
         hash += this.first.hashCode();
      }

      if (this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public int computeHashBackup() {
      int hash = 0;
      if (this.first != null) {
         hash += this.first.hashCode();
      }

      if (this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public String describeShort() {
      return this.first + ", " + this.second;
   }

   public String describeText() {
      return this.first + ", " + this.second;
   }

   public int computeHashSecondary() {
      int hash = 0;
      if (this.first != null) {
         hash += this.first.hashCode();
      }

      if (this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public String describeValues() {
      return this.first + ", " + this.second;
   }
}
