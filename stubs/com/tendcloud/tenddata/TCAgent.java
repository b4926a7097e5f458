// Stand-in for the TalkingData analytics SDK (not served by any registry): does nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
