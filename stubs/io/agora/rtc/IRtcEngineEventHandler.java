// Stand-in for the Agora RTC SDK (its native library can't load on the JVM): the event handler base.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
}
