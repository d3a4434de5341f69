package com.intellij.ide.session;

import java.util.concurrent.CompletableFuture;

/** The result of starting a session, once the host has answered. */
public class BundleLoader extends CompletableFuture<ModelResult> {
}
