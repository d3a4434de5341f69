package com.intellij.ide.feedback;

/** A part of the connection panel that the session drives. */
interface RemoteComponentBase {
}
