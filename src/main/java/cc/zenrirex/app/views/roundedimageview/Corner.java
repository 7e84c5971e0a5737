/*
 * Declares a marker annotation with no members, kept only in source.
 */
package cc.zenrirex.app.views.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Corner {
}
