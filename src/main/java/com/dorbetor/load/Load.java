/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorbetor.load;

public class Load {
}
