// Stand-in for the IDE platform's logger: writes to standard error.
package com.intellij.openapi.diagnostic

class Logger(private val category: String) {
  fun info(message: String) = write("INFO", message, null)
  fun warn(message: String, t: Throwable? = null) = write("WARN", message, t)
  fun error(message: String, t: Throwable? = null) = write("ERROR", message, t)
  /**
   * Debug output here depends only on the idea.log.debug system property, not on the platform's
   * debug log settings.
   */
  val isDebugEnabled: Boolean
    get() = System.getProperty("idea.log.debug") != null

  fun debug(message: String, t: Throwable? = null) {
    if (isDebugEnabled) write("DEBUG", message, t)
  }

  private fun write(level: String, message: String, t: Throwable?) {
    System.err.println("$level - $category - $message" + (t?.let { " ($it)" } ?: ""))
  }

  companion object {
    @JvmStatic
    fun getInstance(cls: Class<*>): Logger = Logger(cls.name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}
