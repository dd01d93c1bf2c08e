/*
 * An empty public class with no fields or methods.
 */
package com.garriro.zzp.app.constant;

public class Test {
}
