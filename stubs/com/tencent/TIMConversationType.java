// Stand-in for the Tencent IM SDK (not served by any registry): conversation types.
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
