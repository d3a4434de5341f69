package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.rd.ui.bedsl.dsl.TabBuilder

internal object TabbedControlBuilder : (TabBuilder) -> Unit {
    override fun invoke(tabBuilder: TabBuilder) {
        // No tabs are added here.
    }
}
