// Stand-in for the Tencent IM SDK (not served by any registry): element types.
package com.tencent;

public enum TIMElemType {
    Custom, GroupSystem
}
