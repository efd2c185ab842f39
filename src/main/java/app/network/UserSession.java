/*
 * Immutable login state with value equality. Two sessions are equal when loggedIn, admin and token
 * all match, and hashCode mixes the same three fields, so equal sessions get equal hashes.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class UserSession {
    public final boolean loggedIn;
    public final boolean admin;
    public final String token;

    /**
     * The default session is logged out, not admin and has no token.
     */
    public UserSession() {
        this(false, false, null);
    }

    public UserSession(boolean loggedIn, boolean admin, String token) {
        this.loggedIn = loggedIn;
        this.admin = admin;
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSession)) {
            return false;
        }
        UserSession other = (UserSession) obj;
        if (this.loggedIn != other.loggedIn) {
            return false;
        }
        if (this.admin != other.admin) {
            return false;
        }
        // areEqual treats two null tokens as equal, and a null token and a non-null token as
        // different.
        if (!Intrinsics.areEqual(this.token, other.token)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = (Boolean.hashCode(loggedIn) * 31 + Boolean.hashCode(admin)) * 31;
        String str = this.token;
        // A null token adds 0 to the hash.
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode()));
        return hashCode2;
    }

    @Override
    public String toString() {
        String str1 = "UserSession(loggedIn=" + this.loggedIn + ", admin=" + this.admin + ", token=";
        // A null token prints as null.
        String result = new StringBuilder(str1).append(this.token).append(")").toString();
        return result;
    }
}
