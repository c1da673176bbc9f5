/*
 * Declares an empty final class with no fields or methods.
 */
package com.demo.quickaccesstool.ui.voicenotes.receiver;

public final /* synthetic */ class VoiceNoteNotificationReceiver$$ExternalSyntheticApiModelOutline0 {
}
