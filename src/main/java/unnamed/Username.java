/*
 * Keeps a name exactly as given and a cleaned form that the constructors build, both by the same
 * steps. They trim spaces, no-break spaces, underscores and hyphens from both ends, give up when
 * the trimmed length is zero or over a limit set by the login type, keep only accepted characters
 * in normalizeChar's form, and leave the cleaned name null when nothing survives. Equality,
 * hashing and ordering use the cleaned name, while toString and getName give the raw one. The many
 * other getters and comparers repeat these few results.
 */
package unnamed;

import net.runelite.rs.api.RSUsername;

public class Username implements Comparable,RSUsername {

	/**
	 * Kept even when cleaning fails, so a name that is too long still prints as given.
	 */
	String rawName;

	/**
	 * Null when rawName is null, trims to nothing, is too long, or keeps no accepted characters;
	 * otherwise a non-empty string in normalizeChar's form.
	 */
	String name;

	static final int defaultValue = 1;


	@Override
	public boolean equals(Object o) {
		try {
			if (o instanceof Username) {
				Username other = (Username) o;
				if (null != this.name) {
					if (null == other.name) {
						return false;
					} else if (this.hashCode() != other.hashCode()) {
						return false;
					} else {
						return this.name.equals(other.name);
					}
				} else {
					// Two names that both failed cleaning count as equal, even with different raw
					// text.
					return null == other.name;
				}
			} else {
				return false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.equals(").append(')').toString());
		}
	}

	/**
	 * @param rawName the name as given
	 * @param loginType decides the longest allowed name; null allows 12 characters
	 */
	public Username(String rawName,LoginType loginType) {
		this.rawName = rawName;
		this.name = null;
		if (null != rawName) {
			int start = 0;
			int end = rawName.length();
			int index;
			char ch;
			// Moves start past leading separators; for "  Bob_ " it stops at index 2.
			for (; start < end; start++) {
				ch = rawName.charAt(start);
				if ('\u00a0' != ch && ' ' != ch && (ch != '_' && '-' != ch)) {
					break;
				}
			}
			// Moves end back past trailing separators, never below start; for "  Bob_ " end goes
			// from 7 to 5, leaving a length of 3.
			while (end > start) {
				ch = rawName.charAt(end - 1);
				if (ch == '\u00a0' || ch == ' ' || ('_' == ch || ch == '-')) {
					end--;
				} else {
					break;
				}
			}
			int rawNameLength = end - start;
			if (rawNameLength >= 1) {
				int maxRawNameLength;
				if (null == loginType) {
					maxRawNameLength = 12;
				} else {
					// Only the login type whose scaled index is 3 allows 20 characters; every
					// other type, like null, allows 12.
					switch (loginType.index * 635719311) {
						case 3:
							maxRawNameLength = 20;
							break;
						default:
							maxRawNameLength = 12;
					}
				}
				// The limit is checked on the trimmed length before characters are filtered, so
				// dropped characters still count; a trimmed length of 13 under the 12 limit leaves
				// name null.
				if (rawNameLength <= maxRawNameLength) {
					StringBuilder nameBuilder = new StringBuilder(rawNameLength);
					for (index = start; index < end; index++) {
						ch = rawName.charAt(index);
						boolean valid;
						// Control characters are always dropped. Other characters pass if
						// WordCharCheck.accepts takes them or they appear in either NameCharacters list.
						if (Character.isISOControl(ch)) {
							valid = false;
						} else if (!WordCharCheck.accepts(ch, (byte) -26)) {
							valid = false;
							char[] c = NameCharacters.allowed;
							for (int i = 0; i < c.length; i++) {
								if (c[i] == ch) {
									valid = true;
									break;
								}
							}
							if (!valid) {
								char[] x = NameCharacters.extraAllowed;
								for (int i = 0; i < x.length; i++) {
									if (x[i] == ch) {
										valid = true;
										break;
									}
								}
							}
						} else {
							valid = true;
						}
						if (valid) {
							// Inner separators that are accepted come out as underscores; a '\0'
							// result is skipped rather than appended.
							char normalizedChar = Username.normalizeChar(ch, 1852147912);
							if ('\0' != normalizedChar) {
								nameBuilder.append(normalizedChar);
							}
						}
					}
					// An empty result becomes null rather than an empty string, so equality and
					// ordering treat it like a missing name.
					if (nameBuilder.length() == 0) {
						name = null;
					} else {
						name = nameBuilder.toString();
					}
				}
			}
		}
	}

	public int nameHashCode() {
		// Same value as hashCode, without the wrapping.
		if (name == null) {
			return 0;
		} else {
			return name.hashCode();
		}
	}

	public String readName(byte unused) {
		try {
			return name;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.f(").append(')').toString());
		}
	}

	/** 
	 * @param flag check value; any other than 557141029 throws when a name is present
	 */
	public boolean hasName(int flag) {
		try {
			if (null != name) {
				// A wrong flag only throws when a name exists; the IllegalStateException is itself
				// caught below and wrapped.
				if (flag != 557141029) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.c(").append(')').toString());
		}
	}


	@Override
	public int hashCode() {
		try {
			if (name == null) {
				return 0;
			} else {
				return name.hashCode();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.hashCode(").append(')').toString());
		}
	}

	@Override
	public String toString() {
		try {
			// Gives the raw name, not the cleaned name that equals and compareTo use.
			return getRawName(251857935);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.toString(").append(')').toString());
		}
	}

	public Username(String rawName) {
		this.rawName = rawName;
		name = null;
		// Runs the same steps as the two-argument constructor, with the limit taken from
		// LoginType.DEFAULT.
		LoginType loginType = LoginType.DEFAULT;
		if (rawName != null) {
			int start = 0;
			int end = rawName.length();
			int length;
			char ch;
			for (; start < end; start++) {
				ch = rawName.charAt(start);
				if ((ch == '\u00a0' || (ch == ' ' || ch == '_') || '-' == ch) == true) {
				} else {
					break;
				}
			}
			while (end > start) {
				ch = rawName.charAt(end - 1);
				if ((ch == '\u00a0' || (ch == ' ' || '_' == ch || '-' == ch)) == true) {
					end--;
				} else {
					break;
				}
			}
			length = end - start;
			if (length >= 1) {
				int maxNameLength;
				if (null == loginType) {
					maxNameLength = 12;
				} else {
					switch (loginType.index * 635719311) {
					case 3:
						maxNameLength = 20;
						break;
					default:
						maxNameLength = 12;
					}
				}
				if (length <= maxNameLength) {
					StringBuilder nameBuilder = new StringBuilder(length);
					for (int i = start; i < end; i++) {
						ch = rawName.charAt(i);
						boolean valid;
						if (Character.isISOControl(ch)) {
							valid = false;
						} else if (WordCharCheck.accepts(ch, (byte) 38) == true) {
							valid = true;
						} else {
							valid = false;
							char[] c = NameCharacters.allowed;
							for (int kc = 0; kc < c.length; kc++) {
								if (ch == c[kc]) {
									valid = true;
									break;
								}
							}
							if (!valid) {
								char[] x = NameCharacters.extraAllowed;
								for (int kx = 0; kx < x.length; kx++) {
									if (x[kx] == ch) {
										valid = true;
										break;
									}
								}
							}
						}
						if (valid) {
							char normalizedChar = Username.normalizeChar(ch, 880233248);
							if (normalizedChar != '\0') {
								nameBuilder.append(normalizedChar);
							}
						}
					}
					if (nameBuilder.length() == 0) {
						name = null;
					} else {
						name = nameBuilder.toString();
					}
				}
			}
		}
	}

	public int nameHashCodeOther() {
		if (name == null) {
			return 0;
		} else {
			return name.hashCode();
		}
	}

	/**
	 * @param dummy not used
	 * @return the name as given, before cleaning
	 */
	public String getRawName(int dummy) {
		try {
			return rawName;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.a(").append(')').toString());
		}
	}

	public int nameHashCodeAlt() {
		if (name == null) {
			return 0;
		} else {
			return name.hashCode();
		}
	}

	public String rawNameView() {
		return getRawName(251857935);
	}

	public String rawNameText() {
		return getRawName(251857935);
	}

	public int nameHashCodeThird() {
		if (name == null) {
			return 0;
		} else {
			return name.hashCode();
		}
	}

	public String rawNameSource() {
		return getRawName(251857935);
	}

	/**
	 * @param dummy check value; any other than 986972745 throws when this name is missing
	 * @return the order of the cleaned names, missing names last
	 */
	public int compareNamesWithFlag(Username other,int dummy) {
		// Missing cleaned names sort after present ones: null against null gives 0, null against a
		// name gives 1, a name against null gives -1, otherwise String order; the flag is only
		// checked when this name is null.
		try {
			if (null == this.name) {
				if (dummy != 986972745) {
					throw new IllegalStateException();
				}
				if (null == other.name) {
					if (dummy != 986972745) {
						throw new IllegalStateException();
					}
					return 0;
				}
				return 1;
			} else {
				return null == other.name ? -1 : this.name.compareTo(other.name);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.x(").append(')').toString());
		}
	}

	public int compareNames(Username other) {
		if (null == this.name) {
			return null == other.name ? 0 : 1;
		} else {
			return null == other.name ? -1 : this.name.compareTo(other.name);
		}
	}

	public String rawNameValue() {
		return getRawName(251857935);
	}

	/**
	 * Same result as equals, without the exception wrapping.
	 */
	public boolean isSameName(Object other) {
		if (other instanceof Username) {
			Username otherUsername = (Username) other;
			if (null == this.name) {
				return null == otherUsername.name;
			} else if (null == otherUsername.name) {
				return false;
			} else if (this.hashCode() != otherUsername.hashCode()) {
				return false;
			} else {
				return this.name.equals(otherUsername.name);
			}
		} else {
			return false;
		}
	}

	public int compareToObject(Object other) {
		// Same as compareTo but unwrapped, so a non-Username argument surfaces as a plain
		// ClassCastException.
		return compareNamesWithFlag((Username) other, 986972745);
	}

	public String rawNameOwn() {
		return rawName;
	}

	public String rawNameRef() {
		return rawName;
	}

	@Override
	public int compareTo(Object p1) {
		try {
			// A non-Username argument fails the cast, and that ClassCastException is wrapped like
			// the others.
			return compareNamesWithFlag((Username) p1, 986972745);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rg.compareTo(").append(')').toString());
		}
	}

	public String filteredName() {
		return name;
	}

	public String nameValue() {
		return name;
	}

	public int compareAsObject(Object other) {
		return compareNamesWithFlag((Username) other, 986972745);
	}

	public boolean isNamed() {
		return null != name;
	}

	public boolean isPresent() {
		return null != name;
	}

	public boolean isSet() {
		return null != name;
	}

	public String nameString() {
		return name;
	}

	/**
	 * Same order as compareNamesWithFlag, with no flag check.
	 */
	public int compareNamesSafe(Username other) {
		if (null == name) {
			return null == other.name ? 0 : 1;
		} else {
			return null == other.name ? -1 : name.compareTo(other.name);
		}
	}

	public String getCleanName() {
		return name;
	}

	@Override
	public String getName() {
		// The interface getter returns the raw name too.
		return getRawName(251857935);
	}

	public int compareTo(Username other, int guard) {
		return compareNamesWithFlag(other, guard);
	}

	public String getName(int guard) {
		// guard is passed on, but getRawName ignores its argument.
		return getRawName(guard);
	}

	public String asString(int guard) {
		return getRawName(guard);
	}

	/**
	 * The form a name character is kept in: letters lowercased, accented letters without their
	 * accent, the separators as underscores, anything else unchanged.
	 */
	static char normalizeChar(char ch, int guard) {
		// All four separators map to underscore, so "a-b" and "a b" clean to the same name when
		// those characters are accepted.
		if (ch == ' ' || ch == '\u00a0' || ch == '-' || ch == '_') {
			return '_';
		}
		// NFD splits an accented letter into its base letter followed by combining marks; keeping
		// the first char keeps the base, so 'É' becomes 'e'.
		String plain = java.text.Normalizer.normalize(String.valueOf(ch), java.text.Normalizer.Form.NFD);
		return Character.toLowerCase(plain.charAt(0));
	}
}
