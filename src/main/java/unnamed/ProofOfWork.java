/*
 * Checks proof-of-work answers. A challenge string is joined with a nonce written in hex, encoded
 * as UTF-8 and hashed with SHA-256, and the answer passes when the hash starts with at least the
 * required number of zero bits. One MessageDigest is made when the object is built, then reset and
 * reused for every hash. meetsDifficulty and meetsTarget both go through hashWithNonce and
 * countLeadingZeroBitsOfHash.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProofOfWork implements Hashable {
  static final String ALGORITHM = "SHA-256";
  final MessageDigest digest = createDigest();

  // Counts leading zero bits across the bytes, stopping at the first non-zero byte.
  static int countLeadingZeroBits(byte[] hash) {
    int total = 0;
    byte[] bytes = hash;

    // Example: bytes 00 1F give 8 for the first byte and 3 for 0x1F, and the scan stops there, so
    // the result is 11. An empty array gives 0.
    for (int index = 0; index < bytes.length; index++) {
      byte current = bytes[index];
      total += countByteLeadingZeros(current);
      if (8 != countByteLeadingZeros(current)) {
        break;
      }
    }

    return total;
  }

  boolean meetsDifficulty(int difficulty, String challenge, long nonce) {
    return countLeadingZeroBitsOfHash(hashWithNonce(challenge, nonce)) >= difficulty;
  }

  ProofOfWork(HexKey key) {
  }

  /**
   * Returns 0 to 8. Masking with 255 reads negative bytes as unsigned, so any byte with its top
   * bit set counts 0. Otherwise the value is shifted left until bit 128 is set, so 0x1F shifts
   * three times and counts 3. Zero is handled first because the shift loop would never end on it.
   */
  static int countByteLeadingZeros(byte value) {
    int count = 0;
    if (value == 0) {
      count = 8;
    } else {
      for (int bits = value & 255; 0 == (bits & 128); bits <<= 1) {
        ++count;
      }
    }

    return count;
  }

  byte[] hashWithNonce(String challenge, long nonce) {
    StringBuilder builder = new StringBuilder();
    // Long.toHexString writes lowercase digits with no leading zeros, so challenge "ab" with nonce
    // 255 hashes the text "abff". A negative nonce is written as the 16 hex digits of its two's
    // complement.
    builder.append(challenge).append(Long.toHexString(nonce));
    // The reset clears anything left in the shared digest, so the hash covers only this input.
    this.digest.reset();

    try {
      this.digest.update(builder.toString().getBytes("UTF-8"));
    } catch (UnsupportedEncodingException exception) {
      exception.printStackTrace();
    }

    return this.digest.digest();
  }

  MessageDigest createDigest() {
    try {
      return MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException exception) {
      exception.printStackTrace();
      return null;
    }
  }

  boolean meetsTarget(int difficulty, String challenge, long nonce) {
    return countLeadingZeroBitsOfHash(hashWithNonce(challenge, nonce)) >= difficulty;
  }

  static int countLeadingZeroBitsInArray(byte[] hash) {
    int total = 0;
    byte[] bytes = hash;

    for (int index = 0; index < bytes.length; index++) {
      byte current = bytes[index];
      total += countByteLeadingZeros(current);
      if (8 != countByteLeadingZeros(current)) {
        break;
      }
    }

    return total;
  }

  static int countLeadingZeroBitsOfHash(byte[] hash) {
    int total = 0;
    byte[] bytes = hash;

    for (int index = 0; index < bytes.length; index++) {
      byte current = bytes[index];
      total += countByteLeadingZeros(current);
      if (8 != countByteLeadingZeros(current)) {
        break;
      }
    }

    return total;
  }

  static int countLeadingZeroBitsOfByte(byte value) {
    int count = 0;
    if (value == 0) {
      count = 8;
    } else {
      for (int bits = value & 255; 0 == (bits & 128); bits <<= 1) {
        ++count;
      }
    }

    return count;
  }

  byte[] digestWithNonce(String challenge, long nonce) {
    StringBuilder builder = new StringBuilder();
    builder.append(challenge).append(Long.toHexString(nonce));
    this.digest.reset();

    try {
      this.digest.update(builder.toString().getBytes("UTF-8"));
    } catch (UnsupportedEncodingException exception) {
      exception.printStackTrace();
    }

    return this.digest.digest();
  }

  MessageDigest newSha256Digest() {
    try {
      return MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException exception) {
      exception.printStackTrace();
      return null;
    }
  }
}
