/*
 * Declares an activity with no layout, fields or behaviour of its own.
 */
package com.valmedor.ui;

import android.app.Activity;

public class PayNextActivityForWlan extends Activity {

}
