// Stand-in for the account hub's answer with an authorization token.
package com.jetbrains.ls.responses;

public final class HubAuthTokenResponse extends AbstractResponse {
  private final String token;
  private final int status;

  public HubAuthTokenResponse(String token, ResponseCode code, String message, int status) {
    super(code, message);
    this.token = token;
    this.status = status;
  }

  public String getToken() {
    return token;
  }
}
