// Stand-in for the IDE platform's application: a registry of application services.
package com.intellij.openapi.application

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import java.util.concurrent.ConcurrentHashMap
import javax.swing.SwingUtilities

open class Application : UserDataHolderBase() {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val writeLock = Any()

  val messageBus = MessageBus()

  fun isDisposed(): Boolean = false

  fun assertIsNonDispatchThread() = check(!SwingUtilities.isEventDispatchThread()) { "must not run on the event dispatch thread" }

  fun runWriteAction(action: Runnable) = synchronized(writeLock) { action.run() }

  /** What the platform does for each service that a plug-in declares. */
  fun <T : Any> registerService(serviceClass: Class<T>, instance: T) {
    services[serviceClass] = instance
  }

  fun <T : Any> getService(serviceClass: Class<T>): T? = serviceClass.cast(services[serviceClass])
}

object ApplicationManager {
  private val application: Application = com.intellij.openapi.application.impl.ApplicationImpl()

  @JvmStatic
  fun getApplication(): Application = application
}

/** Runs [runnable] on the event dispatch thread: at once when already there, else later. */
fun runInEdt(runnable: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
}
