package com.jetbrains.codewithme.crypto;

import java.io.IOException;

/** The request was cancelled. */
public final class CancelledException extends IOException {
}
