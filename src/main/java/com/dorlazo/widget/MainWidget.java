/*
 * Declares an empty class with no fields or methods.
 */
package com.dorlazo.widget;

public class MainWidget {
}
