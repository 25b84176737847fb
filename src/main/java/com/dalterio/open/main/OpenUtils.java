/*
 * Empty placeholder class with no fields, methods or constructors declared.
 */
package com.dalterio.open.main;

public class OpenUtils {
}
