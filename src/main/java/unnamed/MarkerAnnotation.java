/*
 * An annotation with an empty target list, usable on no declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface MarkerAnnotation {

}
