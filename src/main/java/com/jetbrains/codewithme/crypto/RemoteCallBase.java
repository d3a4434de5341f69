package com.jetbrains.codewithme.crypto;

/** The base of the calls to the licence server. */
public abstract class RemoteCallBase {
}
