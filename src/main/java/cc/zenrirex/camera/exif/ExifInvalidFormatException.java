/*
 * Checked exception that carries only a message string.
 */
package cc.zenrirex.camera.exif;

public class ExifInvalidFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExifInvalidFormatException(String meg) {
		super(meg);
	}

}
