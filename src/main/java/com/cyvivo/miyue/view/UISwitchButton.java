/*
 * A plain Switch subclass with the two constructors that code creation and XML inflation need.
 */
package com.cyvivo.miyue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class UISwitchButton extends Switch {
    public UISwitchButton(Context context) {
        super(context);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
