package com.intellij.ide.session;

/** A request named a file that is not there. */
public final class NotFoundException extends RuntimeException {
}
