/*
 * Empty class with only the implicit default constructor.
 */
package com.valmedor.init;

public class User {
}
