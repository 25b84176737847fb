/*
 * Empty placeholder class whose only member is a no-argument constructor.
 */
package com.dalterio.open.main;

public class OpenDBUtils {

    public OpenDBUtils() {
    }
}
