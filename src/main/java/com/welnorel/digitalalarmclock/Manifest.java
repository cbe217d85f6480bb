/*
 * Keeps the package's one custom permission name as a string constant, so code can use it without
 * repeating the literal.
 */
package com.welnorel.digitalalarmclock;

public final class Manifest {
	public static final class permission {
        public static final String	C2D_MESSAGE	= "com.welnorel.digitalalarmclock.permission.C2D_MESSAGE";
    }
}
