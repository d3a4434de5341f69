// Stand-in for the IDE platform's file types by their RPC model: a file type is found among the registered ones by its name.
package com.jetbrains.rd.lang

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType

class RdFileType(val name: String)

val fileTypes: ExtensionPointName<FileType> = ExtensionPointName.create("com.intellij.fileType")

fun RdFileType?.fromModel(): FileType? = this?.let { model -> fileTypes.extensionList.find { it.name == model.name } }
