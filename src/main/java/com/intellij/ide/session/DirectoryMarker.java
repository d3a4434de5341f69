package com.intellij.ide.session;

/** A request for a directory of a session. */
public class DirectoryMarker {
}
