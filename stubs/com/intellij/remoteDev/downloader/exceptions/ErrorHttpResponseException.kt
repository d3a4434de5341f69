// Stand-in for the IDE platform's error of an HTTP answer, with the message to show the user.
package com.intellij.remoteDev.downloader.exceptions

class ErrorHttpResponseException(val presentableMessage: String) : Exception(presentableMessage)
