// Stand-in for the IDE platform's information on the client a guest downloads to join a host.
package com.intellij.remoteDev.connection

data class JetbrainsClientDownloadInfo(val hostFeatures: Set<*>, val hostBuildNumber: String, val clientUrl: String, val jreUrl: String?)
