package com.jetbrains.codewithme.crypto.lib.core.api;

/** What a block engine is started with. */
public interface InitParams {
}
