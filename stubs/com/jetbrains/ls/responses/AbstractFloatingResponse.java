// Stand-in for the licence server's answer about a floating licence.
package com.jetbrains.ls.responses;

public abstract class AbstractFloatingResponse extends AbstractResponse {
}
