// Stand-in for the IDE platform's usage statistics of one remote UI component.
package com.jetbrains.rd.platform.codeWithMe.C.b.p

class b(val b: Map<String, Int>)
