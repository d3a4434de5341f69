package com.intellij.ide.feedback;

/** The session item of a guest. */
final class GuestItem {
}
