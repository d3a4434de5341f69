package com.intellij.ide.feedback;

/** Shows a session in the connection panel. */
class RemoteComponentProxy implements RemoteComponentBase {
}
