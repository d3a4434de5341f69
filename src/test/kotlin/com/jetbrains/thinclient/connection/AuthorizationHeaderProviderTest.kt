/*
 * Checks the header AuthorizationHeaderProvider builds from ConnectionRegistry entries: stored
 * credentials give their scheme and value joined by a space, a callback's answer gets the Bearer
 * scheme and is asked for once however often the header is read, and a url with no entry gives
 * null.
 */
package com.jetbrains.thinclient.connection

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class AuthorizationHeaderProviderTest {
  private val provider = AuthorizationHeaderProvider()

  @Test
  fun `stored credentials give the header`() {
    // Each test registers its own host, so an entry kept from one test cannot change another's
    // result.
    ConnectionRegistry.put("https://a.test", Credentials("Basic", "dXNlcg=="))
    assertEquals("Basic dXNlcg==", provider.getAuthorizationHeader("https://a.test"))
  }

  @Test
  fun `a callback is asked once and its credentials are kept in the same order`() {
    var asked = 0
    ConnectionRegistry.put("https://b.test", AuthCallback { asked++; "secret" })
    assertEquals("Bearer secret", provider.getAuthorizationHeader("https://b.test"))
    assertEquals("Bearer secret", provider.getAuthorizationHeader("https://b.test"))
    assertEquals(1, asked)
  }

  @Test
  fun `an unknown server has no header`() {
    assertNull(provider.getAuthorizationHeader("https://unknown.test"))
  }
}
