// Stand-in for the account hub's answer with the user's id.
package com.jetbrains.ls.responses;

public final class ObtainUserIdResponse extends AbstractResponse {
  private final String userId;
  private final long validUntil;

  public ObtainUserIdResponse(String userId, ResponseCode code, String message, long validUntil) {
    super(code, message);
    this.userId = userId;
    this.validUntil = validUntil;
  }

  public String getUserId() {
    return userId;
  }
}
