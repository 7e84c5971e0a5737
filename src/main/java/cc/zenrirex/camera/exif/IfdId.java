package cc.zenrirex.camera.exif;

/**
 * The {@code IfdId} indicates the IFD the tag belongs to.
 */
public interface IfdId {
	/**
	 * Ids run consecutively from 0, so TYPE_IFD_COUNT can size arrays indexed by them.
	 */
	public static final int TYPE_IFD_0 = 0;
	public static final int TYPE_IFD_1 = 1;
	public static final int TYPE_IFD_EXIF = 2;
	public static final int TYPE_IFD_INTEROPERABILITY = 3;
	public static final int TYPE_IFD_GPS = 4;
	public static final int TYPE_IFD_COUNT = 5;
}
