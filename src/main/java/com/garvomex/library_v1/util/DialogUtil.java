/*
 * Declares an empty utility class with no fields or methods.
 */
package com.garvomex.library_v1.util;

public class DialogUtil {
}
