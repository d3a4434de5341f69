// The host's part of the start: the IDE platform is not here, so this registers the plug-in's services and
// extensions in the stand-in platform, as the platform would, and runs each job through the plug-in's classes.
package example

import com.intellij.ide.actions.searcheverywhere.FileSearchEverywhereContributor
import com.intellij.internal.statistic.collectors.fus.fileTypes.FileTypeUsagesCollector
import com.intellij.internal.statistic.service.fus.collectors.UsageCollectorBean
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ide.model.LxAbstractComponentInfo
import com.jetbrains.rd.platform.codeWithMe.b.I
import com.jetbrains.rd.platform.codeWithMe.b.o
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.ui.bedsl.dsl.TabBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.thinclient.FileTypeUsagesCollectorFilter
import com.jetbrains.thinclient.NoExtensionFilter
import com.jetbrains.thinclient.SearchEverywhereContributorFilter
import com.jetbrains.thinclient.TabColorProviderFilter
import com.jetbrains.thinclient.TabTitleProviderFilter
import com.jetbrains.thinclient.WelcomeTabFilter
import com.jetbrains.thinclient.connection.AuthCallback
import com.jetbrains.thinclient.connection.AuthorizationHeaderProvider
import com.jetbrains.thinclient.connection.ClientSessionService
import com.jetbrains.thinclient.connection.ConnectionHandler
import com.jetbrains.thinclient.connection.ConnectionHost
import com.jetbrains.thinclient.connection.ConnectionRegistry
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.Credentials
import com.jetbrains.thinclient.connection.ThinClientConnector
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency
import com.jetbrains.thinclient.editors.ThinClientEditorTabColorProvider
import com.jetbrains.thinclient.flow.InfoTerminationCustomizer
import com.jetbrains.thinclient.flow.SignalTerminationCustomizer
import com.jetbrains.thinclient.flow.TerminationCustomizer
import com.jetbrains.thinclient.flow.TerminationCustomizers
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import com.jetbrains.thinclient.projectView.ThinClientTreeVisitor
import com.jetbrains.thinclient.projectView.ThinClientWeighingNewActionGroup
import com.jetbrains.thinclient.services.ThinClientPermissionHost
import com.jetbrains.thinclient.statistics.CwmGuestBalloonIdsHolder
import com.jetbrains.thinclient.unattendedHost.ConvertCurrentThemeToModelDefaultFont
import com.jetbrains.thinclient.unattendedHost.UpdateGraphicsDevices
import com.jetbrains.thinclient.unattendedHost.controlCenter.DetachedPopupCloser
import com.jetbrains.thinclient.unattendedHost.controlCenter.PanelControlBuilder
import com.jetbrains.thinclient.unattendedHost.controlCenter.TabbedControlBuilder
import com.jetbrains.thinclient.unattendedHost.controlCenter.TransparentToolbarComponent
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.LatencyLabelBinder
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.PingLabelBinder
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.setDetached
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.awt.Color
import java.awt.Rectangle
import java.awt.Window
import java.net.ServerSocket
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlin.concurrent.thread

/** The extension filters the platform applies while it loads the plug-ins, by name. */
val extensionFilters: Map<String, (String?, ExtensionComponentAdapter) -> Boolean> = mapOf(
  "none" to NoExtensionFilter,
  "welcomeTab" to WelcomeTabFilter,
  "tabColorProvider" to TabColorProviderFilter,
  "tabTitleProvider" to TabTitleProviderFilter,
  "fileTypeUsagesCollector" to FileTypeUsagesCollectorFilter,
  "searchEverywhereContributor" to SearchEverywhereContributorFilter,
)

/** Registers the plug-in's services and extensions, as the platform does when it loads the plug-in. */
fun registerPlugin(writeAccess: Boolean) {
  // Services are registered on the application under their own class, so later lookups by that
  // class find these instances.
  val application = ApplicationManager.getApplication()
  application.registerService(ClientSessionService::class.java, ClientSessionService())
  // main passes false here, which step 6 relies on when it prints whether New is enabled.
  application.registerService(ThinClientPermissionHost::class.java, ThinClientPermissionHost(writeAccess))
  // Customizers are added only while none are registered, so a second call adds no duplicate pair;
  // main reads index 0 as the signal customizer and index 1 as the info one.
  if (TerminationCustomizers.customizers.extensionList.isEmpty()) {
    TerminationCustomizers.customizers.registerExtension(SignalTerminationCustomizer())
    TerminationCustomizers.customizers.registerExtension(InfoTerminationCustomizer())
  }
}

/** The extensions the guest keeps under [filter]: the platform asks it about each adapter, a statistics bean for collectors. */
fun keptExtensions(filter: (String?, ExtensionComponentAdapter) -> Boolean, classNames: List<String>): List<String> =
  classNames.filter { name ->
    val adapter = if (filter === FileTypeUsagesCollectorFilter)
      // Only the file type collector filter, matched by identity, gets a UsageCollectorBean
      // adapter carrying the class name as its implementationClass attribute; every other filter
      // sees an adapter built straight from the class name.
      ExtensionComponentAdapter(UsageCollectorBean::class.java.name, mapOf("implementationClass" to name))
    else ExtensionComponentAdapter(name)
    // A class name stays in the list exactly when the filter returns true for the adapter and its
    // implementation class name.
    filter(adapter.implementationClassName, adapter)
  }

/** Plays a host at a local port: accepts [connections] connections and closes each after [holdMillis]. */
fun startHost(connections: Int, holdMillis: Long): ServerSocket {
  // Port 0 has the system pick a free port, which callers read back through localPort.
  val server = ServerSocket(0)
  // The accept loop runs on a daemon thread so it cannot hold the JVM open, and the socket is
  // returned at once while the thread waits for clients.
  thread(isDaemon = true) {
    server.use {
      // Clients are served one after another, each held for holdMillis and then closed; with 3
      // clients of 300 ms the third is accepted no sooner than 600 ms after the first, and use
      // closes the server socket once it is done.
      repeat(connections) { server.accept().use { Thread.sleep(holdMillis) } }
    }
  }
  return server
}

/**
 * Queues an empty task on the Swing event thread and waits for it, so everything queued there
 * before, such as a binder's label update, has run when it returns.
 */
fun flushEdt() = SwingUtilities.invokeAndWait {}

fun main(args: Array<String>) {
  System.setProperty("java.awt.headless", "true")
  val userName = args.getOrElse(0) { "guest" }
  // Arguments after the user name are extension class names; without them, three plug-in classes
  // and one unrelated name are sorted by the filters.
  val classNames = args.drop(1).ifEmpty {
    listOf(ThinClientEditorTabColorProvider::class.java.name, FileTypeUsagesCollector::class.java.name,
           FileSearchEverywhereContributor.Factory::class.java.name, "org.example.OtherExtension")
  }
  registerPlugin(writeAccess = false)

  println("1. extension filters")
  for ((name, filter) in extensionFilters) println("   $name keeps ${keptExtensions(filter, classNames)}")

  println("2. connecting as $userName")
  runBlocking {
    val host = startHost(connections = 3, holdMillis = 300)
    val url = "tcp://127.0.0.1:${host.localPort}"
    // This single connect uses the host's first accept; its context carries the url and the direct
    // ping value.
    val result = ThinClientConnector().connect(userName, ConnectionSettings(url))
    println("   connected to ${result.context.connectionInfo.url}, ping ${result.context.pingTracker.pingDirect.value} ms")
    var connections = 0
    // The flow-based connect keeps connecting while this coroutine lives and counts each
    // connection through the handler.
    val loop = launch {
      ThinClientConnector().connect(MutableStateFlow(ConnectionSettings(url)), userName, ConnectionHandler { connections++ })
    }
    // The host accepts three clients and the connect above took one, so two are the most it has
    // left for this loop; delay yields so the launched loop gets to run.
    while (connections < 2) delay(20)
    // runBlocking waits for its children, so the loop must be cancelled or this block would not
    // return.
    loop.cancel()
    println("   the reconnect loop connected $connections times")
    // Binding port 0 and closing the socket at once leaves a port with no listener; maxAttempts =
    // 2 bounds the retries and runCatching keeps the thrown failure to print.
    val closedPort = ServerSocket(0).use { it.localPort }
    val failure = runCatching { ThinClientConnector().connect(userName, ConnectionSettings("tcp://127.0.0.1:$closedPort", maxAttempts = 2)) }
    println("   no host: ${failure.exceptionOrNull()}")
  }

  println("3. authorization headers")
  // Three cases of the header lookup follow: stored credentials, a callback that supplies a token,
  // and a url with nothing registered.
  ConnectionRegistry.put("https://stored.example", Credentials("Bearer", "stored-token"))
  ConnectionRegistry.put("https://asking.example", AuthCallback { "token-from-user" })
  for (url in listOf("https://stored.example", "https://asking.example", "https://unknown.example")) {
    println("   $url: ${AuthorizationHeaderProvider().getAuthorizationHeader(url)}")
  }

  println("4. termination")
  runBlocking {
    val customizers = TerminationCustomizers.customizers.extensionList
    println("   customizers: ${customizers.map { it.javaClass.simpleName }}")
    // Fires the event every 10 ms until the customizer's suspending call completes, so a fire sent
    // before the customizer listens is not the only one; withTimeout cancels the wait after 5000
    // ms.
    suspend fun awaitTermination(customizer: TerminationCustomizer, fire: () -> Unit) = withTimeout(5000) {
      val action = async { customizer.getTerminationActionSuspending() }
      while (!action.isCompleted) {
        fire()
        delay(10)
      }
      action.await()
    }
    // Index 0 is the signal customizer because registerPlugin added it first.
    val bySignal = awaitTermination(customizers[0]) { ConnectionHost.instance.model().terminationSignal().fire(Unit) }
    println("   termination signal: ${bySignal.javaClass.simpleName}, message '${bySignal.message}'")
    // The info customizer is driven with a message whose text is printed back from the action's
    // message.
    val byInfo = awaitTermination(customizers[1]) { o.b.b().b().fire(I("the host closed the project")) }
    println("   termination info: '${byInfo.message}'")
  }

  println("5. lux inspector")
  val panel = LuxFrontendPanel(LuxFrontendPanel.Model(LxAbstractComponentInfo("at Editor.<init>")),
                               com.jetbrains.rd.platform.codeWithMe.C.b.p.b(mapOf("clicks" to 3)))
  val holder = object : LuxFrontendComponentHolder {
    override val id = 1
    override val window: Window? = null
    override val panel = panel
  }
  val dialog = LuxInspectorDialog()
  dialog.select(holder)
  // doClick fires the checkbox's action listeners synchronously, as a user's click would, so the
  // highlighter can be read right after.
  dialog.highlightCheckBox.doClick()
  println("   highlighted: ${panel.highlighter.color}")
  dialog.chooseColor(Color.BLUE)
  println("   chooser starts with ${dialog.highlightColor()}, creation stack '${holder.creationStack}', statistics ${holder.statisticsData?.b}")

  println("6. project view")
  val pane = RdProjectViewAsyncPane()
  // Items map a node id to its parent's id, null for the root: 3 sits under 2, which sits under 1,
  // so the visitor's path to 3 passes through 1 and 2.
  pane.items[1] = RdProjectViewAsyncPane.Item(null)
  pane.items[2] = RdProjectViewAsyncPane.Item(1)
  pane.items[3] = RdProjectViewAsyncPane.Item(2)
  ThinClientProjectViewPaneBinding.bind(pane)
  println("   path to node 3: ${ThinClientTreeVisitor(pane, 3).path}")
  val event = AnActionEvent(object : Project {})
  // With the permission host registered without write access, this update decides whether the New
  // group is enabled for the event.
  ThinClientWeighingNewActionGroup().update(event)
  println("   'New' enabled without write access: ${event.presentation.isEnabled}")

  println("7. balloon ids: ${CwmGuestBalloonIdsHolder().getBalloonIds()}")

  println("8. unattended host")
  println("   theme's default font: ${ConvertCurrentThemeToModelDefaultFont()}")
  val session = RemoteControlSession()
  // An Eternal lifetime keeps this subscription for the rest of the run; it prints each device
  // list the session signal carries.
  session.updateGraphicsDevices.advise(Lifetime.Eternal) { println("   the host got devices $it") }
  runBlocking { UpdateGraphicsDevices(session, listOf(RemoteGraphicsDeviceModel("screen0", Rectangle(0, 0, 1920, 1080))))() }

  println("9. control center")
  val latency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val latencyLabel = BeLabel()
  // The container starts hidden and latency NotInitialized, so the first print shows the binder's
  // state before any measurement and the second after a 42 ms one.
  val container = BeGrid(emptyList()).apply { visible.set(ControlVisibility.Hidden) }
  LatencyLabelBinder(latency, Lifetime.Eternal, container)(latencyLabel)
  flushEdt()
  println("   before a measure: '${latencyLabel.text.value}', ${container.visible.value}")
  latency.set(ThinClientNetworkLatency.Measured(42))
  flushEdt()
  println("   after: '${latencyLabel.text.value}', ${container.visible.value}")
  val ping = Property("12 ms")
  val pingLabel = BeLabel()
  PingLabelBinder(ping, Lifetime.Eternal)(pingLabel)
  flushEdt()
  println("   ping label: '${pingLabel.text.value}'")
  for (detached in listOf(false, true)) {
    var cancelled = false
    // setDetached sets state that DetachedPopupCloser reads when the window moves; cancelled is
    // reset each round to show whether each mode closes the popup.
    setDetached(detached)
    DetachedPopupCloser(object : JBPopup { override fun cancel() { cancelled = true } }).componentMoved(null)
    println("   popup ${if (detached) "detached" else "attached"}, window moved: cancelled=$cancelled")
  }
  setDetached(false)
  // PanelControlBuilder is invoked on the grid builder, whose build() returns the rows as sizing
  // and control pairs for printing.
  val grid = VerticalGridBuilder().also { PanelControlBuilder(BeLabel("Host"), BeTabbedControl())(it) }.build()
  TabbedControlBuilder(TabBuilder())
  println("   panel rows: ${grid.rows.map { (sizing, control) -> "${control.javaClass.simpleName}/$sizing" }}")
  val toolbar = object : ActionToolbar { override val component = JPanel() }
  println("   toolbar opaque: ${TransparentToolbarComponent(toolbar).getComponent().isOpaque}")
}
