/*
 * Marks a converter class with the name of the IO-Link datatype it handles, and keeps that name at
 * runtime so it can be read by reflection.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.TYPE)
public @interface DatatypeConverterAnnotation {
    String convertsDatatype();
}
