/*
 * A concrete dialog that adds nothing to BaseDialog beyond its constructor.
 */
package com.cyvivo.miyue.widget.dialog;

import android.content.Context;

public class AlertDialog extends BaseDialog<AlertDialog> {
    public AlertDialog(Context context) {
        super(context);
    }
}
