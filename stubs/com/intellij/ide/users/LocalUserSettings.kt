// Stand-in for the IDE platform's local user settings: the name this user shows to others.
package com.intellij.ide.users

object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name", "")
}
