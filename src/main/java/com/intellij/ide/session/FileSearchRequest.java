package com.intellij.ide.session;

/** A search among a session's files. */
public class FileSearchRequest {
}
