/*
 * Exposes one permission-name string as a compile-time constant.
 */
package com.GarveVex.ElementsMatch;

public final class Manifest {

	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "com.GarveVex.SchoolOfDragons.permission.C2D_MESSAGE";
	}
}
