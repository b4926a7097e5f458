/*
 * Serializable result of a finished video call, with no accessors.
 */
package com.cyvivo.miyue.model;

import java.io.Serializable;

public class EndVideoResult implements Serializable {
    private int roomNum;
    private long userId;
    private int duration;
    private long cost;
}
