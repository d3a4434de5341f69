package com.intellij.ide.session.account;

/** The account the guest signed in with: its user id, login and email. */
public final class AccountSettings {
  public final String userId;
  public final String loginName;
  public final String email;

  public AccountSettings(String userId, String loginName, String email) {
    this.userId = userId;
    this.loginName = loginName;
    this.email = email;
  }
}
