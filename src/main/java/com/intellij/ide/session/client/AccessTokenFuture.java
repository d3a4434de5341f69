package com.intellij.ide.session.client;

import java.util.concurrent.CompletableFuture;

/** The account's access token, once the account gives it. */
public final class AccessTokenFuture extends CompletableFuture<String> {
}
