package com.baidu.mapframework.component.comcore.message;

import java.io.Serializable;

/**
 * 通信协议版本
 */
public class ComProtocolVersion implements Serializable, Cloneable {


    private static final long serialVersionUID = 1537431081282572862L;

    /** Major version number */
    protected final int major;

    /** Minor version number */
    protected final int minor;

    /**
     * Instantiates a new protocol version with the given major and minor
     * version numbers.
     * 
     * @param major The major version, must not be negative.
     * @param minor The minor version, must not be negative.
     */
    public ComProtocolVersion(int major, int minor) {
        super();

        // Rejecting negatives keeps both numbers in 0..Integer.MAX_VALUE, so the subtractions in
        // compareToVersion cannot overflow.
        if (major < 0) {
            throw new IllegalArgumentException("Protocol major version number must not be negative.");
        }
        if (minor < 0) {
            throw new IllegalArgumentException("Protocol minor version number may not be negative");
        }

        this.major = major;
        this.minor = minor;
    }

    /**
     * Both fields are final ints, so the shallow Object.clone copy is complete.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares this version with another one.
     * 
     * @param version The protocol version to compare to, must not be null.
     * @return A negative integer, zero, or a positive integer as this {@code ComProtocolVersion} is less than, equal to,
     *         or greater than the specified {@code ComProtocolVersion}.
     */
    public int compareToVersion(ComProtocolVersion version) {
        if (version == null) {
            throw new IllegalArgumentException("Protocol version must not be null.");
        }

        // Major comes first
        int delta = getMajor() - version.getMajor();
        // Minor decides only when the majors are equal. For example, 3.0 vs 2.9 gives 1, and 2.5
        // vs 2.7 gives 5 - 7 = -2. Callers should test only the sign.
        if (delta == 0) {
            // Then minor
            delta = getMinor() - version.getMinor();
        }

        return delta;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof lets a subclass instance equal a base instance with the same numbers. equals
        // and hashCode are final, so subclasses cannot break that symmetry.
        if (!(obj instanceof ComProtocolVersion)) {
            return false;
        }
        ComProtocolVersion ver = (ComProtocolVersion)obj;
        return this.major == ver.major
                && this.minor == ver.minor;
    }

    /**
     * Obtains the major version.
     * 
     * @return The major version number.
     */
    public final int getMajor() {
        return this.major;
    }

    /**
     * Obtains the minor version.
     * 
     * @return The minor version number.
     */
    public final int getMinor() {
        return this.minor;
    }

    /**
     * Checks whether the version is greater or equal to a given version.
     * 
     * @param version The protocol version to compare to, must not be null.
     *
     * @return True if this {@code ComProtocolVersion} is greater or equal to the specified {@code ComProtocolVersion}
     */
    public final boolean greaterEquals(ComProtocolVersion version) {
        return compareToVersion(version) >= 0;
    }

    @Override
    public final int hashCode() {
        // Uses only major and minor, so versions that are equal under equals hash equally.
        return this.major * 100000
                ^ 0x10961
                ^ this.minor;
    }

    /**
     * Checks whether the version is less or equal to a given version.
     * 
     * @param version The protocol version to compare to, must not be null.
     *
     *  @return True if this {@code ComProtocolVersion} is less or equal to the specified {@code ComProtocolVersion}
     */
    public final boolean lessEquals(ComProtocolVersion version) {
        return compareToVersion(version) <= 0;
    }

    /**
     * Produces "major.minor", for example 1.2 for major 1 and minor 2.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(16);
        buffer.append(Integer.toString(this.major));
        buffer.append('.');
        buffer.append(Integer.toString(this.minor));
        return buffer.toString();
    }
}
