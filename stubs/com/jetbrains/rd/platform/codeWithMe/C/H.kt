// Stand-in for the IDE platform's connection state: one value of the states a session goes through.
package com.jetbrains.rd.platform.codeWithMe.C

interface H
