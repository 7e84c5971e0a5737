/*
 * Stand-in for PermissionGen's failure marker (kr.co.namee.permissiongen.PermissionFail),
 * not served: marks the no-argument method to call when a request's permissions are refused.
 */
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
    int requestCode();
}
