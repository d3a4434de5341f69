package com.jetbrains.codeWithMe.model;

/** The same lookup of members by hidden id as {@link MemberHandles}, under the name some callers use. */
public final class MemberLookup extends MemberHandles {
}
