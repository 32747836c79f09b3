/*
 * Empty class that declares no fields and no methods, only the implicit constructor.
 */
package com.valmedor.init;

public class SingleChoicesDialog {
}
