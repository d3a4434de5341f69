package com.intellij.ide.guest.link;

/** The host whose files a guest opens through links. */
public interface GuestHost {
}
