package com.intellij.ide.b.b;

import java.io.File;

/** A task that opens an item of a session in its project. */
final class bb {
  final bP session;
  final com.intellij.ide.b.C.R item;
  final String sessionId;
  final File projectFile;

  bb(long key, bP session, com.intellij.ide.b.C.R item, String sessionId, File projectFile) {
    this.session = session;
    this.item = item;
    this.sessionId = sessionId;
    this.projectFile = projectFile;
  }
}
