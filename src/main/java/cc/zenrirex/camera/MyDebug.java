package cc.zenrirex.camera;

/** This class is purely to provide a global constant for enabling or disabling debugging.
 */
public class MyDebug {
	/**
	 * Compile-time constant, so blocks guarded by if (MyDebug.LOG) are left out of the build when
	 * this is false.
	 */
	public final static boolean LOG = true;
}
