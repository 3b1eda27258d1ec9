/*
 * Names the four operations that can be applied to a screen recording.
 */
package com.ss.union.sdk.videoshare.dto.enums;

public enum LGScreenRecordOperate {
    START, PAUSE, RESUME, STOP
}
