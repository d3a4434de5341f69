// Stand-in for the IDE platform's plain connection states; p is the one that says nothing new.
package com.jetbrains.rd.platform.codeWithMe.C

enum class z : H {
  p,
}
