/*
 * Mutable public holder for one Toast reference, which starts as null.
 */
package cc.zenrirex.camera;

import android.widget.Toast;

public class ToastBoxer {
	public Toast toast = null;
}
