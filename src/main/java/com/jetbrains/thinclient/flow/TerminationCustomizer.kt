package com.jetbrains.thinclient.flow

/** Waits for the host to end the session and tells what to do then; registered under [TerminationCustomizers.customizers]. */
interface TerminationCustomizer {
  suspend fun getTerminationActionSuspending(): TerminationInfo
}
