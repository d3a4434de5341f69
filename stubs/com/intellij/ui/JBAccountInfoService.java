// Stand-in for the IDE platform's account service: the signed-in user and the tokens of the account. Sign-in is not rebuilt here.
package com.intellij.ui;

import java.util.concurrent.Future;
import java.util.function.Consumer;

public interface JBAccountInfoService {
  final class JBAData {
    public final String id;
    public final String loginName;
    public final String email;

    public JBAData(String id, String loginName, String email) {
      this.id = id;
      this.loginName = loginName;
      this.email = email;
    }
  }

  JBAData getUserData();

  String getIdToken();

  Future<String> getAccessToken();

  void invokeJBALogin(Consumer<? super String> userIdConsumer, Runnable onFailure);
}
