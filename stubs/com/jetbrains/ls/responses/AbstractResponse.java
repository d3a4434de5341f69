// Stand-in for the licence server's response: this stand-in's server refuses, so a response is no licence unless built otherwise.
package com.jetbrains.ls.responses;

public abstract class AbstractResponse {
  private ResponseCode responseCode = ResponseCode.NO_LICENSE;
  private String message = "no licence";

  protected AbstractResponse() {
  }

  protected AbstractResponse(ResponseCode responseCode, String message) {
    this.responseCode = responseCode;
    this.message = message;
  }

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String getMessage() {
    return message;
  }
}
